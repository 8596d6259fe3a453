/*
 * Static helpers for downloads: the default save folder under external storage, opening the
 * package installer for an APK file, and testing whether a download is complete on disk.
 */
package com.dalleno.firstime.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class DownloadUtil {

    /**
     * path to download directory
     */
    public static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getPath() + "/gkoudai/download";

    /**
     * 安装本地apk文件
     *
     * @param context  context
     * @param apk_path apk path
     */
    public static void install(Context context, String apk_path) {
        Uri uriFile = Uri.fromFile(new File(apk_path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the context passed in may be the application context rather
        // than an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uriFile, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * check whether downloaded apk exists
     *
     * @param saveDir
     * @param fileName
     * @return
     */
    public static boolean isDownloaded(String saveDir, String fileName) {
        File file = new File(saveDir + "/" + fileName);
        File positionFile = new File(saveDir + "/" + fileName + ".position");
        // A file counts as done only when no .position file sits beside it; for example, app.apk
        // with app.apk.position present is still partial.
        return file.exists() && !positionFile.exists();
    }
}
