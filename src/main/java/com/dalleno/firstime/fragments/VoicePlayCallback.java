/*
 * Runs after a voice download finishes. It points MeFragment's shared voicePlayer at the saved
 * file and makes this row's icon and duration text the fragment's current voice views. It then
 * either starts playback or stops the playback already running.
 */
package com.dalleno.firstime.fragments;

import android.graphics.drawable.AnimationDrawable;

import com.dalleno.firstime.R;
import com.dalleno.firstime.download.DownloadCallback;
import com.dalleno.firstime.download.DownloadRequest;

class VoicePlayCallback implements DownloadCallback {
    final VoiceClickListener parent;

    VoicePlayCallback(VoiceClickListener target) {
        super();
        this.parent = target;
    }

    @Override
    public void onResult(DownloadRequest downloadRequest) {
        // The full path is savePath and fileName joined by a slash.
        parent.adapter.meFragment.voicePlayer.setFilePath(downloadRequest.savePath + "/" + downloadRequest.fileName);
        parent.adapter.meFragment.voiceView = parent.holder.findView(R.id.iv_voice);
        parent.adapter.meFragment.timeView = parent.holder.findView(R.id.tv_voice);
        // The voice_anim background must be set before getBackground, so the cast yields that
        // AnimationDrawable.
        parent.adapter.meFragment.voiceView.setBackgroundResource(R.anim.voice_anim);
        parent.adapter.meFragment.voiceAnimation = (AnimationDrawable) parent.adapter.meFragment.voiceView.getBackground();
        // While isPlaying is set, a tap stops playback instead of starting this file.
        if (!parent.adapter.meFragment.isPlaying) {
            parent.adapter.meFragment.startVoice();
        } else {
            parent.adapter.meFragment.stopVoice();
        }
    }
}
