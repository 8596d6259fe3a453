/*
 * Binds recommend items into list rows through DataAdapter, which picks each row's layout through
 * the type provider and passes in a holder. Image rows get name, intro, time and a picture loaded
 * by Glide, and no-data rows stay as inflated. clear and add change the item list directly, and
 * callers must notify the adapter afterwards for the list to redraw.
 */
package com.dalleno.firstime.fragments;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalleno.firstime.R;
import com.dalleno.firstime.common.DataAdapter;
import com.dalleno.firstime.common.ListItemTypeProvider;
import com.dalleno.firstime.common.ListViewHolder;
import com.dalleno.firstime.modules.RecommendModule;

import java.util.List;

class RecommendListAdapter extends DataAdapter<RecommendModule> {
    final RecommendFragment recommendFragment;

    Fragment fragment;

    public RecommendListAdapter(RecommendFragment recommendFragment, Fragment fragment, List<RecommendModule> items, ListItemTypeProvider<RecommendModule> itemTypeProvider) {
        super(fragment.getActivity(), items, itemTypeProvider);
        this.recommendFragment = recommendFragment;
        this.fragment = fragment;
    }

    public void clear() {
        items.clear();
    }

    @Override
    public void bindView(int position, ListViewHolder holder, RecommendModule module) {
        // Only the image layout has a case; the no-data layout binds nothing.
        switch (holder.layoutId) {
            case R.layout.listitem_recommend_image:
                holder.setText(R.id.tv_name, module.name);
                holder.setText(R.id.tv_content, module.intro);
                holder.setText(R.id.tv_time, module.time);
                ImageView ivContent = holder.findView(R.id.sv_content);
                // Bound to the fragment, so Glide stops the load when the fragment stops. The
                // placeholder shows until the picture arrives and covers a recycled row's old
                // image.
                Glide.with(fragment)
                        .load(module.img)
                        .placeholder(R.drawable.default_image)
                        .centerCrop()
                        .into(ivContent);
                break;
        }
    }

    public void add(RecommendModule module) {
        items.add(module);
    }
}
