/*
 * Response model carrying a single ModifyPassModule in its data field.
 */
package com.dalleno.firstime.modules;

import com.android.sdk.mvp.BaseRespModel;

public class ModifyPassModuleInfo extends BaseRespModel {

	public ModifyPassModule data;
}
