/*
 * Response model whose data is a list of FeedbackModule entries.
 */
package com.dalleno.firstime.modules;

import com.android.sdk.mvp.BaseRespModel;

import java.util.ArrayList;

public class FeedbackModuleInfo extends BaseRespModel {
	public ArrayList<FeedbackModule> data;
}
