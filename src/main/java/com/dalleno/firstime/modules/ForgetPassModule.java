/*
 * Model holding only an int itemType, which defaults to 0.
 */
package com.dalleno.firstime.modules;

import com.android.sdk.mvp.BaseModel;

public class ForgetPassModule extends BaseModel {

	public int itemType;
}
