/*
 * Shows the selection from the "bimp" extra in a ViewPager, one page per entry of images, opened
 * at the position in the "ID" extra, or 0 if it is absent.
 */
package com.dalleno.firstime.albumselect;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.dalleno.firstime.R;
import com.dalleno.firstime.common.BaseActivity;

/**
 * 浏览已选择的图片，从点击的那张开始
 */
public class PhotoActivity extends BaseActivity {

    BimpData bimp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_photo);
        bimp = getIntent().getParcelableExtra("bimp");
        // Without the extra the pager has no pages.
        if (bimp == null) {
            bimp = new BimpData();
        }
        ViewPager pager = (ViewPager) findViewById(R.id.album_pager);
        pager.setAdapter(new PhotoPagerAdapter(this));
        pager.setCurrentItem(getIntent().getIntExtra("ID", 0));
    }
}
