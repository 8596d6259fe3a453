/*
 * Handles the done button on the last welcome page by calling the loading activity's
 * onWelcomeFinished.
 */
package com.dalleno.firstime;

import android.view.View;

class DoneClickListener implements View.OnClickListener {
    final LoadingActivity activity;

    DoneClickListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onWelcomeFinished();
    }
}
