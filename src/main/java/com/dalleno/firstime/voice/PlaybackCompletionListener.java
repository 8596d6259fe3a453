/*
 * Forwards the media player's completion event to the recorder's listener; when no listener is
 * set, completion is ignored.
 */
package com.dalleno.firstime.voice;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final VoiceRecorder recorder;
	
	PlaybackCompletionListener(VoiceRecorder recorder){
		this.recorder = recorder;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if(recorder.listener != null) recorder.listener.onPlaybackComplete();
	}
}
