/*
 * Serializable base for data models, carrying the server's message text in msg.
 */
package com.android.sdk.mvp;

import java.io.Serializable;

/**
 * 所有数据模型的基类。服务器返回失败时，data 里带着要显示的 msg。
 */
public class BaseModel implements Serializable {

	public String msg;
}
