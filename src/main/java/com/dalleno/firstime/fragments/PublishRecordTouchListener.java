/*
 * Drives press-to-record on the record button while no voice is kept. A press starts recording and
 * a release clears the recording flag. Sliding above the button's top marks the take as
 * cancelling, and sliding back clears the mark; PublishRecordHandler later drops a take that is
 * still cancelling.
 */
package com.dalleno.firstime.fragments;

import android.view.MotionEvent;
import android.view.View;

class PublishRecordTouchListener implements View.OnTouchListener {
    final PublishFragment fragment;

    PublishRecordTouchListener(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Once a voice is kept, touches do nothing until hasVoice is cleared again.
        if (!fragment.hasVoice) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: /*按住*/

                    fragment.recorder.setRecording(true);


                    // The cancel flag is reset before starting so that sliding away during an
                    // earlier take does not carry over.
                    fragment.recorder.setCancelling(false);

                    fragment.recorder.startRecording();
                    break;
                case MotionEvent.ACTION_UP:

                    fragment.recorder.setRecording(false);
                    //结束录音

                    break;
                case MotionEvent.ACTION_MOVE:
                    // Raw Y is in screen coordinates, recordButtonTop in the window's. A
                    // finger above the button enters cancel mode, and moving back below leaves it.
                    if (fragment.recordButtonTop > event.getRawY()) {
                        //取消
                        if (!fragment.recorder.isCancelling()) {
                            // Called only when the finger crosses above the button, not on every
                            // move event.
                            fragment.recorder.markCancelling();
                        }
                    } else {
                        //录制
                        if (fragment.recorder.isCancelling()) {
                            fragment.recorder.setCancelling(false);
                        }
                    }
                    break;
            }
        }

        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
