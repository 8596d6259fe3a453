/*
 * Runs the settings tab. It shows either the logged-in user row or a login button, and opens the
 * login, profile, password or feedback screens. It also switches between the default skin and a
 * night skin. As the PullableScrollView is pulled, it fades in the title bar and moves the header
 * image's negative padding toward zero. Login state comes from UserPrefs on each onResume and from
 * EventBus events while the view exists. The title bar colour is kept as separate red, green and
 * blue values so setTitleAlpha can redraw it at any alpha.
 */
package com.dalleno.firstime.fragments;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.sdk.mvp.BaseFragment;
import com.android.sdk.mvp.BasePresenter;
import com.android.sdk.mvp.MvpView;
import com.android.sdk.skin.manager.SkinManager;
import com.android.sdk.util.DeviceUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dalleno.firstime.R;
import com.dalleno.firstime.autoload.PullListener;
import com.dalleno.firstime.autoload.PullableScrollView;
import com.dalleno.firstime.autoload.ScrollStateListener;
import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.common.session.AppPrefs;
import com.dalleno.firstime.common.session.UserPrefs;
import com.dalleno.firstime.data.HomePresenter;
import com.dalleno.firstime.event.BooleanHolder;
import com.dalleno.firstime.event.ByteArrayHolder;
import com.dalleno.firstime.event.EmptyHolder;
import com.dalleno.firstime.event.LoginModuleHolder;
import com.dalleno.firstime.event.StringHolder;
import com.dalleno.firstime.glide.CircleCropTransformation;
import com.dalleno.firstime.modules.LoginModule;
import com.dalleno.firstime.upload.UploadUtils;
import com.dalleno.firstime.view2.HomeView;

import de.greenrobot.event.EventBus;

public class SettingFragment extends BaseFragment implements PullListener, ScrollStateListener, HomeView {

    @Bind(R.id.btn_login)Button btnLogin;
    AppPrefs appPrefs;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_modify_pass)
    LinearLayout llModifyPass;
    @Bind(R.id.ll_feedback)
    LinearLayout llFeedback;
    @Bind(R.id.rl_login_out)
    RelativeLayout rlLoginOut;
    int titleRed;//当前主题色的成分
    int titleGreen;
    int titleBlue;
    @Bind(R.id.image)
    ImageView mHeaderImage;
    @Bind(R.id.ll_titlebar)
    LinearLayout llTitlebar;
    @Bind(R.id.layout)
    PullableScrollView scrollView;
    @Bind(R.id.sv_avator)
    ImageView ivPhoto;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.ll_user)
    RelativeLayout llUser;
    @Bind(R.id.ll_change_skin)
    LinearLayout llChangeSkin;
    /**
     * Negative pixel size of 100dp, set in initViews. It serves as the scroll view's top margin
     * shift, the header image's resting padding, and the scroll distance over which the title bar
     * becomes opaque.
     */
    private int headerOffset;
    @Bind(R.id.rlyt_title)
    RelativeLayout rlytTitle;

    /**
     * Because headerOffset is negative, the ratio is scrollY over 100dp in pixels, clamped to
     * 0..1. Example: with headerOffset -300 and scrollY 150, alpha is 0.5, giving an argb alpha of
     * 127.
     */
    private void setTitleAlpha(float scrollY) {
        float alpha = -scrollY / headerOffset;

        if (alpha > 1) {
            alpha = 1;
        }

        if (alpha < 0) {
            alpha = 0;
        }

        llTitlebar.setBackgroundColor(Color.argb((int) (alpha * 255), titleRed, titleGreen, titleBlue));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    @Override
    protected void initViews() {
        ivBack.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.main_tab_setting));
        appPrefs = AppPrefs.getInstance(getActivity());
        scrollView.setOverScrollListener(this);
        scrollView.setOverScrollTinyListener(this);

        // The negative top margin pulls the scroll view up by 100dp so the header image sits
        // partly under the title bar.
        headerOffset = -(int) DeviceUtils.dpToPx(getActivity(), 100);


        // From KitKat on, the status bar height is added back. Example: headerOffset -300 with
        // statusBarHeight 75 gives a top margin of -225.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            params.setMargins(0, headerOffset + AppConfig.statusBarHeight, 0, 0);
            scrollView.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            params.setMargins(0, headerOffset, 0, 0);
            scrollView.setLayoutParams(params);
        }

        //获取当前主题色
        titleRed = Color.red(SkinManager.getInstance().getColor(R.color.sk_title_bar));
        titleGreen = Color.green(SkinManager.getInstance().getColor(R.color.sk_title_bar));
        titleBlue = Color.blue(SkinManager.getInstance().getColor(R.color.sk_title_bar));

        // Puts the header padding and title alpha in their resting state before any scroll event
        // arrives.
        onScrollEnd();
    }

    /**
     * btn_login always opens login. The user, password and feedback rows open login instead of
     * their screen whenever AppConfig.uid is empty. Feedback uses startEmptyEditActivity, while
     * profile and password use startEmptyActivity.
     */
    @OnClick({R.id.ll_user, R.id.btn_login, R.id.ll_modify_pass, R.id.ll_feedback, R.id.ll_change_skin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                UploadUtils.startEmptyEditActivity(getActivity(), R.layout.fragment_login);
                break;
            case R.id.ll_user:
                if (TextUtils.isEmpty(AppConfig.uid))
                    UploadUtils.startEmptyEditActivity(getActivity(), R.layout.fragment_login);
                else
                    UploadUtils.startEmptyActivity(getActivity(), R.layout.fragment_modify_info);
                break;
            case R.id.ll_modify_pass:
                if (TextUtils.isEmpty(AppConfig.uid))
                    UploadUtils.startEmptyEditActivity(getActivity(), R.layout.fragment_login);
                else
                    UploadUtils.startEmptyActivity(getActivity(), R.layout.fragment_modify_pass);
                break;
            case R.id.ll_feedback:
                if (TextUtils.isEmpty(AppConfig.uid))
                    UploadUtils.startEmptyEditActivity(getActivity(), R.layout.fragment_login);
                else
                    UploadUtils.startEmptyEditActivity(getActivity(), R.layout.fragment_feedback);
                break;
            case R.id.ll_change_skin:
                // Loading night.skin hands the outcome to SettingSkinListener. Restoring the
                // default skin posts BooleanHolder(true) so onEvent(BooleanHolder) and other
                // subscribers re-read the colours.
                if (!SkinManager.getInstance().isExternalSkin()) {//切换到其他皮肤
                    SkinManager.getInstance().load(AppConfig.skinDir + "night.skin", new SettingSkinListener(this));
                } else {
                    SkinManager.getInstance().restoreDefaultTheme();
                    EventBus.getDefault().post(new BooleanHolder(true));
                }

                break;
        }
    }

    /**
     * Both pull callbacks are left empty, so pulling to load or refresh has no effect on this
     * screen.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * setTitleAlpha always gets a non-negative distance. Padding changes are skipped when t is
     * negative, when l is 0, or once the bottom padding has reached 0.
     */
    @Override
    public void onScrollChanged(int l, int t) {
        setTitleAlpha(Math.abs(t));
        if (t < 0 || l == 0 || mHeaderImage.getPaddingBottom() == 0)
            return;
        // Example: headerOffset -300 and t 200 give padding -200. From t 600 on, padding is capped
        // at 0, and the paddingBottom check then ignores further scrolls until onScrollEnd resets
        // it.
        int padding = headerOffset + t / 2;
        if (padding > 0) padding = 0;
        mHeaderImage.setPadding(padding, 0, padding, padding);
    }

    @Override
    public void onScrollEnd() {
        mHeaderImage.setPadding(headerOffset, 0, headerOffset, headerOffset);
        setTitleAlpha(0f);
    }

    /**
     * The presenter is built with the application context rather than the activity.
     */
    public HomePresenter newPresenter() {
        return new HomePresenter(getActivity().getApplicationContext());
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Unregistering here pairs with registering in onViewCreated. Events therefore reach the
     * view-touching handlers only while the views exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Shows avatar bytes with the default avatar as placeholder, center-cropped and then cut into
     * a circle.
     */
    public void onEvent(ByteArrayHolder holder) {
        Glide.with(this).load(holder.bytes)
                .placeholder(R.drawable.avatar_default)
                .centerCrop()
                .transform(new BitmapTransformation[]{new CircleCropTransformation(getActivity())})
                .into(ivPhoto);
    }

    public void onEvent(StringHolder holder) {
        tvUsername.setText(holder.text);
    }

    /**
     * The holder's value is ignored. Only the stored colour parts change, and the bar takes the
     * new colour on the next setTitleAlpha call.
     */
    public void onEvent(BooleanHolder holder) {
        titleRed = Color.red(SkinManager.getInstance().getColor(R.color.sk_title_bar));
        titleGreen = Color.green(SkinManager.getInstance().getColor(R.color.sk_title_bar));
        titleBlue = Color.blue(SkinManager.getInstance().getColor(R.color.sk_title_bar));
    }

    /**
     * Switches to the logged-in state. The avatar is loaded from cdnUrlPrimary joined with the
     * module's avatar path.
     */
    public void onEvent(LoginModuleHolder holder) {
        llUser.setVisibility(View.VISIBLE);
        btnLogin.setVisibility(View.GONE);
        tvUsername.setText(holder.module.nickname);
        Glide.with(this).load(AppConfig.cdnUrlPrimary + holder.module.avatar)
                .placeholder(R.drawable.avatar_default)
                .transform(new BitmapTransformation[]{new CircleCropTransformation(getActivity())})
                .into(ivPhoto);
    }

    /**
     * Switches to the logged-out state with the login button showing.
     */
    public void onEvent(EmptyHolder holder) {
        llUser.setVisibility(View.GONE);
        btnLogin.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the login state from UserPrefs, which covers events missed while the view was gone.
     * getUser must return a non-null module here, since uid is read at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        LoginModule module = UserPrefs.getInstance(getActivity()).getUser();
        if (TextUtils.isEmpty(module.uid)) {
            llUser.setVisibility(View.GONE);
            btnLogin.setVisibility(View.VISIBLE);
        } else {
            llUser.setVisibility(View.VISIBLE);
            btnLogin.setVisibility(View.GONE);
            Glide.with(this).load(AppConfig.cdnUrlPrimary + module.avatar)
                    .placeholder(R.drawable.avatar_default)
                    .transform(new BitmapTransformation[]{new CircleCropTransformation(getActivity())})
                    .into(ivPhoto);
            tvUsername.setText(module.nickname);
        }
    }
}
