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
	
    WeakReference<DownloadTask> taskRef;

    DownloadHandler(DownloadTask g) {
        taskRef = new WeakReference<DownloadTask>(g);
    }

    @Override
    public void handleMessage(Message msg) {
        DownloadTask g = taskRef.get();
        if (g != null && g.context != null) {
            NotificationManager notificationManager = (NotificationManager) g.context.getSystemService(Context.NOTIFICATION_SERVICE);

            switch (msg.what) {
                case 0:
                    if (g.notifyMode == 1) {
                        if (g.notification == null) {
                            g.notification = new Notification();
                            g.notification.icon = android.R.drawable.stat_sys_download;
                            g.notification.tickerText = g.request.fileName + " 开始下载";

                            Intent intent = new Intent("om.dici.firstime.download.notificationclick");
                            intent.putExtra("netUrl", g.request.url);
                            g.notification.contentIntent = PendingIntent.getBroadcast(g.context, g.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                            Intent clearIntent = new Intent("om.dici.firstime.download.notificationclear");
                            clearIntent.putExtra("netUrl", g.request.url);
                            g.notification.deleteIntent = PendingIntent.getBroadcast(g.context, g.notificationId, clearIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                            g.notification.contentView = new RemoteViews(g.context.getPackageName(), R.layout.download_notification_layout);
                            if (Build.VERSION.SDK_INT < 11) {
                                g.notification.contentView.setTextColor(R.id.tv_notification_appName, 0xff000000);
                                g.notification.contentView.setTextColor(R.id.tv_notification_progressValue, 0xff000000);
                            }
                            g.registerReceivers();

                        }

                        g.notification.contentView.setTextViewText(R.id.tv_notification_appName, g.request.fileName);
                        notificationManager.notify(g.notificationId, g.notification);
                    } else {
                        try {
                            notificationManager.cancel(g.notificationId);
                        } catch (Exception ex) {
                            ex.printStackTrace();

                        }
                    }
                    g.startTimer();
                    break;
                case 1:
                    g.stopTimer();
                    g.finished = true;
                    if (g.notifyMode == 1) {
                        g.notification.contentView.setTextViewText(R.id.tv_notification_appName, g.request.fileName + "(下载失败)");
                        notificationManager.notify(g.notificationId, g.notification);
                    }
                    break;
                case 2:
                    g.finished = true;
                    g.stopTimer();
                    if (g.listener != null) {
                        g.listener.onResult(g.request);
                    }

                    if (g.notifyMode == 1) {
                        notificationManager.cancel(g.notificationId);
                        try {
                            if (g.receiver != null) {
                                g.context.unregisterReceiver(g.receiver);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();

                        }
                        DownloadUtil.install(g.context, g.request.savePath + File.separator + g.request.fileName);
                    }
                    break;
                case 3:
                    g.notification.contentView.setTextViewText(R.id.tv_notification_appName, g.request.fileName + "(下载停止)");
                    notificationManager.notify(g.notificationId, g.notification);
                    break;
                case 4:
                    g.notification.contentView.setTextViewText(R.id.tv_notification_appName, g.request.fileName + "(下载中...)");
                    notificationManager.notify(g.notificationId, g.notification);
                    break;
            }
        }
    }
}
