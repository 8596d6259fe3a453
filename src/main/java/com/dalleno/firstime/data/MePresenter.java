package com.dalleno.firstime.data;

import android.content.Context;
import android.text.TextUtils;

import com.android.sdk.mvp.BasePresenter;
import com.android.sdk.volley.a.a_2;
import com.android.sdk.volley.a.j;
import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.modules.MeModuleInfo;
import com.dalleno.firstime.upload.UploadUtils;
import com.dalleno.firstime.view2.MeView;

import java.util.ArrayList;

/**
 * Description:MePresenter
 */
public class MePresenter extends BasePresenter<MeView, MeModuleInfo> {

    public int startNum;

    public MePresenter(Context context) {
        super(context);
    }

    public void loadRecords() {
        final MeView view = getView();
        if (getView() != null) {
            if (TextUtils.isEmpty(AppConfig.avatarUrl)) {
                // no logged-in user: show an empty list
                MeModuleInfo info = new MeModuleInfo();
                info.data = new ArrayList<>();
                view.showData(info);
            } else {
                view.showLoading();
                j request = new j("User/user_recordList.php");
                request.a("uid", AppConfig.avatarUrl);
                request.a("start_num", startNum + "");
                a_2.a(context).a(1, "http://app.backend.example/v1/"
                        , UploadUtils.buildHeaders(context, request.a("rtp")), request, MeModuleInfo.class, new MeCallback(this, view));
            }
        }
    }

}
