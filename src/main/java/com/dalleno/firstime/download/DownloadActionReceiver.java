/*
 * Handles the two broadcasts a download notification sends: a tap toggles the task between stopped
 * and running, and a swipe-away cancels it. Every task registers a receiver for the same actions,
 * so each receiver checks the netUrl extra and ignores broadcasts for other downloads. A broadcast
 * with no extras or an empty netUrl is handled by every receiver.
 */
package com.dalleno.firstime.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.sdk.util.DeviceUtils;

class DownloadActionReceiver extends BroadcastReceiver {

    final DownloadTask task;

     DownloadActionReceiver(DownloadTask task) {
        this.task = task;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (intent.getExtras() != null) {
                String netUrl = intent.getExtras().getString("netUrl");
                if (!TextUtils.isEmpty(netUrl) && !netUrl.equals(task.request.url)) {
                    return;
                }
            }
            if (intent.getAction() != null) {
                if (intent.getAction().equals("om.dici.firstime.download.notificationclick")) {
                    // finished is also set by cancel, failure and success, so any tap in those
                    // states restarts the download.
                    if (!task.finished) {
                        //下载停止
                        task.cancel();
                        // Messages 3 and 4 only relabel the notification; the stop or restart
                        // itself is done here.
                        task.handler.sendEmptyMessage(3);
                        DeviceUtils.showToast(context, "下载停止");
                    } else {
                        //下载继续
                        task.restart(task.notifyMode);
                        task.handler.sendEmptyMessage(4);
                        DeviceUtils.showToast(context, "下载继续");
                    }

                } else if ("om.dici.firstime.download.notificationclear".equals(intent.getAction())) {
                    //通知被清除
                    task.cancel();
                }
            }
        }
    }
}
