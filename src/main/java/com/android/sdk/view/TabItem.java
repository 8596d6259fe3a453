/*
 * Data for one tab: its title text and a badge flag, where only 1 draws a badge.
 */
package com.android.sdk.view;

public class TabItem {

    public String title;

    /**
     * 0： 无角标
     * 1： 显示角标
     */
    public int badge;
}
