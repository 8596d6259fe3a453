/*
 * Data model whose string fields start as empty strings rather than null, plus an int itemType
 * starting at 0.
 */
package com.dalleno.firstime.modules;

import com.android.sdk.mvp.BaseModel;

public class FeedbackModule extends BaseModel {
	public String id = "";
	public String uid = "";
	public String suggest = "";
	public String updated = "";
	public String username = "";
	public String time = "";
	public String avatar = "";
	public int itemType;
}
