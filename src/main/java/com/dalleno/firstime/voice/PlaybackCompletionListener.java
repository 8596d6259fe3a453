package com.dalleno.firstime.voice;

import android.media.MediaPlayer;

/**
 * Forwards playback completion to the listener when one is set.
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final VoiceRecorder r;
	
	PlaybackCompletionListener(VoiceRecorder r){
		this.r = r;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if(r.listener != null) r.listener.onPlaybackComplete();
	}
}
