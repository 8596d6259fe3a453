/*
 * Builds and sends a new record for the current user. Callers fill publishModule and uploads.
 * uploadAndPublish then joins the upload keys into publishModule.img, hands the images and any
 * voice data to UploadHelper, and calls publish, which posts the record fields and reports through
 * PublishCallback. The voice file name is made from AppConfig.uid and the current time in seconds.
 */
package com.dalleno.firstime.data;

import android.content.Context;

import com.android.sdk.mvp.BasePresenter;
import com.android.sdk.volley.api.ApiManager;
import com.android.sdk.volley.api.RequestParams;
import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.modules.PublishModule;
import com.dalleno.firstime.modules.PublishModuleInfo;
import com.dalleno.firstime.modules.UploadModule;
import com.dalleno.firstime.upload.UploadHelper;
import com.dalleno.firstime.upload.UploadUtils;
import com.dalleno.firstime.view2.PublishView;

import java.util.ArrayList;

/**
 * <p>Description:PublishPresenter</p>
 */
public class PublishPresenter extends BasePresenter<PublishView, PublishModule> {
    /**
     * Record being published; it is created empty in the constructor and filled by callers before
     * uploadAndPublish.
     */
    public PublishModule publishModule;
    /**
     * Files to upload with the record; each key is also written into publishModule.img.
     */
    public ArrayList<UploadModule> uploads;

    public PublishPresenter(Context context) {
        super(context);
        publishModule = new PublishModule();
        uploads = new ArrayList<>();
    }

    public void publish() {
        final PublishView view = getView();
        if (view != null) {
            view.showLoading();
            RequestParams request = new RequestParams("User/user_addRecord.php");
            request.put("uid", AppConfig.uid);
            request.put("record", publishModule.record);
            request.put("img", publishModule.img);
            request.put("voice", publishModule.voice);
            request.put("voiceLen", publishModule.voiceLen);
            request.put("videos", publishModule.videos);
            ApiManager.getInstance(context).request(1, "http://app.backend.example/v1/"
                    , UploadUtils.buildHeaders(context, request.getParam("rtp")), request, PublishModuleInfo.class, new PublishCallback(this, view));
        }
    }

    public void uploadAndPublish() {
        if (getView() != null) {
            if (uploads.size() > 0) {

                // image keys are joined with "-"
                for (int i = 0; i < uploads.size(); i++) {
                    UploadModule upload = uploads.get(i);
                    // Keys a, b and c give img "a-b-c"; the first key replaces any earlier img
                    // value instead of appending to it.
                    if (i == 0) {
                        publishModule.img = upload.key;
                    } else {
                        publishModule.img += "-" + upload.key;
                    }
                }
                UploadHelper.getInstance(context.getApplicationContext()).uploadAll(0, uploads);
            }

            if (publishModule.voiceData != null) {
                // Example: uid 42 at 1000 seconds gives "42_1000.aac"; the extra data argument is
                // null because PublishUploadCallback reads none.
                String fileName = AppConfig.uid + "_" + (System.currentTimeMillis() / 1000) + ".aac";
                publishModule.voice = fileName;
                UploadHelper.getInstance(context.getApplicationContext()).upload(1, publishModule.voiceData, fileName, new PublishUploadCallback(this), null);
            }

            // publish runs right after the uploads are handed to UploadHelper, with img and voice
            // already set from the names chosen here.
            publish();
        }
    }

}
