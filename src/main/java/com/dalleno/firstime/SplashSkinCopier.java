/*
 * Copies the night skin from the app assets into AppConfig.skinDir when the file is absent,
 * creating the directory if needed. It sends no message and sets no ready flag, and it leaves an
 * existing file as it is.
 */
package com.dalleno.firstime;

import com.dalleno.firstime.common.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class SplashSkinCopier implements Runnable {

	final SplashActivity activity;

	SplashSkinCopier(final SplashActivity parent) {
		this.activity = parent;
	}

	@Override
	public void run() {
		InputStream is = null;
		FileOutputStream fos = null;
		final String skinPath = AppConfig.skinDir + "night.skin";
		final File skinDir = new File(AppConfig.skinDir);

		// The directory must exist before FileOutputStream can create the file inside it;
		// otherwise the open throws and the copy is skipped.
		if (!skinDir.exists()) {
			skinDir.mkdirs();
		}
		final File skinFile = new File(skinPath);

		if (!skinFile.exists()) {
			try {
				is = this.activity.getAssets().open("night.skin");
				fos = new FileOutputStream(skinFile);
				int count;
				final byte[] buffer = new byte[1024];

				while ((count = is.read(buffer)) != -1) {
					fos.write(buffer, 0, count);
				}
				fos.flush();
			} catch (final IOException e) {
				e.printStackTrace();
			} finally {
				// Closing in the finally block releases both streams whether the copy finished or
				// threw.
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
		}
	}

}
