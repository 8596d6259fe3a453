/*
 * Lets the user choose up to MAX_COUNT photos from the device's image store. onCreate takes an
 * earlier selection from the "bimp" extra, or starts empty, and loads every image path, newest
 * first, into albumPaths. It then hands itself to AlbumGridAdapter, which reads albumPaths and
 * bimp directly. Each tap adds or removes a path in both lists of bimp, and the confirm button
 * posts the selection on the default EventBus inside an AlbumDataHolder, then closes.
 */
package com.dalleno.firstime.albumselect;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.sdk.util.DeviceUtils;
import com.dalleno.firstime.R;
import com.dalleno.firstime.common.BaseActivity;
import com.dalleno.firstime.event.AlbumDataHolder;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 相册选择：显示手机里的图片，最多选6张，点完成后把选择结果发给发布页
 */
public class AlbumGridActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Cap on selections, also shown in the confirm label and in the limit toast.
     */
    static final int MAX_COUNT = 6;

    /**
     * Read by AlbumGridAdapter to tick selected items; onItemClick changes images and imagePaths
     * together.
     */
    BimpData bimp;
    final ArrayList<String> albumPaths = new ArrayList<String>();
    private AlbumGridAdapter adapter;
    private TextView tvConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_grid);
        // Without the extra the selection starts empty.
        bimp = getIntent().getParcelableExtra("bimp");
        if (bimp == null) {
            bimp = new BimpData();
        }
        // Runs before the adapter is attached, so the grid's first layout sees the full list.
        loadAlbum();
        GridView gridView = (GridView) findViewById(R.id.album_grid);
        adapter = new AlbumGridAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        tvConfirm = (TextView) findViewById(R.id.album_confirm);
        // The activity is the click listener for both buttons; onClick tells them apart by view
        // id.
        tvConfirm.setOnClickListener(this);
        findViewById(R.id.album_back).setOnClickListener(this);
        updateConfirm();
    }

    /**
     * 读取手机图片，最新的在前
     */
    private void loadAlbum() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves the grid empty.
        if (cursor == null) return;
        try {
            while (cursor.moveToNext()) {
                // Column 0 is DATA, the file path, which is the only column requested.
                albumPaths.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
    }

    private void updateConfirm() {
        // Fills the album_confirm string with the current count and the cap.
        tvConfirm.setText(getString(R.string.album_confirm, bimp.imagePaths.size(), MAX_COUNT));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = albumPaths.get(position);
        // A tap on a selected path deselects it; remove(path) takes a String, so it removes by
        // value, not by index.
        if (bimp.imagePaths.contains(path)) {
            bimp.imagePaths.remove(path);
            bimp.images.remove(path);
        } else if (bimp.imagePaths.size() < MAX_COUNT) {
            bimp.imagePaths.add(path);
            bimp.images.add(path);
        } else {
            DeviceUtils.showToast(this, getString(R.string.album_max_tip, MAX_COUNT));
            return;
        }
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album_back:
                finish();
                break;
            case R.id.album_confirm:
                AlbumDataHolder holder = new AlbumDataHolder();
                holder.album = bimp;
                // Posted just before finish; only subscribers registered at this moment receive
                // the selection.
                EventBus.getDefault().post(holder);
                finish();
                break;
        }
    }
}
