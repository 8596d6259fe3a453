/*
 * Receives the clicked tab's index and its container from TabScrollButton.onClick.
 */
package com.android.sdk.view;

import android.widget.RelativeLayout;

public interface OnTabCheckedListener {
    void onTabChecked(int position, RelativeLayout relativeLayout);
}
