/*
 * Binds each FeedbackModule row. Username, time and suggestion text go into their text views. The
 * avatar path, prefixed with AppConfig.cdnUrlPrimary, is loaded by Glide with a placeholder and
 * rounded corners. setData swaps the list that DataAdapter renders.
 */
package com.dalleno.firstime.fragments;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalleno.firstime.R;
import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.common.DataAdapter;
import com.dalleno.firstime.common.ListViewHolder;
import com.dalleno.firstime.glide.RoundedCornersTransformation;
import com.dalleno.firstime.modules.FeedbackModule;

import java.util.List;

class FeedbackAdapter extends DataAdapter<FeedbackModule> {
    final FeedbackFragment feedbackFragment;
    /**
     * Glide requests are tied to this fragment's lifecycle, and the activity passed to the
     * superclass also comes from it.
     */
    Fragment fragment;

    public FeedbackAdapter(FeedbackFragment feedbackFragment, Fragment fragment,
                           List datas, int layoutId) {
        super(fragment.getActivity(), datas, layoutId);
        this.feedbackFragment = feedbackFragment;
        this.fragment = fragment;
    }

    @Override
    public void bindView(int position, ListViewHolder holder, FeedbackModule entity) {
        holder.setText(R.id.tv_username, entity.username);
        holder.setText(R.id.tv_time, entity.time);
        holder.setText(R.id.tv_content, entity.suggest);

        ImageView imageView = holder.findView(R.id.iv_icon);
        // The rounded-corner transformation takes its context from feedbackFragment, so that
        // fragment must be attached while rows are bound.
        Glide.with(fragment)
                            .load(AppConfig.cdnUrlPrimary + entity.avatar)
                            .placeholder(R.drawable.avatar_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new RoundedCornersTransformation(feedbackFragment.getActivity(), 7))
                            .into(imageView);
    }

    public void setData(List<FeedbackModule> datas) {
        // Only the reference changes; nothing here tells the list to redraw.
        items = datas;
    }
}
