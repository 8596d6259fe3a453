/*
 * Data model whose string fields, such as shop_id, name, location and open_time, all start as
 * empty strings, with itemType defaulting to 0.
 */
package com.dalleno.firstime.modules;

import com.android.sdk.mvp.BaseModel;

public class RecommendModule extends BaseModel {

	public String shop_id = "";
	public String uid = "";
	public String name = "";
	public String location = "";
	public String shop_tel = "";
	public String per_price = "";
	public String intro = "";
	public String open_time = "";
	public String updated = "";
	public String img = "";
	public String time = "";
	public int itemType;
}
