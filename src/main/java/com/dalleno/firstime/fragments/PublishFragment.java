/*
 * Lets the user compose a post of text, camera photos and one voice clip, then hands it to a
 * PublishPresenter to upload and publish. Photos come either from takePhoto and onActivityResult
 * or from an AlbumDataHolder posted on EventBus. They live in imageData, which the grid adapter
 * reads when refreshed. Voice state is split between hasVoice and playing and fields on the
 * presenter's publishModule, and refreshVoiceViews shows it in the record, time and delete views.
 * The send click copies the text, queues one upload per photo and, unless everything is empty,
 * publishes and closes the activity.
 */
package com.dalleno.firstime.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.sdk.mvp.BaseFragment;
import com.android.sdk.mvp.MvpView;
import com.android.sdk.mvp.Presenter;
import com.android.sdk.util.DeviceUtils;
import com.dalleno.firstime.R;
import com.dalleno.firstime.albumselect.BimpData;
import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.data.PublishPresenter;
import com.dalleno.firstime.event.AlbumDataHolder;
import com.dalleno.firstime.modules.PublishModule;
import com.dalleno.firstime.modules.UploadModule;
import com.dalleno.firstime.view2.PublishView;
import com.dalleno.firstime.voice.VoiceRecorder;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class PublishFragment extends BaseFragment implements PublishView<PublishModule> {

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_right)
    TextView tvRight;

    @Bind(R.id.gv_pic)
    GridView gvPic;

    @Bind(R.id.et_content)
    EditText etContent;

    @Bind(R.id.iv_record)
    ImageView ivRecord;

    @Bind(R.id.tv_record_time)
    TextView tvRecordTime;

    @Bind(R.id.iv_delete)
    ImageView ivDelete;

    /**
     * imagePaths sets both the grid size and the uploads; an album event replaces this whole
     * object.
     */
    BimpData imageData;

    /**
     * takePhoto sets this name and onActivityResult reads it to find the captured file, so it must
     * keep its value until the result comes back.
     */
    private String cameraFileName = "";
    private final String fileUriPrefix = "file://" + AppConfig.imageCacheDir + "/";
    private PublishImageAdapter picAdapter;

    private int picCount = 1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration lasts as long as the view and is undone in onDestroyView, so album events
        // only reach a fragment that has views to refresh.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers AlbumDataHolder posts here by method name; the album replaces the current
     * selection rather than being merged into it.
     */
    public void onEvent(AlbumDataHolder holder) {
        this.imageData = holder.album;
        picAdapter.refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_publish;
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(getString(R.string.publish));
        tvRight.setText(getString(R.string.publish_send));

        imageData = new BimpData();

        picAdapter = new PublishImageAdapter(this, this);
        gvPic.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gvPic.setAdapter(picAdapter);
        gvPic.setOnItemClickListener(new PublishGridItemClickListener(this));

        ivRecord.getViewTreeObserver().addOnGlobalLayoutListener(new PublishRecordLayoutListener(this));

        picAdapter.refresh();
        // Clip lengths are durations: formatted in UTC, no zone offset is added.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The recorder's listener and result handler are both set before ivRecord gets its touch
        // listener.
        recorder = new VoiceRecorder(getActivity());
        recorderHandler = new PublishRecordHandler(this);
        recorder.setListener(new PublishRecordCallback(this));
        recorder.setResultHandler(recorderHandler);
        ivRecord.setOnTouchListener(new PublishRecordTouchListener(this));
    }

    /**
     * Sizes the grid as one row wide enough for all its cells: photo count plus one, capped at 6,
     * in dp scaled by density. Example: 2 photos at density 2.0 give count 3 and width 540 + 2×10
     * + 20 = 580 px, with 180 px columns and 10 px gaps. Does nothing when gvPic is null.
     */
    final void updateGridLayout() {
        if (gvPic != null) {
            int itemWidth = 90;
            int horizontalSpacing = 5;
            int count = imageData.imagePaths.size() + 1;
            if (count > 6) {
                //do not support more than 6 photos in one message
                count = 6;
            }
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            float density = dm.density;
            int width = (int) (count * itemWidth * density)
                    + (int) ((count > 1 ? count - 1 : 0) * (horizontalSpacing * density))
                    + (int) (10 * density);

            // The cast requires gvPic's parent to be a LinearLayout; any other parent type throws
            // ClassCastException here.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gvPic.getLayoutParams();
            params.width = width;
            gvPic.setLayoutParams(params);
            gvPic.setColumnWidth((int) (itemWidth * density));
            gvPic.setHorizontalSpacing((int) (horizontalSpacing * density));
            gvPic.setStretchMode(GridView.NO_STRETCH);
            gvPic.setNumColumns(count);
        }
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

    public PublishPresenter createModel() {
        // The presenter gets the application context, so it holds no reference to the activity.
        return new PublishPresenter(getActivity().getApplicationContext());
    }

    @Override
    public void destroy() {
        recorder.release();
        super.destroy();
    }

    public void showData(PublishModule module) {

    }

    @Override
    public Presenter createPresenter() {
        return createModel();
    }

    public void takePhoto() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The millisecond timestamp gives each capture a new name, so earlier photos in the cache
        // directory are not overwritten.
        cameraFileName = "dici_camera_" + System.currentTimeMillis() + ".jpg";
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.parse(fileUriPrefix + cameraFileName));
        // Request code 1000 is the value onActivityResult matches for the camera.
        startActivityForResult(cameraIntent, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only cancellation is filtered out; any other result code is handled as a success.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            case 1000: //camera
                // When six photos are already held, the new capture is dropped but the adapter is
                // still refreshed. Otherwise the same path goes into both imagePaths and images.
                if (imageData.imagePaths.size() < 6) { //limit to 6 for the max number a single publish message could contain
                    imageData.imagePaths.add(AppConfig.imageCacheDir + "/" + cameraFileName);
                    imageData.images.add(AppConfig.imageCacheDir + "/" + cameraFileName);
                    picCount++;
                }
                picAdapter.refresh();
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_delete, R.id.iv_record, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_record:
                // Play and pause apply only once a clip exists; without one, this click changes
                // nothing.
                if (hasVoice) {
                    if (playing) {
                        recorder.pause();
                    } else {
                        recorder.play();
                    }
                    playing = !playing;
                    ivRecord.setImageResource(playing ? R.drawable.voice_playing : R.drawable.voice_play);
                }
                break;
            case R.id.iv_delete:
                // Clears the local flags and the clip stored in publishModule, so a later send
                // finds no voice data.
                hasVoice = false;
                playing = false;
                ((PublishPresenter) presenter).publishModule.voiceData = null;
                ((PublishPresenter) presenter).publishModule.voiceLen = "";
                ((PublishPresenter) presenter).publishModule.voice = "";
                refreshVoiceViews();
                break;
            case R.id.tv_right:
                ((PublishPresenter) presenter).publishModule.record = etContent.getText().toString();
                // Each photo becomes an UploadModule keyed by uid, index and time in seconds. For
                // example, uid 7, index 0 at second 1234 gives "7_0_1234.jpg", so photos sent
                // within the same second differ only by index.
                for (int i = 0; i < imageData.imagePaths.size(); i++) {
                    UploadModule module = new UploadModule();
                    module.data = imageData.imagePaths.get(i);
                    module.key = AppConfig.uid + "_" + i + "_" + System.currentTimeMillis() / 1000 + ".jpg";
                    ((PublishPresenter) presenter).uploads.add(module);
                }

                // The emptiness test runs after the uploads are queued, so photos alone make a
                // post valid. The send is refused only when the text is empty, there is no voice
                // data and there are no uploads.
                if (TextUtils.isEmpty(((PublishPresenter) presenter).publishModule.record)
                        && ((PublishPresenter) presenter).publishModule.voiceData == null
                        && ((PublishPresenter) presenter).uploads.size() == 0) {
                    DeviceUtils.showToast(getActivity(), "发送内容不能为空");
                } else {
                    ((PublishPresenter) presenter).uploadAndPublish();
                    // The activity closes right after uploadAndPublish is called, without waiting
                    // for its outcome.
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * These fields are package-private, so listener classes in this package can read and change
     * them.
     */
    private Handler recorderHandler;
    VoiceRecorder recorder;
    boolean hasVoice;
    boolean playing;
    float recordButtonTop;
    AlertDialog dialog;
    /**
     * Digits are literals in this pattern, so the hour always prints as 00. With UTC, 75000 ms
     * formats as "00:01:15", and so does 3675000 ms, because mm wraps at 60.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("00:mm:ss");

    /**
     * hasVoice picks the record icon and decides whether the time label and delete button are
     * shown.
     */
    public void refreshVoiceViews() {
        ivRecord.setImageResource(hasVoice ? R.drawable.voice_play : R.drawable.publish_voice);
        tvRecordTime.setVisibility(hasVoice ? View.VISIBLE : View.GONE);
        ivDelete.setVisibility(hasVoice ? View.VISIBLE : View.GONE);
    }

}
