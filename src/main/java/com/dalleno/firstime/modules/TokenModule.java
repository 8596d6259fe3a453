/*
 * Response model with access_token, expires_in and refresh_token, all held as strings.
 */
package com.dalleno.firstime.modules;

import com.android.sdk.mvp.BaseRespModel;

public class TokenModule extends BaseRespModel {

	public String access_token;
	public String expires_in;
	public String refresh_token;

}
