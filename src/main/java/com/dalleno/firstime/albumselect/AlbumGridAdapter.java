/*
 * Grid adapter that shows every path in AlbumGridActivity's albumPaths, loading each file with
 * Glide and ticking the box when the path is in the current selection. It keeps no data of its
 * own, so notifyDataSetChanged after the activity changes bimp is enough to redraw the ticks.
 */
package com.dalleno.firstime.albumselect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalleno.firstime.R;

import java.io.File;

/**
 * 相册图片网格，已选的打勾
 */
class AlbumGridAdapter extends BaseAdapter {

    final AlbumGridActivity activity;

    AlbumGridAdapter(AlbumGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.albumPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.albumPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so both the image and the check state are set on every call;
        // otherwise a reused row would keep the previous path's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.album_grid_item, parent, false);
        }
        String path = activity.albumPaths.get(position);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.album_item_image);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.album_item_check);
        // Starting a new Glide load into a recycled ImageView replaces the load that view had
        // pending.
        Glide.with(activity).load(new File(path)).centerCrop().into(imageView);
        checkBox.setChecked(activity.bimp.imagePaths.contains(path));
        return convertView;
    }
}
