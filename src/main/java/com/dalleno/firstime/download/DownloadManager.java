/*
 * Single entry point that starts downloads and keeps one DownloadTask per URL in a static map.
 * download first checks the file on disk: a finished file goes straight to the callback. Otherwise
 * a new task is started and mapped, or the existing task for the same URL is restarted. Each new
 * task gets the next integer as its notification id, counting from 0.
 */
package com.dalleno.firstime.download;

import android.content.Context;

import java.util.WeakHashMap;

public class DownloadManager {

    public static WeakHashMap<String, DownloadTask> tasks;
    private static DownloadManager instance;
    private static Context context;

    private int nextId;

    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
            // Only the application context is kept, taken from the first caller, so the static
            // field does not hold an activity.
            DownloadManager.context = context.getApplicationContext();
        }
        return instance;
    }

    private void restartTask(String netUrl, int notifyMode) {
        if (tasks.containsKey(netUrl)) {
            tasks.get(netUrl).restart(notifyMode);
        }
    }

    public void cancelTask(String netUrl) {
        if (tasks.containsKey(netUrl)) {
            tasks.remove(netUrl).cancel();
        }
    }

    /**
     * 下载
     *
     * @param url        下载路径
     * @param fileName   文件名字，可选
     * @param savePath   存储路径，可选
     * @param notifyMode 通知模式（0：不通知，1：通知）
     * @param cb         结果回调
     */
    public void download(String url, String fileName, String savePath, int notifyMode, DownloadCallback cb) {
        // 未下载则下载
        if (DownloadUtil.isDownloaded(savePath, fileName)) {
            if (cb != null) {
                cb.onResult(new DownloadRequest(url, fileName, savePath));
            }
        } else {
            // The map is created on the first download that is not already on disk; nextId is
            // reset only then.
            if (tasks == null) {
                tasks = new WeakHashMap<String, DownloadTask>();
                nextId = 0;
            }
            if (!tasks.containsKey(url)) {
                DownloadRequest request = new DownloadRequest(url, fileName, savePath);
                DownloadTask task = new DownloadTask(context, request, nextId, notifyMode, cb);
                task.start();
                tasks.put(url, task);
                nextId++;
            } else {
                // 任务已存在则重新开始
                restartTask(url, notifyMode);
            }
        }
    }
}
