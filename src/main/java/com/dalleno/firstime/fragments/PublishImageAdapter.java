/*
 * Feeds the publish screen's image grid: one cell per picked image, loaded with Glide and
 * centre-cropped, plus a trailing add cell that shows a placeholder icon. Cells are recycled
 * through a holder kept in the view's tag. refresh() redraws the grid and then asks the fragment
 * to update its grid layout.
 */
package com.dalleno.firstime.fragments;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalleno.firstime.R;

/**
 * GridView图片适配器
 */
@SuppressLint("HandlerLeak")
public class PublishImageAdapter extends BaseAdapter {
    final PublishFragment publishFragment;
    private LayoutInflater inflater; // 视图容器

    /**
     * Passed to Glide.with so image loads follow this fragment's lifecycle; its activity also
     * gives the inflater its context.
     */
    Fragment fragment;

    public PublishImageAdapter(PublishFragment publishFragment, Fragment fragment) {
        this.publishFragment = publishFragment;
        inflater = LayoutInflater.from(fragment.getActivity());
        this.fragment = fragment;
    }

    public void refresh() {
        notifyDataSetChanged();
        publishFragment.updateGridLayout();
    }

    @Override
    public int getCount() {
        // One more than the image count because the last cell is the add button, e.g. 6 images
        // give 7 cells.
        return (publishFragment.imageData.images.size() + 1);
    }

    @Override
    public Object getItem(int arg0) {

        return null;
    }

    @Override
    public long getItemId(int arg0) {

        return 0;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        final PublishImageViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_published_grida,
                    parent, false);
            viewHolder = new PublishImageViewHolder(this);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PublishImageViewHolder) convertView.getTag();
        }
        // A recycled view may be the add cell hidden at six images.
        viewHolder.imageView.setVisibility(View.VISIBLE);
        // Only the last position is the add cell; at index 6, when six images are already picked,
        // it is hidden so no more can be added.
        if (index == publishFragment.imageData.images.size()) {
            // The icon is decoded from resources again on every bind of the add cell.
            viewHolder.imageView.setImageBitmap(BitmapFactory.decodeResource(
                    publishFragment.getResources(), R.drawable.ic_addpic_unfocused));
            if (index == 6) {
                viewHolder.imageView.setVisibility(View.GONE);
            }
        } else {
            // Glide replaces any earlier request on this ImageView, so a recycled cell starts
            // loading the new image in place of the old one.
            Glide.with(fragment)
                    .load(publishFragment.imageData.images.get(index))
                    .centerCrop()
                    .into(viewHolder.imageView);
        }

        return convertView;
    }
}
