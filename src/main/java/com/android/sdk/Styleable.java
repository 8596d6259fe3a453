/*
 * Maps the SDK's TabScrollButton styleable array and its attribute indices onto the app's
 * generated R, so SDK views can read these attributes.
 */
package com.android.sdk;

import com.dalleno.firstime.R;

/**
 * The SDK's styleable ids, pointing into the app's R.
 */
public final class Styleable {
    /**
     * TabScrollButton is the attribute array passed to obtainStyledAttributes; each constant below
     * is an index into the TypedArray that call returns, so it is only meaningful against this
     * array.
     */
    public static final int[] TabScrollButton = R.styleable.TabScrollButton;
    public static final int TabScrollButton_textPressColor = R.styleable.TabScrollButton_textPressColor;
    public static final int TabScrollButton_textNormalColor = R.styleable.TabScrollButton_textNormalColor;
    public static final int TabScrollButton_strokeColor = R.styleable.TabScrollButton_strokeColor;
    public static final int TabScrollButton_normalFillColor = R.styleable.TabScrollButton_normalFillColor;
    public static final int TabScrollButton_pressFillColor = R.styleable.TabScrollButton_pressFillColor;
    public static final int TabScrollButton_textSize = R.styleable.TabScrollButton_textSize;
    public static final int TabScrollButton_content = R.styleable.TabScrollButton_content;
}
