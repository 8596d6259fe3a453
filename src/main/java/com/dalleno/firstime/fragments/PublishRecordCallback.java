package com.dalleno.firstime.fragments;

import com.dalleno.firstime.R;
import com.dalleno.firstime.voice.RecordListener;

class PublishRecordCallback implements RecordListener {
    final PublishFragment fragment;

    PublishRecordCallback(PublishFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Playback has finished, so the play icon and the full length are shown again and the
     * playing flag is cleared.
     */
    @Override
    public void onPlaybackComplete() {
        fragment.ivRecord.setImageResource(R.drawable.voice_play);
        fragment.tvRecordTime.setText(fragment.timeFormat.format(fragment.recorder.getRecordedDuration()) + "”");
        fragment.playing = false;
    }

    @Override
    public void onPositionChanged(int currentPosition) {
        // During playback the time label shows the elapsed position instead of the total length.
        fragment.tvRecordTime.setText(fragment.timeFormat.format(currentPosition));
    }
}
