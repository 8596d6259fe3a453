/*
 * Holds a grid cell's image view so PublishImageAdapter can reuse it from the view tag without
 * another findViewById.
 */
package com.dalleno.firstime.fragments;

import android.widget.ImageView;

public class PublishImageViewHolder {
    public ImageView imageView;
    final PublishImageAdapter adapter;

    public PublishImageViewHolder(PublishImageAdapter adapter) {
        this.adapter = adapter;
    }
}
