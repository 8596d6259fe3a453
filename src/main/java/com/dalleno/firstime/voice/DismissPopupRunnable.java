package com.dalleno.firstime.voice;

/**
 * Delayed dismissal used after the too-short notice.
 */
class DismissPopupRunnable implements Runnable {

    final VoiceRecorder r;

    DismissPopupRunnable(VoiceRecorder r) {
        this.r = r;
    }
    
    @Override
    public void run() {
        r.dismissPopup();
    }
}
