/*
 * Full-screen pager of images that opens and closes with an animation from the image's spot on the
 * calling screen. initViews reads the image list and start index from the activity's intent and
 * makes one SmoothImageView per image. It animates the starting view in, loads it with Glide and
 * hands the views to a ViewPager. showPage keeps the page label, current view and current module
 * in step and loads the full-size image for pages other than the first one shown. A back press
 * animates the view out, and a second press within one second finishes at once.
 */
package com.dalleno.firstime.fragments;

import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.sdk.mvp.BaseFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalleno.firstime.R;
import com.dalleno.firstime.common.AbstractActivity;
import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.data.AboutPresenter;
import com.dalleno.firstime.modules.CircleImageLoadModule;
import com.dalleno.firstime.view.photoview.HackyViewPager;
import com.dalleno.firstime.view.photoview.SmoothImageView;
import com.dalleno.firstime.view2.AboutView;

import java.util.ArrayList;

public class CircleImageDetailFragment extends BaseFragment implements AboutView {

    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;
    @Bind(R.id.tv_loading)
    TextView tvLoading;
    @Bind(R.id.ll_loading)
    LinearLayout llLoading;
    @Bind(R.id.viewpager)
    HackyViewPager viewPager;
    @Bind(R.id.tv_download)
    TextView tvDownload;
    @Bind(R.id.tv_page)
    TextView tvPage;

    /**
     * Index-aligned with views: entry i of modules is shown by entry i of views.
     */
    ArrayList<CircleImageLoadModule> modules;
    SmoothImageView currentView;
    CircleImageLoadModule currentModule;
    /**
     * imageLeft and imageTop are where the enter animation left the image on screen; they are
     * set by CircleImageTransformListener.
     */
    int currentPosition, imageLeft;  //当前显示的为第几个图片。
    int initialPosition;  //最初显示的为第几个图片。
    boolean multiImage;  //判定是单图还是多图。
    int imageTop;
    ArrayList<SmoothImageView> views;  //图片的视图。

    /**
     * Compared against the next back press to detect a double press within 1000 ms.
     */
    long lastBackPressTime;  //上次点击返回键的时间。
    private ImagePagerAdapter adapter;  //ViewPager的适配器。

    private Handler handler;
    /**
     * One instance is reused for every single-image showPage call.
     */
    private Runnable postRunnable = new LoadOriginalImageRunnable(this);

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_circle_image_detail;
    }

    @Override
    protected void initViews() {
        // Full-screen mode is requested only on KitKat and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ((AbstractActivity) getActivity()).setSwipeBackEnabled(false);
        // The intent must carry the images list, or the loop below fails; the position defaults to
        // 0.
        modules = getActivity().getIntent().getParcelableArrayListExtra("images");
        currentPosition = getActivity().getIntent().getIntExtra("position", 0);
        initialPosition = currentPosition;
        views = new ArrayList<>();
        handler = new Handler();

        for(CircleImageLoadModule module:modules)
        {
            SmoothImageView view = new SmoothImageView(getActivity());
            view.setOnPhotoTapListener(new CircleImageTapListener(this));
            // hasload is reset so that showPage loads each original image again in this viewer.
            module.hasload = false;
            views.add(view);
        }

        // A single image animates to the full screen size and is fit-centred. With several images
        // the view animates to the image's own width and height, and multiImage is set.
        if(modules.size() == 1)
        {
            currentView = views.get(currentPosition);
            CircleImageLoadModule module = modules.get(currentPosition);

            currentView.setOriginalInfo(module.width, module.height, module.locationX, module.locationY);
            currentView.setTargetSize(AppConfig.screenWidth, AppConfig.screenHeight);
            currentView.transformIn();
            currentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            currentView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            Glide.with(this).load(module.url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(currentView);
        }
        else {
            currentView = views.get(currentPosition);
            CircleImageLoadModule module = modules.get(currentPosition);

            currentView.setOriginalInfo(module.width, module.height, module.locationX, module.locationY);
            currentView.setTargetSize(module.width, module.height);
            currentView.transformIn();
            currentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(this).load(module.url).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(currentView);

            multiImage = true;
            // Only a start at index 0 calls showPage here. Because initialPosition is also 0, it
            // takes the initial branch and posts ShowCurrentImageRunnable after 100 ms.
            if (currentPosition == 0)
            {
                showPage(currentPosition);
            }
        }

        // The listener is attached to the starting view only; per the field note it records
        // imageLeft and imageTop.
        currentView.setOnTransformListener(new CircleImageTransformListener(this));
        adapter = new ImagePagerAdapter(this);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new CircleImagePageChangeListener(this));

        if (modules.size() > 0)
        {
            // The label is 1-based: position 2 of 5 images shows "3/5".
            tvPage.setText((currentPosition + 1) + "/" + views.size());
            viewPager.setCurrentItem(currentPosition);
        }
    }

    /**
     * A first press swaps in CloseOnTransformOutListener, hides the controls and plays
     * transformOut. A second press within 1000 ms, for example at 600 ms, finishes without the
     * animation. The timestamp is updated on both paths.
     */
    public void exitWithAnimation() {
        if (System.currentTimeMillis() - lastBackPressTime < 1000) {
            getActivity().finish();

        } else {
            currentView.setOnTransformListener(new CloseOnTransformOutListener(this));
            setControlsVisible(View.GONE);
            currentView.transformOut();
        }

        lastBackPressTime = System.currentTimeMillis();
    }

    public void setControlsVisible(int visible)
    {
        tvDownload.setVisibility(visible);
        tvPage.setVisibility(visible);
    }

    /**
     * tv_page falls through to default, so a tap on it does nothing here; download fetches the
     * original image as a bitmap into CircleImageSaveTarget.
     */
    @OnClick({R.id.tv_download, R.id.tv_page})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_download:
                Glide.with(getActivity()).load(modules.get(currentPosition).image_original).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new CircleImageSaveTarget(this));
                break;

            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // When finishing, the system transition is turned off so only the view's own out-animation
        // is seen.
        if (getActivity().isFinishing()) {
            getActivity().overridePendingTransition(0, 0);
        }
    }

    /**
     * currentModule follows every page. For any page other than the initial one, currentView and
     * currentPosition move to it, and its original image is loaded into CircleImageLoadTarget
     * unless hasload is already set. On the initial page currentView is left unchanged, and a
     * runnable is posted: delayed by 100 ms for multiple images, immediate for a single one.
     */
    public void showPage(int position)
    {
        tvPage.setText((position + 1) + "/" + views.size());

        currentModule = modules.get(position);
        if (initialPosition != position)
        {
            currentPosition = position;
            currentView = views.get(position);
            if (!currentModule.hasload)
            {
                Glide.with(this).load(currentModule.image_original).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter()
                        .into(new CircleImageLoadTarget(this, currentModule.image_original));
            }
        } else
        {
            currentPosition = position;
            if (multiImage)
                handler.postDelayed(new ShowCurrentImageRunnable(this), 100);
            else
                handler.post(postRunnable);
        }
    }

    @Override
    public com.android.sdk.mvp.Presenter initPresenter() {
        return createPresenter();
    }

    public AboutPresenter createPresenter() {
        return new AboutPresenter();
    }

    /**
     * Back is routed through the double-press and animation logic.
     */
    @Override
    public void onBackPressed() {
        exitWithAnimation();
    }

    @Override
    protected com.android.sdk.mvp.BaseView getMvpView() {
        return this;
    }

}
