/*
 * Chooses the row layout for each MeModule. itemType 0 gets the image layout and view type 0; any
 * other value gets the no-data layout and view type 1.
 */
package com.dalleno.firstime.fragments;

import com.dalleno.firstime.R;
import com.dalleno.firstime.common.ListItemTypeProvider;
import com.dalleno.firstime.modules.MeModule;

class MeListItemTypeProvider implements ListItemTypeProvider<MeModule> {
    final MeFragment fragment;

    MeListItemTypeProvider(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of distinct values getViewType returns, which is exactly 0
        // and 1.
        return 2;
    }

    @Override
    public int getLayoutId(int position, MeModule entity) {
        return entity.itemType == 0 ? R.layout.listitem_me_image : R.layout.listitem_me_no_data;
    }

    @Override
    public int getViewType(int position, MeModule entity) {
        return entity.itemType == 0 ? 0 : 1;
    }
}
