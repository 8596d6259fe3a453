package com.dalleno.firstime.voice;

/**
 * Reports playback position and reschedules itself every 10 ms while playing.
 */
class ProgressUpdater implements Runnable {
	
	final VoiceRecorder r;
	
	ProgressUpdater(VoiceRecorder r){
		this.r = r;
	}

	@Override
	public void run() {
		int currentPosition = 0;
		if(r.player != null){
			currentPosition = r.player.getCurrentPosition();
			r.currentPosition = currentPosition;
			if(r.listener != null) r.listener.onPositionChanged(r.currentPosition);
			if(r.player.isPlaying()){
				r.handler.postDelayed(r.progressUpdater, 10);
			}
		}
	}
}
