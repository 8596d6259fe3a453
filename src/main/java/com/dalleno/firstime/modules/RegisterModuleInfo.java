/*
 * Response model carrying a single RegisterModule in its data field.
 */
package com.dalleno.firstime.modules;

import com.android.sdk.mvp.BaseRespModel;

public class RegisterModuleInfo extends BaseRespModel {
	public RegisterModule data;
}
