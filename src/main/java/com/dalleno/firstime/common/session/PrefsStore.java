/*
 * Base for preference stores: it opens a private SharedPreferences file named after the runtime
 * class and keeps one editor that subclasses share for every write.
 */
package com.dalleno.firstime.common.session;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    protected SharedPreferences prefs;
    protected SharedPreferences.Editor editor;
    private Context context;

    public PrefsStore(Context context) {
        this.context = context;
        // getClass() gives the subclass, so AppPrefs, for example, uses a file named "AppPrefs";
        // renaming a subclass would switch it to a different file.
        this.prefs = context.getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
        this.editor = prefs.edit();
    }

}
