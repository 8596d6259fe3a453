/*
 * Shows the user's own records in a pull-to-refresh list that pages forward. loadRecords is
 * requested when the view is created, on load-more, and when a LoginModuleHolder arrives, and
 * MePresenter delivers each page to showData. presenter.startNum tells a first page from a later
 * one and counts the records shown so far. Before a record is added to the adapter, its time is
 * formatted and its image string is turned into URLs and sized image slots.
 */
package com.dalleno.firstime.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.sdk.mvp.BaseFragment;
import com.android.sdk.mvp.MvpView;
import com.android.sdk.util.DeviceUtils;
import com.android.sdk.util.NumberUtils;
import com.dalleno.firstime.R;
import com.dalleno.firstime.autoload.PullableLayout;
import com.dalleno.firstime.autoload.PullableListListener;
import com.dalleno.firstime.autoload.PullableListView;
import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.data.MePresenter;
import com.dalleno.firstime.event.BooleanHolder;
import com.dalleno.firstime.event.EmptyHolder;
import com.dalleno.firstime.event.LoginModuleHolder;
import com.dalleno.firstime.modules.CircleImageLoadModule;
import com.dalleno.firstime.modules.MeModule;
import com.dalleno.firstime.modules.MeModuleInfo;
import com.dalleno.firstime.upload.UploadUtils;
import com.dalleno.firstime.view2.MeView;
import com.dalleno.firstime.voice.VoiceRecorder;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class MeFragment extends BaseFragment<MeView<MeModuleInfo>
        , MePresenter> implements PullableListListener, MeView<MeModuleInfo> {
    @Bind(R.id.lv_me)
    PullableListView lvMe;
    @Bind(R.id.refresh_view)
    PullableLayout refreshView;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    MeModuleAdapter adapter;
    boolean isPlaying;

    VoiceRecorder voicePlayer;
    AnimationDrawable voiceAnimation;
    ImageView voiceView;
    TextView timeView;
    SimpleDateFormat secondFormat = new SimpleDateFormat("ss");
    /**
     * This bitmap goes into every image slot. showData decodes it once, before the first
     * prepareModule call that reads it.
     */
    private Bitmap defaultImage;


    private void prepareModule(MeModule module) {
        // record_time is in seconds, so it is multiplied by 1000 to get milliseconds. The long
        // literal keeps that product in long arithmetic.
        module.time = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA).format(NumberUtils.toNumber(module.record_time) * 1000L);
        module.images = new ArrayList<>();
        if (!TextUtils.isEmpty(module.img)) {
            // img holds names joined by '-', and each name is prefixed with the primary CDN base.
            // images is reset even when img is empty, but bit_images and height are set only when
            // it is not.
            String[] imgs = module.img.split("-");
            for (int i = 0; i < imgs.length; i++) {
                module.images.add(AppConfig.cdnUrlPrimary + imgs[i]);
            }
            module.bit_images = new ArrayList<>();
            for (int i = 0; i < module.images.size(); i++) {
                String image_url = module.images.get(i);
                CircleImageLoadModule imageLoadModule = new CircleImageLoadModule();
                imageLoadModule.index = i;
                imageLoadModule.image_original = image_url;
                // A single image is screen width minus 76dp wide and 200dp tall. Otherwise each
                // image in the three-per-row grid is square with side (screenWidth − 88dp)/3; for
                // example, with 1080px and 88dp = 264px that gives 272px.
                if (module.images.size() == 1) {
                    imageLoadModule.image = defaultImage;
                    imageLoadModule.url = image_url;
                    imageLoadModule.width = (int) (AppConfig.screenWidth - DeviceUtils.dpToPx(getActivity(), 76));
                    imageLoadModule.height = (int) DeviceUtils.dpToPx(getActivity(), 200);
                } else {
                    imageLoadModule.image = defaultImage;
                    imageLoadModule.url = image_url;
                    imageLoadModule.width = (int) ((AppConfig.screenWidth - DeviceUtils.dpToPx(getActivity(), 88)) / 3);
                    imageLoadModule.height = imageLoadModule.width;
                }
                module.bit_images.add(imageLoadModule);
            }

            module.height = computeImagesHeight(module);
        }
    }

    /**
     * Grid height is rows × (first slot height + three 2dp gaps), minus one row's gaps, where rows
     * = (count − 1)/3 + 1. For 4 images 100px tall with a 2px gap: 2 rows, so (100 + 6) × 2 − 6 =
     * 206. Zero slots give 0.
     */
    private float computeImagesHeight(MeModule module) {
        int splitHeight = (int) DeviceUtils.dpToPx(getActivity(), 2);
        float imageHeight = 0;
        if (module.bit_images.size() > 0) {
            imageHeight = (module.bit_images.get(0).height + splitHeight * 3) * ((module.bit_images.size() - 1) / 3 + 1)
                    - splitHeight * 3;
        }
        return imageHeight;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initViews() {
        // EventBus dispatches to the onEvent methods below by their parameter type until onDestroy
        // unregisters this fragment.
        EventBus.getDefault().register(this);
        ivBack.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.main_tab_me));
        ivRight.setImageResource(R.drawable.ic_add);
        voicePlayer = new VoiceRecorder(getActivity());
        voicePlayer.setListener(new MeAudioPlayerListener(this));
        adapter = new MeModuleAdapter(this, this, null, new MeListItemTypeProvider(this));
        lvMe.setAdapter(adapter);
        refreshView.setOnRefreshListener(new MeFragmentPullListener(this));
        // Load-more starts hidden and off, and showData turns it on once a first page brings
        // records.
        lvMe.setOnLoadListener(this);
        lvMe.setLoadmoreVisible(false);
        lvMe.setHasMoreData(false);
    }

    @Override
    public void initData() {
    }

    /**
     * 该方法是上拉加载更多的回调方法
     */
    @Override
    public void onLoadMore(PullableListView listView) {
        // The next page is requested only when the list reports it can load more.
        if (lvMe.canLoadMore()) {
            presenter.loadRecords();
        }
    }

    @Override
    public void showData(MeModuleInfo result) {
        refreshView.refreshFinish(0);
        if (defaultImage == null) {
            defaultImage = BitmapFactory.decodeResource(getResources(), R.drawable.default_image);
        }
        // startNum 0 marks a first page, so the list is cleared. If there are no records, a single
        // placeholder with itemType −1 is shown. Otherwise the records are added and startNum
        // advances by their count, so 10 records leave it at 10.
        if (presenter.startNum == 0) {
            adapter.clearModules();
            if (result.data.size() == 0) {
                MeModule placeholderModule = new MeModule();
                placeholderModule.itemType = -1;
                adapter.addModule(placeholderModule);
                lvMe.setLoadmoreVisible(false);
            } else {
                presenter.startNum += result.data.size();
                for (int i = 0; i < result.data.size(); i++) {
                    prepareModule(result.data.get(i));
                    adapter.addModule(result.data.get(i));
                }

                lvMe.setLoadmoreVisible(true);
                lvMe.setHasMoreData(true);
            }
        } else {
            // 加载更多
            if (result.data.size() == 0) {
                // An empty later page ends paging. The early return skips notifyDataSetChanged,
                // since the adapter has not changed.
                lvMe.finishLoading();
                lvMe.setHasMoreData(false);
                return;
            } else {
                presenter.startNum += result.data.size();
                for (int i = 0; i < result.data.size(); i++) {
                    prepareModule(result.data.get(i));
                    adapter.addModule(result.data.get(i));
                }
                lvMe.finishLoading();
                lvMe.setHasMoreData(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String reason) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public MePresenter createPresenter() {
        return new MePresenter(getActivity().getApplicationContext());
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    public void startVoice() {
        voiceAnimation.start();
        voicePlayer.play();
        isPlaying = true;
    }

    public void stopVoice() {
        voiceAnimation.stop();
        voicePlayer.pause();
        voiceView.setBackgroundResource(R.drawable.voice_left3);
        isPlaying = false;
    }

    @OnClick({R.id.iv_back, R.id.iv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                // An empty uid means not logged in, so login opens instead of publishing.
                if (TextUtils.isEmpty(AppConfig.uid)) {
                    UploadUtils.startEmptyEditActivity(getActivity(), R.layout.fragment_login);
                } else {
                    UploadUtils.startEmptyActivity(getActivity(), R.layout.fragment_publish);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A BooleanHolder triggers the list's own refresh, and the holder's value is ignored.
     */
    public void onEvent(BooleanHolder holder) {
        lvMe.refresh();
    }

    public void onEvent(LoginModuleHolder holder) {
        presenter.loadRecords();
    }

    /**
     * Resets startNum and feeds showData an empty page, which takes the first-page branch and
     * leaves only the placeholder.
     */
    public void onEvent(EmptyHolder holder) {
        presenter.startNum = 0;
        MeModuleInfo temp = new MeModuleInfo();
        temp.data = new ArrayList<>();
        showData(temp);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page is requested as soon as the view has been created.
        presenter.loadRecords();
    }
}
