/*
 * Data model with string fields defaulting to empty strings, two lists, and numeric height,
 * itemType and status.
 */
package com.dalleno.firstime.modules;

import com.android.sdk.mvp.BaseModel;

import java.util.ArrayList;

public class MeModule extends BaseModel {

	public String record = "";
	public String voice = "";
	public String videos = "";
	public String voiceLen = "";
	public String is_public = "";
	public String re_id = "";
	public String like_num = "";
	public String comment_num = "";
	public String img = "";
	public String record_time = "";
	public String time = "";
	/**
	 * Created empty so entries can be added directly, while images below starts as null.
	 */
	public ArrayList<CircleImageLoadModule> bit_images = new ArrayList<>();
	public ArrayList<String> images;
	public float height;
	public int itemType;
	public int status;
}
