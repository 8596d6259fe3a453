/*
 * Shows a paged list of recommendations with pull-to-refresh and load-more. onViewCreated asks the
 * presenter for the first page, and onLoadMore asks for later pages while the list reports more
 * data. showData receives each page. The presenter's startNum is both the paging offset and the
 * switch in showData: 0 means the page replaces the list, and any other value appends it.
 */
package com.dalleno.firstime.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.sdk.mvp.BaseFragment;
import com.android.sdk.mvp.MvpView;
import com.android.sdk.mvp.Presenter;
import com.dalleno.firstime.R;
import com.dalleno.firstime.autoload.PullableLayout;
import com.dalleno.firstime.autoload.PullableListListener;
import com.dalleno.firstime.autoload.PullableListView;
import com.dalleno.firstime.data.RecommendPresenter;
import com.dalleno.firstime.modules.RecommendModule;
import com.dalleno.firstime.modules.RecommendModuleInfo;
import com.dalleno.firstime.view2.RecommendView;

public class RecommendFragment extends BaseFragment implements PullableListListener, RecommendView<RecommendModuleInfo> {

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Bind(R.id.lv_recommend)
    PullableListView lvRecommend;

    @Bind(R.id.refresh_view)
    PullableLayout refreshView;

    RecommendListAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    @Override
    protected void initViews() {
        ivBack.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.main_tab_recommend));
        adapter = new RecommendListAdapter(this, this, null, new RecommendItemTypeProvider(this));
        lvRecommend.setAdapter(adapter);

        refreshView.setOnRefreshListener(new RecommendRefreshListener(this));
        lvRecommend.setOnLoadListener(this);
        // Load-more stays hidden and disabled until the first non-empty page arrives.
        lvRecommend.setLoadmoreVisible(false);
        lvRecommend.setHasMoreData(false);

        adapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadMore(PullableListView lv) {
        // Once a page comes back empty, hasMoreData is false and reaching the list's end makes no
        // further request.
        if (lvRecommend.hasMoreData()) {
            ((RecommendPresenter) presenter).loadRecommend();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((RecommendPresenter) presenter).loadRecommend();
    }

    @Override
    public void showData(RecommendModuleInfo moduleInfo) {
        refreshView.refreshFinish(0);     // 刷新指示
        // Example: a first page of 10 items sets startNum to 10, the next page of 10 is appended
        // and raises it to 20, and an empty page after that ends paging.
        if (((RecommendPresenter) presenter).startNum == 0) { //refresh
            adapter.clear();

            if (moduleInfo.data.size() == 0) {
                // An empty first page shows as a single entry with itemType -1 rather than as an
                // empty list.
                RecommendModule module = new RecommendModule();
                module.itemType = -1;
                adapter.add(module);
                lvRecommend.setLoadmoreVisible(false); // has no data, don't show LoadMore
            } else {
                ((RecommendPresenter) presenter).startNum += moduleInfo.data.size();
                for (int i = 0; i < moduleInfo.data.size(); i++) {
                    adapter.add(moduleInfo.data.get(i));
                }
                lvRecommend.setLoadmoreVisible(true);
                // Any non-empty page turns load-more on, even one shorter than a full page; only
                // an empty page ends paging.
                lvRecommend.setHasMoreData(true);
            }

        } else { //load more
            if (moduleInfo.data.size() == 0) {              // 没有数据了
                lvRecommend.finishLoading();
                lvRecommend.setHasMoreData(false);
                // Returns before notifyDataSetChanged because no items were added.
                return;
            } else {
                ((RecommendPresenter) presenter).startNum += moduleInfo.data.size();
                for (int i = 0; i < moduleInfo.data.size(); i++) {
                    adapter.add(moduleInfo.data.get(i));
                }
                lvRecommend.finishLoading();
                lvRecommend.setHasMoreData(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String error) {

    }

    public RecommendPresenter createModel() {
        // The presenter gets the application context rather than the activity.
        return new RecommendPresenter(getActivity().getApplicationContext());
    }

    @Override
    public Presenter createPresenter() {
        return createModel();
    }
}
