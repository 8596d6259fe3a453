/*
 * Maps each message code from RecordThread and VoiceRecorder to a popup update on the recorder. A
 * finished recording is dismissed if the user marked it as cancelled, and finished otherwise.
 */
package com.dalleno.firstime.voice;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Runs popup updates on the thread that created the recorder; obj must be an Integer for the
 * recording progress, count down and time messages.
 */
class RecorderHandler extends Handler {

  	final VoiceRecorder recorder;

    RecorderHandler(VoiceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null message is ignored.
        if (msg == null) return;

        super.handleMessage(msg);

        switch (msg.what) {
            case RecordThread.SHOW_RECORDING_VIEW:
                recorder.showRecordingView();
                break;
            case VoiceRecorder.HANDLE_DISMISS_REQUEST:
                recorder.dismissPopup();
                break;
            case RecordThread.HANDLE_RECORDING_PROGRESS:
            	// The level, time and countdown cases unbox obj directly.
            	recorder.updateMicLevel((Integer)msg.obj);
                break;
            case RecordThread.HANDLE_RECORDING_COUNT_DOWN:
                recorder.showTimer((Integer)msg.obj,true);
                break;
            case VoiceRecorder.SHOW_BUSY_TOAST:
            	Toast.makeText(recorder.context, "录音功能正在被其他程序使用", Toast.LENGTH_SHORT).show();
                break;
            case RecordThread.HANDLE_FINISH_RECORDING:
                // Cancelling is checked only when the finish message arrives, so a recording
                // marked for cancel during capture is dropped without telling the result handler.
                if (recorder.cancelling) recorder.dismissPopup();
                else recorder.finishRecording();
                break;
            case RecordThread.HANDLE_RECORDING_TIME:
            	// Elapsed milliseconds, shown by showTimer as minutes and seconds.
            	recorder.showTimer((Integer)msg.obj, false);
            	break;
        }
    }
}
