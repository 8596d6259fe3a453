/*
 * Response model with a key string and a data string, both starting null.
 */
package com.dalleno.firstime.modules;

import com.android.sdk.mvp.BaseRespModel;

public class UploadModule extends BaseRespModel {

	public String key;
	public String data;
}
