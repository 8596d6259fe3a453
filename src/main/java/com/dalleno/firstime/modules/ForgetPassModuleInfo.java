/*
 * Response model carrying a single ForgetPassModule in its data field.
 */
package com.dalleno.firstime.modules;

import com.android.sdk.mvp.BaseRespModel;

public class ForgetPassModuleInfo extends BaseRespModel {

	public ForgetPassModule data;
}
