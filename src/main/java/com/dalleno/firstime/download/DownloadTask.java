/*
 * One download with its notification, progress timer and worker thread. start launches a
 * DownloadThread that reports through DownloadHandler; on code 0 the handler starts a daemon Timer
 * whose DownloadTimerTask calls updateProgress each second to refresh the notification and save
 * progress. cancel stops the thread and timer and sets finished; restart cancels if needed, clears
 * finished and starts a new thread. The package-private fields are shared with the handler, the
 * receiver and the timer task.
 */
package com.dalleno.firstime.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;

import com.android.sdk.util.LogUtils;
import com.dalleno.firstime.R;

import java.util.Timer;
import java.util.TimerTask;

public class DownloadTask {

    public Context context;
    Notification notification;
    DownloadHandler handler;
    DownloadCallback listener;
    DownloadActionReceiver receiver;
    public  DownloadRequest request;
    public  int notificationId;
      /**
       * A negative mode passed to the constructor or to restart keeps the current value.
       */
      public int notifyMode;//0,1
     /**
      * Set on success, failure and cancel; start does nothing while it is true, so restart clears
      * it first.
      */
     boolean finished = false;

    private TimerTask timerTask;
    private DownloadThread work;
    private Timer timer;

    public DownloadTask(Context context, DownloadRequest request, int id, int notifyMode, DownloadCallback listener) {
        this.request = request;
        this.context = context;
        this.notificationId = id;
        this.listener = listener;
        if (notifyMode >= 0) {
            this.notifyMode = notifyMode;
        }
        handler = new DownloadHandler(this);
    }

    final void stopTimer() {
        try {
            LogUtils.info( "DownloadTask stopTimer.......");
            // timer is cleared together with timerTask, so a second call does nothing.
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
                timer.cancel();
                timer = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    /**
     * 每隔1s执行一次界面数据刷新
     */
    private TimerTask createTimerTask() {
        timerTask = new DownloadTimerTask(this);
        return timerTask;
    }

    final void updateProgress() {
        if (this.notifyMode == 1) {
            // Nothing is shown until the thread knows the total, which also keeps the percentage
            // from dividing by zero; in this mode, saving is skipped on those ticks too.
            if (work.total == 0) {
                return;
            }
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            notification.contentView.setProgressBar(R.id.progressbar_notification,
                    (int) work.total,
                    (int) work.downloaded,
                    false);

            // The percentage is multiplied before it is divided: 300 of 1200 gives 300 * 100 /
            // 1200 = 25%.
            notification.contentView.setTextViewText(R.id.tv_notification_progressValue,
                    (work.downloaded * 100 / work.total) + "%");
            notificationManager.notify(this.notificationId, notification);
        }
        // Stops the timer once everything is downloaded, in either notify mode.
        if ((work.total != 0) && (work.downloaded == work.total)) {
            stopTimer();

        }
        // Progress is saved on every tick until the task is finished.
        if (!this.finished) {
            work.saveProgress();
        }

    }


    public void start() {
        try {
            // A finished or cancelled task starts no new thread; each start creates a fresh
            // DownloadThread.
            if (!finished) {
                work = new DownloadThread(this, handler);
                work.start();
                LogUtils.debug("Download task is finished!");
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        } catch (Error ex) {
            ex.printStackTrace();
        }

    }

    public void startTimer() {
        LogUtils.info("DownloadTask startTimer.......");
        // Daemon timer, so it does not keep the process alive; the first tick comes after 50 ms,
        // then one every second.
        timer = new Timer(true);
        TimerTask task = createTimerTask();
        timer.schedule(task, 50, 1000); //1s
    }

    public void restart(int notifyMode) {
        // Only a thread that has not been interrupted is cancelled first.
        if (!work.isInterrupted()) {
            cancel();
        }
        finished = false;
        if (notifyMode >= 0) {
            this.notifyMode = notifyMode;
        }
        start();
    }

    public void cancel() {
        // The worker's cancelled flag is set and the thread is interrupted; finished then makes
        // start and the receiver treat the task as stopped.
        work.cancelled = true;
        work.interrupt();
        finished = true;
        stopTimer();
    }

    public void registerReceivers() {
        // One receiver is registered under two filters, one for each action, and matches
        // broadcasts to this task by the netUrl extra.
        receiver = new DownloadActionReceiver(this);
        IntentFilter filter = new IntentFilter("om.dici.firstime.download.notificationclick");
        context.registerReceiver(receiver, filter);
        IntentFilter clearFilter = new IntentFilter("om.dici.firstime.download.notificationclear");
        context.registerReceiver(receiver, clearFilter);
    }
}
