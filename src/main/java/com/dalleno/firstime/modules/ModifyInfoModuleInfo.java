/*
 * Response model carrying a single ModifyInfoModule in its data field.
 */
package com.dalleno.firstime.modules;

import com.android.sdk.mvp.BaseRespModel;

public class ModifyInfoModuleInfo extends BaseRespModel {

	public ModifyInfoModule data;
}
