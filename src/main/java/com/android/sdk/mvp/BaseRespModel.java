package com.android.sdk.mvp;

/**
 * 接口返回的外层模型：statu 为 "success" 表示成功，子类再加上自己的 data。
 */
public class BaseRespModel extends BaseModel {

	/**
	 * statu and code are Strings, so compare them with equals, not ==.
	 */
	public String statu;
	public String code;
}
