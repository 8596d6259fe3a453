/*
 * Model with an int itemType plus title and time strings.
 */
package com.dalleno.firstime.modules;

import com.android.sdk.mvp.BaseModel;

public class UserModule extends BaseModel {
    public int itemType;
    public String title;
    public String time;
}
