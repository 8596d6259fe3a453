/*
 * Singleton that keeps the logged-in user as Gson JSON under "user_json" and an optional password
 * under "pass", using the editor, store and flush inherited from SettingsBase. A missing or empty
 * user entry comes back as a new LoginModule. clearUser overwrites both keys, writing "" and an
 * empty module's JSON, instead of removing them.
 */
package com.dalleno.firstime.common.session;

import android.content.Context;
import android.text.TextUtils;

import com.android.sdk.util.SettingsBase;
import com.dalleno.firstime.modules.LoginModule;
import com.google.gson.Gson;

public class UserPrefs extends SettingsBase {

    private static UserPrefs instance = null;

    private UserPrefs(Context context) {
        super(context);
    }

    public static UserPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new UserPrefs(context);
        }
        return instance;
    }

    public void saveUser(LoginModule user) {
        editor.putString("user_json", (new Gson()).toJson(user));
        flush();
    }

    public void saveUserWithPass(LoginModule user, String pass) {
        // A null or empty pass keeps the password stored before, so only the user JSON is
        // replaced.
        if (!TextUtils.isEmpty(pass)) {
            editor.putString("pass", pass);
        }
        editor.putString("user_json", (new Gson()).toJson(user));
        flush();
    }

    public void clearUser() {
        editor.putString("pass", "");
        editor.putString("user_json", (new Gson()).toJson(new LoginModule()));
        flush();
    }

    public LoginModule getUser() {
        // When "user_json" is absent, the "" default leads to a new LoginModule instead of
        // parsing.
        String userJson = store.getString("user_json", "");
        if (TextUtils.isEmpty(userJson)) {
            return new LoginModule();
        }
        return (new Gson()).fromJson(userJson, LoginModule.class);
    }

    /**
     * Returns "" when nothing has been stored or after clearUser.
     */
    public String getPass() {
        String pass = store.getString("pass", "");
        return pass;
    }

}
