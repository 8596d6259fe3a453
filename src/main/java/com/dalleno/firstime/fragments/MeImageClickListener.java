/*
 * Opens the full-screen image viewer when a picture inside a MeModule row is tapped. It passes the
 * whole bit_images list and the tapped index to EmptyActivity, together with the circle image
 * detail layout.
 */
package com.dalleno.firstime.fragments;

import android.content.Intent;

import com.dalleno.firstime.R;
import com.dalleno.firstime.activitys.EmptyActivity;
import com.dalleno.firstime.modules.MeModule;
import com.dalleno.firstime.upload.UploadUtils;
import com.dalleno.firstime.view.OnImageSelectListener;

class MeImageClickListener implements OnImageSelectListener {
    final MeModuleAdapter adapter;

    /**
     * lastClickTime lives on the shared adapter, so the one-second guard spans every row. The time
     * is stored even when a tap is ignored. Example: taps at 10 000, 10 600 and 11 400 ms open at
     * most once, because each gap is under 1000 ms.
     */
    @Override
    public void onImageSelected(MeModule meModule, int position) {

        // open the detail only for loaded images and ignore taps within a second of the last one
        if (meModule.bit_images.get(position).hasload && System.currentTimeMillis() - adapter.lastClickTime > 1000) {
            Intent intent = new Intent(adapter.meFragment.getActivity(), EmptyActivity.class);
            intent.putParcelableArrayListExtra("images", meModule.bit_images);
            intent.putExtra("position", position);
            UploadUtils.startActivityWithResId(adapter.meFragment.getActivity(), R.layout.fragment_circle_image_detail, intent);
            // Passing 0, 0 turns off the activity transition animation.
            adapter.meFragment.getActivity().overridePendingTransition(0, 0);
        }
        adapter.lastClickTime = System.currentTimeMillis();

    }

    MeImageClickListener(MeModuleAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
