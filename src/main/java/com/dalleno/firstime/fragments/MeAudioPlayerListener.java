/*
 * Keeps MeFragment's voice widgets in step with playback. Each position update rewrites the time
 * label. Completion resets the voice icon, shows the full duration and clears isPlaying.
 */
package com.dalleno.firstime.fragments;

import com.dalleno.firstime.R;
import com.dalleno.firstime.voice.RecordListener;

class MeAudioPlayerListener implements RecordListener {
    final MeFragment fragment;

    MeAudioPlayerListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlaybackComplete() {
        fragment.voiceView.setBackgroundResource(R.drawable.voice_left3);
        // Both labels use secondFormat followed by two apostrophes as the seconds mark.
        fragment.timeView.setText(fragment.secondFormat.format(fragment.voicePlayer.player.getDuration()) + "''");
        fragment.isPlaying = false;
    }

    @Override
    public void onPositionChanged(int pos) {
        fragment.timeView.setText(fragment.secondFormat.format(pos) + "''");
    }
}
