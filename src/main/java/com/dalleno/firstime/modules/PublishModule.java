/*
 * Model with string fields that default to empty strings and a voiceData byte array that starts
 * null.
 */
package com.dalleno.firstime.modules;

import com.android.sdk.mvp.BaseModel;

public class PublishModule extends BaseModel {

	public String record = "";
	public String img = "";
	public String voice = "";
	public String voiceLen = "";
	public String videos = "";
	public byte[] voiceData;
}
