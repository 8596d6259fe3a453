/*
 * Playback callbacks; the position is the player's current position in milliseconds.
 */
package com.dalleno.firstime.voice;

public interface RecordListener {
	
	public void onPlaybackComplete();
	
	public void onPositionChanged(int position);
}
