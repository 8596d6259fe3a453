/*
 * Hosts three bottom tabs, me, recommend and setting, and swaps a content fragment for each.
 * onCreate binds views, then initTabs fills the icon and text arrays and selects tab 0. selectTab
 * resets every tab's look, marks the chosen one, creates its fragment on first use and keeps it
 * for later, then replaces the content area with it. A back press is consumed and exits only when
 * it comes within two seconds of the previous one.
 */
package com.dalleno.firstime;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.sdk.util.DeviceUtils;
import com.dalleno.firstime.common.BaseActivity;
import com.dalleno.firstime.fragments.MeFragment;
import com.dalleno.firstime.fragments.RecommendFragment;
import com.dalleno.firstime.fragments.SettingFragment;

public class MainActivity extends BaseActivity {
    @Bind(R.id.iv_me)
    ImageView ivMe;
    @Bind(R.id.tv_me)
    TextView tvMe;
    @Bind(R.id.iv_recommand)
    ImageView ivRecommand;
    @Bind(R.id.tv_recommed)
    TextView tvRecommed;
    @Bind(R.id.tv_recommed_round)
    TextView tvRecommedRound;
    @Bind(R.id.iv_setting)
    ImageView ivSetting;
    @Bind(R.id.tv_setting)
    TextView tvSetting;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @Bind(R.id.frameLayout_content)
    FrameLayout frameLayoutContent;

    private MeFragment meFragment;
    private RecommendFragment recommendFragment;
    private SettingFragment settingFragment;

    /**
     * Starts at 0, so the first back press always shows the exit hint.
     */
    private long lastBackPressTime;
    private String currentTag;
    private Fragment currentFragment;
    /**
     * Index 0 is me, 1 recommend, 2 setting; filled by initTabs, and selectTab reads every slot,
     * so it must not run before that.
     */
    private TextView[] tabTexts = new TextView[3];
    private ImageView[] tabIcons = new ImageView[3];


    /**
     * 切换tab.
     *
     * @param index tab的序号
     */
    void selectTab(int index) {
        // Resets all tabs first, so exactly one ends up highlighted.
        for (ImageView imageView : tabIcons) {
            imageView.setSelected(false);
        }
        int unselectColor = getResources().getColor(R.color.sk_tab_text_unselect);
        for (TextView textView : tabTexts) {
            textView.setSelected(false);
            textView.setTextColor(unselectColor);
        }
        // An index outside 0..2 throws here, before any fragment change.
        tabIcons[index].setSelected(true);
        tabTexts[index].setTextColor(getResources().getColor(R.color.sk_tab_text));
        switch (index) {
            case 0:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                }
                currentFragment = meFragment;

                currentTag = "ME";
                break;
            case 1:
                if (recommendFragment == null) {
                    recommendFragment = new RecommendFragment();
                }
                currentFragment = recommendFragment;
                currentTag = "RECOMMEND";
                break;
            case 2:
                if (settingFragment == null) {
                    settingFragment = new SettingFragment();
                }
                currentFragment = settingFragment;
                currentTag = "SETTING";
                break;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Each switch is pushed onto the back stack, one entry per tab tap.
        ft.addToBackStack(null);
        ft.replace(R.id.frameLayout_content, currentFragment, currentTag);
        // Commits even after state has been saved, without throwing; the switch may then be lost
        // on restore.
        ft.commitAllowingStateLoss();
    }

    void initTabs() {
        tabIcons[0] = ivMe;
        tabIcons[1] = ivRecommand;
        tabIcons[2] = ivSetting;
        tabTexts[0] = tvMe;
        tabTexts[1] = tvRecommed;
        tabTexts[2] = tvSetting;
        // 默认选择"我"标签.
        selectTab(0);
    }

    @OnClick(value = {R.id.rl_me, R.id.rl_recommand, R.id.rl_setting})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_me:
                selectTab(0);
                break;
            case R.id.rl_recommand:
                selectTab(1);
                break;
            case R.id.rl_setting:
                selectTab(2);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views must be bound before initTabs copies them into the arrays.
        ButterKnife.bind(this);
        initTabs();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10000 ms with the last at 0 shows the hint and records 10000; a
            // press at 11500 ms, 1500 apart, finishes.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                DeviceUtils.showToast(this, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default back handling does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
