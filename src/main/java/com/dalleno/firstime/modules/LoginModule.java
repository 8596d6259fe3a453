/*
 * User data model with an equals method that compares only some of its fields.
 */
package com.dalleno.firstime.modules;

import android.text.TextUtils;

import com.android.sdk.mvp.BaseModel;

public class LoginModule extends BaseModel {

	public String uid;
	public String phone;
	public String nickname;
	public String sex;
	public String avatar;
	public String email;
	public String area;
	public byte[] avatar64;
	public int itemType;

	/**
	 * Overloads rather than overrides Object.equals; compares phone, nickname, sex, email and area
	 * only, with two nulls counted equal, and module must be non-null.
	 */
	public boolean equals(LoginModule module){
		return TextUtils.equals(module.phone, this.phone)
				&& TextUtils.equals(module.nickname, this.nickname)
				&& TextUtils.equals(module.sex, this.sex)
				&& TextUtils.equals(module.email, this.email)
				&& TextUtils.equals(module.area, this.area);
	}
}
