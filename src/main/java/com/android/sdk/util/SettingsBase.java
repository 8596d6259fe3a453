/*
 * Each subclass gets its own private SharedPreferences file, named after its class, and one editor
 * opened at construction.
 */
package com.android.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置文件基类：以子类的类名为文件名，子类通过 editor 写入、flush 提交，通过 store 读取。
 */
public class SettingsBase {

	protected SharedPreferences store;
	protected SharedPreferences.Editor editor;

	public SettingsBase(Context context) {
		this.store = context.getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
		this.editor = store.edit();
	}

	public void flush() {
		// commit writes synchronously, so the caller waits until the file is saved.
		editor.commit();
	}
}
