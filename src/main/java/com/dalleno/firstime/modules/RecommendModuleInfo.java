/*
 * Response model whose data is a list of RecommendModule entries.
 */
package com.dalleno.firstime.modules;

import com.android.sdk.mvp.BaseRespModel;

import java.util.ArrayList;

public class RecommendModuleInfo extends BaseRespModel {
	public ArrayList<RecommendModule> data;
}
