/*
 * Makes sure the night skin exists in the skin directory by copying it from the app assets when it
 * is absent. A fresh copy sends message 1001 to delayHandler so the skin gets loaded; an existing
 * file marks the activity ready directly.
 */
package com.dalleno.firstime;

import com.dalleno.firstime.common.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class LoadingSkinCopier implements Runnable {

	final LoadingActivity activity;

	LoadingSkinCopier(final LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputStream is = null;
		FileOutputStream fos = null;
		final String skinPath = AppConfig.skinDir + "night.skin";
		final File skinFile = new File(skinPath);

		// A pending reset deletes the old file so the copy below runs again, and it clears the
		// flag so the reset happens once.
		if (this.activity.appPrefs.needsSkinReset()) {
			skinFile.delete();
			this.activity.appPrefs.setNeedsSkinReset(false);
		}
		if (!skinFile.exists()) {
			try {
				is = this.activity.getAssets().open("night.skin");
				fos = new FileOutputStream(skinFile);
				int count;
				final byte[] buffer = new byte[1024];

				// Copies in 1024-byte chunks until read returns -1 at the end of the stream.
				while ((count = is.read(buffer)) != -1) {
					fos.write(buffer, 0, count);
				}
				fos.flush();
				// Sent only after the whole file is written and flushed, so the handler finds the
				// complete file.
				this.activity.delayHandler.sendEmptyMessage(1001);

			} catch (final IOException e) {
				e.printStackTrace();
			} finally {

				if (fos != null) {
					try {
						fos.close();
					} catch (final IOException e) {
						e.printStackTrace();
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (final IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			this.activity.isReady = true;
		}

	}

}
