/*
 * Default no-op listener that TabScrollButton installs, so onClick can call checkedListener
 * without a null check.
 */
package com.android.sdk.view;

import android.widget.RelativeLayout;

class EmptyCheckedListener implements OnTabCheckedListener {
    final TabScrollButton button;

    EmptyCheckedListener(TabScrollButton tabScrollButton) {
        button = tabScrollButton;
    }

    @Override
    public void onTabChecked(int position, RelativeLayout relativeLayout) {

    }
}
