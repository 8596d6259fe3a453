package com.android.sdk;

import com.dalleno.firstime.R;

/**
 * The SDK's color ids, pointing into the app's R.
 */
public final class Colors {
    /**
     * An id to pass to getResources().getColor or SkinManager.getColor, not a colour value.
     */
    public static final int tabBadgeText = R.color.tab_badge_text;
}
