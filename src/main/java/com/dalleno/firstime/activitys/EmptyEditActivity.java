package com.dalleno.firstime.activitys;

/**
 * EmptyActivity for the screens where one types; its manifest entry resizes the window for the
 * soft keyboard (adjustResize).
 */
public class EmptyEditActivity extends EmptyActivity {
}
