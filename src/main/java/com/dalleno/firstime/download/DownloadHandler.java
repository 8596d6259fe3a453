/*
 * Turns download events, sent as message codes, into notification updates and task state changes
 * on the looper of the thread that created the task. Code 0 starts a download: in notify mode 1 it
 * builds the notification once, with broadcast intents for tap and swipe-away and the receiver
 * that hears them, then starts the progress timer. Code 1 marks failure. Code 2 marks success,
 * calls the callback and, in mode 1, removes the notification and opens the installer. Codes 3 and
 * 4 relabel the text as stopped or running.
 */
package com.dalleno.firstime.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.dalleno.firstime.R;

import java.io.File;
import java.lang.ref.WeakReference;

class DownloadHandler extends Handler {
	
    /**
     * Held weakly so that queued messages do not keep the task reachable; once it is cleared,
     * handleMessage does nothing.
     */
    WeakReference<DownloadTask> taskRef;

    DownloadHandler(DownloadTask task) {
        taskRef = new WeakReference<DownloadTask>(task);
    }

    @Override
    public void handleMessage(Message msg) {
        DownloadTask task = taskRef.get();
        if (task != null && task.context != null) {
            NotificationManager notificationManager = (NotificationManager) task.context.getSystemService(Context.NOTIFICATION_SERVICE);

            switch (msg.what) {
                case 0:
                    if (task.notifyMode == 1) {
                        // The notification and receiver are built only on the first start, so a
                        // restart reuses them and does not register the receiver again.
                        if (task.notification == null) {
                            task.notification = new Notification();
                            task.notification.icon = android.R.drawable.stat_sys_download;
                            task.notification.tickerText = task.request.fileName + " 开始下载";

                            Intent intent = new Intent("om.dici.firstime.download.notificationclick");
                            intent.putExtra("netUrl", task.request.url);
                            // Both PendingIntents use notificationId as the request code, so each
                            // task gets its own, and FLAG_UPDATE_CURRENT refreshes the netUrl
                            // extra.
                            task.notification.contentIntent = PendingIntent.getBroadcast(task.context, task.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                            Intent clearIntent = new Intent("om.dici.firstime.download.notificationclear");
                            clearIntent.putExtra("netUrl", task.request.url);
                            task.notification.deleteIntent = PendingIntent.getBroadcast(task.context, task.notificationId, clearIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                            task.notification.contentView = new RemoteViews(task.context.getPackageName(), R.layout.download_notification_layout);
                            // Below Honeycomb, both text views are set to black (0xff000000).
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                                task.notification.contentView.setTextColor(R.id.tv_notification_appName, 0xff000000);
                                task.notification.contentView.setTextColor(R.id.tv_notification_progressValue, 0xff000000);
                            }
                            task.registerReceivers();

                        }

                        task.notification.contentView.setTextViewText(R.id.tv_notification_appName, task.request.fileName);
                        notificationManager.notify(task.notificationId, task.notification);
                    } else {
                        // With notifications off, any notification left under this id is removed;
                        // a failure here is only logged.
                        try {
                            notificationManager.cancel(task.notificationId);
                        } catch (Exception ex) {
                            ex.printStackTrace();

                        }
                    }
                    // The progress timer starts in both modes, because updateProgress also saves
                    // progress and stops the timer at completion.
                    task.startTimer();
                    break;
                case 1:
                    // Failure stops progress updates and marks the task finished, so a later
                    // notification tap restarts it.
                    task.stopTimer();
                    task.finished = true;
                    if (task.notifyMode == 1) {
                        task.notification.contentView.setTextViewText(R.id.tv_notification_appName, task.request.fileName + "(下载失败)");
                        notificationManager.notify(task.notificationId, task.notification);
                    }
                    break;
                case 2:
                    // finished is set before the callback runs, so a tap arriving afterwards would
                    // restart rather than stop.
                    task.finished = true;
                    task.stopTimer();
                    if (task.listener != null) {
                        task.listener.onResult(task.request);
                    }

                    if (task.notifyMode == 1) {
                        notificationManager.cancel(task.notificationId);
                        try {
                            if (task.receiver != null) {
                                task.context.unregisterReceiver(task.receiver);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();

                        }
                        // The installer gets the path built from savePath, the platform separator
                        // and fileName, the same place isDownloaded checks.
                        DownloadUtil.install(task.context, task.request.savePath + File.separator + task.request.fileName);
                    }
                    break;
                case 3:
                    // Codes 3 and 4 are sent only by the notification receiver, which is
                    // registered only after code 0 has built the notification in mode 1.
                    task.notification.contentView.setTextViewText(R.id.tv_notification_appName, task.request.fileName + "(下载停止)");
                    notificationManager.notify(task.notificationId, task.notification);
                    break;
                case 4:
                    task.notification.contentView.setTextViewText(R.id.tv_notification_appName, task.request.fileName + "(下载中...)");
                    notificationManager.notify(task.notificationId, task.notification);
                    break;
            }
        }
    }
}
