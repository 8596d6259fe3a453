/*
 * On a tap on a row's voice bar, asks DownloadManager to fetch that module's voice file into
 * AppConfig.downloadDir. VoicePlayCallback then plays or stops it.
 */
package com.dalleno.firstime.fragments;

import android.view.View;

import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.common.ListViewHolder;
import com.dalleno.firstime.download.DownloadManager;
import com.dalleno.firstime.modules.MeModule;

class VoiceClickListener implements View.OnClickListener {
    final MeModuleAdapter adapter;
    final MeModule module;
    final ListViewHolder holder;

    VoiceClickListener(MeModuleAdapter target, MeModule module, ListViewHolder holder) {
        super();
        this.adapter = target;
        this.module = module;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The URL is cdnUrlSecondary joined with module.voice, and the same voice string is used
        // as the saved file name. The holder is kept so the callback can find this row's voice
        // icon and time views.
        DownloadManager.getInstance(adapter.meFragment.getActivity().getApplicationContext()).download(AppConfig.cdnUrlSecondary + this.module.voice, this.module.voice, AppConfig.downloadDir, 0, new VoicePlayCallback(this));
    }
}
