/*
 * Response model whose data is a list of MeModule entries.
 */
package com.dalleno.firstime.modules;

import com.android.sdk.mvp.BaseRespModel;

import java.util.ArrayList;

public class MeModuleInfo extends BaseRespModel {

	public ArrayList<MeModule> data;

}
