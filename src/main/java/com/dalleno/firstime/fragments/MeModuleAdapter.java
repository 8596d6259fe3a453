/*
 * Binds MeModule records to MeFragment's list rows. For the listitem_me_image layout it fills the
 * time, an optional title, a CircleView of images and an optional voice bar. Image taps go through
 * MeImageClickListener and voice taps through VoiceClickListener. Both reach back into this
 * adapter for meFragment and the shared lastClickTime.
 */
package com.dalleno.firstime.fragments;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.sdk.util.NumberUtils;
import com.dalleno.firstime.R;
import com.dalleno.firstime.common.DataAdapter;
import com.dalleno.firstime.common.ListItemTypeProvider;
import com.dalleno.firstime.common.ListViewHolder;
import com.dalleno.firstime.modules.MeModule;
import com.dalleno.firstime.view.CircleView;

import java.util.List;

class MeModuleAdapter extends DataAdapter<MeModule> {
    Fragment fragment;
    final MeFragment meFragment;
    /**
     * Milliseconds of the last image tap in any row. MeImageClickListener reads and writes it to
     * drop taps that come less than a second apart.
     */
    public long lastClickTime;

    @Override
    public void bindView(final int position, final ListViewHolder holder, final MeModule module) {
        // Only listitem_me_image is bound here. Rows with any other layout id get no binding from
        // this method.
        switch (holder.layoutId) {
            case R.layout.listitem_me_image:
                holder.setText(R.id.tv_time, module.time);
                // A null or empty record hides the title. Both branches set the visibility, since
                // a holder can be reused for another module.
                if (TextUtils.isEmpty(module.record)) {
                    holder.setVisibility(R.id.tv_title, View.GONE);
                } else {
                    holder.setText(R.id.tv_title, module.record);
                    holder.setVisibility(R.id.tv_title, View.VISIBLE);
                }
                final CircleView circleView = holder.findView(R.id.circleview);
                circleView.setHeight(module.height);
                circleView.setData(module);
                // A new listener is made on each bind, and each one points at this same adapter.
                circleView.setOnItemClickListener(new MeImageClickListener(this));
                final LinearLayout ll_voice = holder.findView(R.id.ll_voice);
                if (!TextUtils.isEmpty(module.voice)) {
                    RelativeLayout rl_voice = holder.findView(R.id.rl_voice);
                    ll_voice.setVisibility(View.VISIBLE);
                    TextView tv_voice = holder.findView(R.id.tv_voice);
                    // voiceLen is parsed as whole seconds and scaled to milliseconds for
                    // secondFormat. For example "12" becomes 12000 before formatting, and two
                    // single quotes are appended.
                    tv_voice.setText(meFragment.secondFormat.format(NumberUtils.toInt(module.voiceLen) * 1000) + "''");
                    rl_voice.setOnClickListener(new VoiceClickListener(this, module, holder));
                } else {
                    ll_voice.setVisibility(View.GONE);
                }
                break;

        }
    }

    public MeModuleAdapter(MeFragment meFragment, Fragment fragment, List<MeModule> objs, ListItemTypeProvider typeProvider) {
        super(fragment.getActivity(), objs, typeProvider);
        this.meFragment = meFragment;
        this.fragment = fragment;
    }

    /**
     * Edits the backing items list directly. No change notification is sent here.
     */
    public void clearModules() {
        items.clear();
    }

    public void addModule(MeModule module) {
        items.add(module);
    }
}
