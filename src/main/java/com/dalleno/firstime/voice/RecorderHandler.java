package com.dalleno.firstime.voice;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Runs popup updates on the thread that created the recorder; obj must be an Integer for codes 2,
 * 3 and 6.
 */
class RecorderHandler extends Handler {

  	final VoiceRecorder recorder;

    RecorderHandler(VoiceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null) return;

        super.handleMessage(msg);

        switch (msg.what) {
            case 0:
                recorder.showRecordingView();
                break;
            case 1:
                recorder.dismissPopup();
                break;
            case 2:
            	recorder.updateMicLevel((Integer)msg.obj);
                break;
            case 3:
                recorder.showTimer((Integer)msg.obj,true);
                break;
            case 4:
            	Toast.makeText(recorder.context, "录音功能正在被其他程序使用", Toast.LENGTH_SHORT).show();
                break;
            // Cancelled recordings close the popup without reporting a result.
            case 5:
                if (recorder.cancelling) recorder.dismissPopup();
                else recorder.finishRecording();
                break;
            case 6:
            	recorder.showTimer((Integer)msg.obj, false);
            	break;
        }
    }
}
