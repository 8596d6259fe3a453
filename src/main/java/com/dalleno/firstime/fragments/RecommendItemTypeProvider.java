/*
 * Tells the recommend list adapter which row layout and view type to use: itemType 0 maps to the
 * image row and type 0, and any other value to the no-data row and type 1.
 */
package com.dalleno.firstime.fragments;

import com.dalleno.firstime.R;
import com.dalleno.firstime.common.ListItemTypeProvider;
import com.dalleno.firstime.modules.RecommendModule;

class RecommendItemTypeProvider implements ListItemTypeProvider<RecommendModule> {
    final RecommendFragment fragment;

    RecommendItemTypeProvider(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getViewType returns, which are 0 and 1.
        return 2;
    }

    @Override
    public int getLayoutId(int position, RecommendModule module) {
        // The adapter's bindView switches on the same layout ids.
        return module.itemType== 0 ? R.layout.listitem_recommend_image : R.layout.listitem_no_data;
    }

    @Override
    public int getViewType(int position, RecommendModule module) {
        return module.itemType==0?0:1;
    }
}
