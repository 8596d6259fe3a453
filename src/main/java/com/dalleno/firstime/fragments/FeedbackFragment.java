/*
 * Chat-style feedback screen. The list is loaded through FeedbackPresenter once the views exist,
 * and showData swaps in the returned entries. Sending appends the user's message locally with
 * their name, avatar and current time, scrolls to it and clears the input. An empty send shows a
 * toast at most once every 3 seconds. Tapping the title bar hides the keyboard, and back finishes
 * the activity.
 */
package com.dalleno.firstime.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.sdk.mvp.BaseFragment;
import com.android.sdk.util.DeviceUtils;
import com.dalleno.firstime.R;
import com.dalleno.firstime.common.session.UserPrefs;
import com.dalleno.firstime.data.FeedbackPresenter;
import com.dalleno.firstime.modules.FeedbackModule;
import com.dalleno.firstime.modules.FeedbackModuleInfo;
import com.dalleno.firstime.view2.FeedbackView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FeedbackFragment extends BaseFragment implements FeedbackView<FeedbackModuleInfo> {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.rlyt_title)
    RelativeLayout rlytTitle;
    @Bind(R.id.btn_send)
    TextView btnSend;
    @Bind(R.id.et_feedback)
    EditText etFeedback;
    @Bind(R.id.lv_feedback)
    ListView lvFeedback;

    /**
     * Shared by showData and send: showData replaces the reference, and send appends to whichever
     * list is current.
     */
    public ArrayList<FeedbackModule> feedbackModules;
    FeedbackAdapter adapter;

    /**
     * Time of the last empty-content toast, used to throttle repeats.
     */
    long lastToastTime;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initViews() {

        tvTitle.setText(getString(R.string.feedback));

        // The cast requires the title bar's parent to be a LinearLayout; its margins are zeroed.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlytTitle.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        rlytTitle.setLayoutParams(params);

        adapter = new FeedbackAdapter(this, this, feedbackModules, R.layout.listitem_feedback_text);
        // A fresh list gives a send before any showData something to append to; the adapter
        // receives lists only through setData.
        feedbackModules = new ArrayList<>();
        lvFeedback.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Loading starts only after the views exist, because showData writes to the
        // adapter and the list view.
        super.onViewCreated(view, savedInstanceState);
        ((FeedbackPresenter) presenter).loadFeedback();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    protected com.android.sdk.mvp.BaseView getMvpView() {
        return this;
    }

    @Override
    public com.android.sdk.mvp.BasePresenter initPresenter() {
        return createPresenter();
    }

    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(getActivity().getApplicationContext());
    }

    @OnClick({R.id.iv_back, R.id.rlyt_title, R.id.btn_send})
    public void onClick(View v) {
        String content;
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.rlyt_title:
                DeviceUtils.hideKeyboard(getActivity());
                break;
            case R.id.btn_send:
                content = etFeedback.getText().toString();
                // Whitespace-only text is not empty for TextUtils.isEmpty, so it is sent.
                if (!TextUtils.isEmpty(content)) {
                    FeedbackModule feedback = new FeedbackModule();
                    // Requires a stored user; name and avatar are copied from it at send time.
                    feedback.username = UserPrefs.getInstance(getActivity()).getUser().nickname;
                    // The time is local, year first, with 24-hour clock and seconds, e.g. the
                    // pattern yyyy-MM-dd HH:mm:ss.
                    feedback.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    feedback.suggest = content;
                    feedback.avatar = UserPrefs.getInstance(getActivity()).getUser().avatar;
                    feedbackModules.add(feedback);
                    adapter.setData(feedbackModules);
                    adapter.notifyDataSetChanged();
                    // Scrolls to the entry just added at the end.
                    lvFeedback.setSelection(adapter.getCount() - 1);
                    etFeedback.setText("");
                } else {
                    // Throttle example: a toast at 0 ms, a tap at 2000 ms is ignored, and a tap at
                    // 3500 ms shows it again.
                    if ((System.currentTimeMillis() - lastToastTime) > 3000L) {
                        DeviceUtils.showToast(getActivity(), getString(R.string.feedback_content_empty_error));
                        lastToastTime = System.currentTimeMillis();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(String text) {
        DeviceUtils.showToast(getActivity(), text);
    }

    @Override
    public void showData(FeedbackModuleInfo feedbackModuleInfo) {
        // The presenter's list becomes the backing list, so later sends append to it directly.
        feedbackModules = feedbackModuleInfo.data;
        adapter.setData(feedbackModules);
        adapter.notifyDataSetChanged();
        lvFeedback.setSelection(adapter.getCount() - 1);
    }
}
