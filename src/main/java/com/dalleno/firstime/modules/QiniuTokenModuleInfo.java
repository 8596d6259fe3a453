/*
 * Response model that adds one token string to BaseRespModel.
 */
package com.dalleno.firstime.modules;

import com.android.sdk.mvp.BaseRespModel;

public class QiniuTokenModuleInfo extends BaseRespModel {

	public String token;

}
