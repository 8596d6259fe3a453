/*
 * Runs one HTTP download on its own thread and resumes from the byte count stored next to the
 * target file by sending a Range request. Progress is written to the position file when the run
 * starts, on cancellation and on failure. Success deletes that file under the same lock that
 * saveProgress holds, so a concurrent save cannot write it again. cancelled is checked between
 * reads, and a cancelled run ends without a failure message.
 */
package com.dalleno.firstime.download;

import com.android.sdk.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载线程：把url下载到savePath/fileName，进度（已下载字节数）存在fileName.position中，
 * 下载完成后删除position文件；再次下载时从该位置续传。
 * 通知handler：0 开始，1 失败，2 完成。
 */
class DownloadThread extends Thread {

    final DownloadTask task;
    final DownloadHandler handler;
    long total;
    long downloaded;
    volatile boolean cancelled;
    private boolean complete;
    private final File file;
    private final File positionFile;

    DownloadThread(DownloadTask task, DownloadHandler handler) {
        this.task = task;
        this.handler = handler;
        file = new File(task.request.savePath, task.request.fileName);
        positionFile = new File(task.request.savePath, task.request.fileName + ".position");
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        InputStream is = null;
        RandomAccessWriter writer = null;
        try {
            file.getParentFile().mkdirs();
            // Without the target file the saved position is ignored and the download starts at 0.
            // An absent or unreadable position file also gives 0.
            downloaded = file.exists() ? readPosition() : 0;
            saveProgress();
            handler.sendEmptyMessage(0);
            conn = (HttpURLConnection) new URL(task.request.url).openConnection();
            if (downloaded > 0) {
                // Example: with 1000 bytes already on disk, the header is bytes=1000-.
                conn.setRequestProperty("Range", "bytes=" + downloaded + "-");
            }
            int code = conn.getResponseCode();
            if (code == 416) { // 已下载完整
                // 416 means the requested range starts past the end, so the file is taken as
                // already whole. Setting total equal to downloaded lets the length check below
                // pass.
                total = downloaded;
            } else if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
                if (code == HttpURLConnection.HTTP_OK) downloaded = 0; // 服务器不支持续传，从头下载
                int length = conn.getContentLength();
                // Example: resuming at 1000 with a 206 reply of length 500 gives total 1500. An
                // unknown length (-1) leaves total at 0 until the loop ends.
                total = length < 0 ? 0 : downloaded + length;
                is = conn.getInputStream();
                // A fresh start deletes any old file so the writer begins on an empty one.
                if (downloaded == 0) file.delete();
                writer = new RandomAccessWriter(file.getPath(), downloaded);
                byte[] buffer = new byte[8192];
                int count;
                while (!cancelled && (count = is.read(buffer)) != -1) {
                    if (writer.write(buffer, 0, count) < 0) throw new IOException("write failed");
                    downloaded += count;
                }
                // Cancellation records the bytes written so far for the next run. The return still
                // runs the finally block.
                if (cancelled) {
                    saveProgress();
                    return;
                }
                if (total == 0) total = downloaded;
            } else {
                throw new IOException("http " + code);
            }
            // A transfer of the wrong length is treated as a failure, and the catch block keeps
            // the position so the next run can resume.
            if (downloaded != total) throw new IOException("incomplete " + downloaded + "/" + total);
            synchronized (this) {
                complete = true;
                positionFile.delete();
            }
            handler.sendEmptyMessage(2);
        } catch (Exception e) {
            LogUtils.info("download failed: " + task.request.url + " " + e);
            saveProgress();
            if (!cancelled) handler.sendEmptyMessage(1);
        } finally {
            try {
                if (writer != null) writer.close();
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) conn.disconnect();
        }
    }

    private long readPosition() {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(positionFile);
            byte[] bytes = new byte[32];
            int n = fis.read(bytes);
            // Reads at most 32 bytes of decimal text; empty, unparsable or absent data yields 0.
            return n > 0 ? Long.parseLong(new String(bytes, 0, n).trim()) : 0;
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                if (fis != null) fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 记录已下载的字节数，下载完成后不再写
     */
    synchronized void saveProgress() {
        if (complete) return;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(positionFile);
            // FileOutputStream truncates the file, so it always holds only the latest count.
            fos.write(String.valueOf(downloaded).getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
