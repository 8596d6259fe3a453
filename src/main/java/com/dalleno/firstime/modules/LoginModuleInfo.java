/*
 * Response model carrying a single LoginModule in its data field.
 */
package com.dalleno.firstime.modules;

import com.android.sdk.mvp.BaseRespModel;

public class LoginModuleInfo extends BaseRespModel {

	public LoginModule data;

}
