package com.android.sdk;

import com.dalleno.firstime.R;

/**
 * The SDK's drawable ids, pointing into the app's R.
 */
public final class Drawables {
    /**
     * A resource id for setBackgroundResource or Resources, not a drawable.
     */
    public static final int tabBadge = R.drawable.tab_badge;
}
