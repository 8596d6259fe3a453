/*
 * Handles taps on the publish screen's image grid, where the position equal to the image count is
 * the trailing add cell. That cell opens a camera/album picker dialog, built once and reused
 * afterwards, and hides the keyboard. Any other cell opens PhotoActivity with the tapped index as
 * "ID" and the image data parcelled under "bimp".
 */
package com.dalleno.firstime.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.sdk.util.DeviceUtils;
import com.dalleno.firstime.R;
import com.dalleno.firstime.albumselect.PhotoActivity;
import com.dalleno.firstime.dialog.DialogHelper;

class PublishGridItemClickListener implements AdapterView.OnItemClickListener {
    final PublishFragment fragment;

    PublishGridItemClickListener(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // E.g. with 3 images, positions 0 to 2 are photos and 3 is the add cell, matching the
        // adapter's count of size + 1.
        if (position == fragment.imageData.images.size()) {
            if(fragment.dialog==null) {
                String[] menuList = new String[]{fragment.getString(R.string.camara), fragment.getString(R.string.album)};
                // The picker's listener dismisses fragment.dialog, so the dialog is stored here
                // before any item can be chosen.
                fragment.dialog = DialogHelper.create(fragment.getActivity()).showMenuDialog(fragment.getString(R.string.select_photo), menuList, new PublishPickerItemClickListener(this));
            }else{
                fragment.dialog.show();
            }
            DeviceUtils.hideKeyboard(fragment.getActivity());//隐藏键盘
        } else {
            Intent intent = new Intent(fragment.getActivity(), PhotoActivity.class);
            intent.putExtra("ID", position);
            Bundle bundle=new Bundle();
            bundle.putParcelable("bimp",fragment.imageData);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        }
    }


}
