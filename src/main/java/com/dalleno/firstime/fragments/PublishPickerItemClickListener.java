/*
 * Handles a choice in the photo source dialog opened from the add cell. It closes that dialog,
 * then position 0 starts the fragment's camera capture. Any other position opens AlbumGridActivity
 * with the current image data parcelled under "bimp".
 */
package com.dalleno.firstime.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dalleno.firstime.albumselect.AlbumGridActivity;

class PublishPickerItemClickListener implements AdapterView.OnItemClickListener {
    final PublishGridItemClickListener listener;

    PublishPickerItemClickListener(PublishGridItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid listener stores the dialog on the fragment before showing it, so it is set by
        // the time an item is tapped.
        listener.fragment.dialog.dismiss();
        if(position==0){
            listener.fragment.takePhoto();
        }else{
            //相册选择图片
            Intent intent = new Intent(listener.fragment.getActivity(), AlbumGridActivity.class);
            Bundle bundle=new Bundle();
            bundle.putParcelable("bimp", listener.fragment.imageData);
            intent.putExtras(bundle);
            listener.fragment.startActivity(intent);
        }
    }
}
