/*
 * Handles messages posted to it on the fragment's thread and acts only on what 2, the stop of a
 * recording. A take that wasn't cancelled and lasts at least 1000 ms is kept: the voice views are
 * shown, and the formatted length goes to the label and the presenter. The audio file is then read
 * whole into the presenter's publish module. The fragment is held through a WeakReference so a
 * queued message does not keep it alive.
 */
package com.dalleno.firstime.fragments;

import android.os.Handler;
import android.os.Message;

import com.android.sdk.util.LogUtils;
import com.dalleno.firstime.data.PublishPresenter;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;

class PublishRecordHandler extends Handler {
    WeakReference<PublishFragment> fragmentRef;

    PublishRecordHandler(PublishFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        PublishFragment fragment = fragmentRef.get();
        // Skips the message if the fragment was collected or is being removed, when its views may
        // no longer be usable.
        if (fragment == null || fragment.isRemoving()) {
            return;
        }
        switch (msg.what) {
            case 2: /*录制停止*/

                // E.g. a 900 ms hold, or a finger slid above the button, keeps no voice, and
                // hasVoice stays false so the user can record again.
                if (!fragment.recorder.isCancelling()&&fragment.recorder.getRecordedDuration()>=1000) {
                    fragment.hasVoice = true;
                    fragment.refreshVoiceViews();
                    fragment.tvRecordTime.setText(fragment.timeFormat.format(fragment.recorder.getRecordedDuration()) + "”");
                    // The label is split on ':' and the last piece, trailing mark included,
                    // becomes voiceLen; with no ':' the whole text is used.
                    String[] parts = fragment.tvRecordTime.getText().toString().split(":");
                    ((PublishPresenter) fragment.presenter).publishModule.voiceLen = parts[parts.length - 1];
                    String stringFilePath = fragment.recorder.getFilePath();
                    LogUtils.debug("foxlee+++++++++++", stringFilePath);
                    //将声音文件转换为byte
                    FileInputStream fis = null;
                    try {
                        File file = new File(stringFilePath);
                        fis = new FileInputStream(file);
                        // The buffer is sized by available() and filled by one read call.
                        byte[] bytes = new byte[fis.available()];
                        fis.read(bytes);
                        ((PublishPresenter) fragment.presenter).publishModule.voiceData = bytes;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            // If the file could not be opened, fis is still null here and the
                            // resulting exception is caught and printed.
                            fis.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }
}
