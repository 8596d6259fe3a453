/*
 * Response model extending BaseRespModel whose data field is typed only as BaseModel.
 */
package com.dalleno.firstime.modules;

import com.android.sdk.mvp.BaseModel;
import com.android.sdk.mvp.BaseRespModel;

public class ErrorModule extends BaseRespModel {

	public BaseModel data;
}
