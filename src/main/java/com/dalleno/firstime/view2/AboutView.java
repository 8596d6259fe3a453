/*
 * Marker view for the About screen, adding nothing to BaseView.
 */
package com.dalleno.firstime.view2;

import com.android.sdk.mvp.BaseView;

public interface AboutView extends BaseView {
}
