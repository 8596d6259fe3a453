/*
 * Callback through which ScreenshotObserver hands over the details of each fresh screenshot.
 */
package com.dalleno.firstime.f;

// 用来回调截图文件信息
public interface ScreenshotListener
{
	public void onScreenshot(ScreenshotInfo screenshotInfo);
}
