package com.dalleno.firstime.voice;

/**
 * Reports playback position and reschedules itself every 10 ms while playing.
 */
class ProgressUpdater implements Runnable {
	
	final VoiceRecorder recorder;
	
	ProgressUpdater(VoiceRecorder recorder){
		this.recorder = recorder;
	}

	@Override
	public void run() {
		int currentPosition = 0;
		if(recorder.player != null){
			currentPosition = recorder.player.getCurrentPosition();
			recorder.currentPosition = currentPosition;
			if(recorder.listener != null) recorder.listener.onPositionChanged(recorder.currentPosition);
			if(recorder.player.isPlaying()){
				recorder.handler.postDelayed(recorder.progressUpdater, 10);
			}
		}
	}
}
