/*
 * Reads the playback position, reports it to the listener, and reposts itself every 10 ms while
 * the player is playing; it stops once playback stops or the player is null.
 */
package com.dalleno.firstime.voice;

class ProgressUpdater implements Runnable {
	
	final VoiceRecorder recorder;
	
	ProgressUpdater(VoiceRecorder recorder){
		this.recorder = recorder;
	}

	@Override
	public void run() {
		if(recorder.player != null){
			recorder.currentPosition = recorder.player.getCurrentPosition();
			if(recorder.listener != null) recorder.listener.onPositionChanged(recorder.currentPosition);
			if(recorder.player.isPlaying()){
				recorder.handler.postDelayed(recorder.progressUpdater, 10);
			}
		}
	}
}
