/*
 * Posted with a delay so that the popup is dismissed after the too-short notice has been shown.
 */
package com.dalleno.firstime.voice;

class DismissPopupRunnable implements Runnable {

    final VoiceRecorder recorder;

    DismissPopupRunnable(VoiceRecorder recorder) {
        this.recorder = recorder;
    }
    
    @Override
    public void run() {
        recorder.dismissPopup();
    }
}
