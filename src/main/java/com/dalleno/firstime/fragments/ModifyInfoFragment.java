/*
 * Shows the signed-in user's profile (avatar, nickname, sex, email, area), lets each be changed,
 * and offers logout. initViews copies the stored user from UserPrefs into the presenter's
 * userInfo, the avatar flow below writes into that object, and onExit hands it to the presenter's
 * saveInfo. A new avatar is taken by camera or chosen from the gallery, passes through a system
 * crop activity, and comes back as a bitmap that is JPEG-encoded into userInfo.avatar64 with
 * avatarChanged set. The presenter field is cast to ModifyInfoPresenter throughout, so
 * createPresenter must keep returning that type.
 */
package com.dalleno.firstime.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.sdk.mvp.BaseFragment;
import com.android.sdk.mvp.MvpPresenter;
import com.android.sdk.mvp.MvpView;
import com.android.sdk.util.DeviceUtils;
import com.android.sdk.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.dalleno.firstime.R;
import com.dalleno.firstime.autoload.PullableScrollView;
import com.dalleno.firstime.common.session.UserPrefs;
import com.dalleno.firstime.common.AppConfig;
import com.dalleno.firstime.data.ModifyInfoPresenter;
import com.dalleno.firstime.dialog.DialogHelper;
import com.dalleno.firstime.event.ByteArrayHolder;
import com.dalleno.firstime.event.EmptyHolder;
import com.dalleno.firstime.glide.RoundedCornersTransformation;
import com.dalleno.firstime.modules.LoginModule;
import com.dalleno.firstime.modules.ModifyInfoModule;
import com.dalleno.firstime.view2.ModifyInfoView;

import de.greenrobot.event.EventBus;

import java.io.File;

public class ModifyInfoFragment extends BaseFragment implements ModifyInfoView<ModifyInfoModule> {

    /******************************** 除创建presenter&view外，其他标准化的初始化，先放在这里 *********************************/
    @Bind(R.id.ll_modify_avatar) LinearLayout llModifyAvatar;
    @Bind(R.id.ll_modify_nickname) LinearLayout llModifyNickname;
    @Bind(R.id.rb_man) RadioButton rb_man;
    @Bind(R.id.rb_woman) RadioButton rb_woman;
    @Bind(R.id.ll_modify_email) LinearLayout llModifyEmail;
    @Bind(R.id.ll_modify_area) LinearLayout llModifyArea;
    @Bind(R.id.ll_modify_loginout) LinearLayout llModifyLoginout;
    @Bind(R.id.iv_back) ImageView ivBack;
    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.layout) PullableScrollView layout;
    @Bind(R.id.tv_nickname) TextView tvNickname;
    @Bind(R.id.rg_sex) RadioGroup rgSex;
    @Bind(R.id.tv_email) TextView tvEmail;
    @Bind(R.id.tv_area) TextView tvArea;
    @Bind(R.id.iv_avatar) ImageView ivAvatar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_modify_info;
    }

    @Override
    public MvpPresenter getPresenter() {
        // Returns a fresh ModifyInfoPresenter on each call; nothing is cached here.
        return createPresenter();
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    @Override
    protected void initViews() {
        // The stored user is loaded into the presenter and avatarChanged is reset, so each setup
        // starts from saved data with no pending avatar; the texts and checks below are filled
        // from that copy.
        tvTitle.setText(getString(R.string.modifyinfo));
        ((ModifyInfoPresenter) presenter).userInfo = UserPrefs.getInstance(getActivity().getApplicationContext()).getUser();
        ((ModifyInfoPresenter) presenter).avatarChanged = false;
        tvNickname.setText(((ModifyInfoPresenter) presenter).userInfo.nickname);
        tvEmail.setText(((ModifyInfoPresenter) presenter).userInfo.email);
        tvArea.setText(((ModifyInfoPresenter) presenter).userInfo.area);
        // Registered before the checks below, so the RadioGroup's listener can be notified by
        // those setChecked calls as well as by later taps.
        rgSex.setOnCheckedChangeListener(new SexCheckedListener(this));
        // Only "2" selects the woman button; any other value, including null, is rewritten to "1"
        // and selects man, so a missing or unknown sex is saved as "1".
        if ("2".equals(((ModifyInfoPresenter) presenter).userInfo.sex)) {
            rb_man.setChecked(false);
            rb_woman.setChecked(true);
        } else {
            ((ModifyInfoPresenter) presenter).userInfo.sex = "1";
            rb_man.setChecked(true);
            rb_woman.setChecked(false);
        }
        // The stored avatar value is appended to AppConfig.cdnUrlPrimary to form the URL; Glide
        // shows avatar_default until it loads, center-crops it and rounds its corners with a
        // radius of 7.
        Glide.with(this).load(AppConfig.cdnUrlPrimary + ((ModifyInfoPresenter) presenter).userInfo.avatar).placeholder
                (R.drawable.avatar_default).centerCrop().transform(new RoundedCornersTransformation
                (getActivity(), 7)).into(ivAvatar);
    }

    /**
     * saveInfo receives the edited userInfo before super.onExit runs; avatar64 is null at that
     * point unless handleCropResult produced a new image during this visit.
     */
    @Override
    public void onExit() {
        // Drop the encoded avatar unless a new one was picked
        if (!((ModifyInfoPresenter) presenter).avatarChanged)
            ((ModifyInfoPresenter) presenter).userInfo.avatar64 = null;
        ((ModifyInfoPresenter) presenter).saveInfo();
        super.onExit();
    }

    @Override
    public void onPrepare() {

    }

    static final String cameraUri = "file://"
            + AppConfig.imageCacheDir
            + "/camera.jpg";
    /**
     * Built on the first avatar tap and reused afterwards, so later taps only call show().
     */
    AlertDialog avatarDialog;

    // =============================================== 以上是标准化的东西==============================================

    /******************************** Presenter的自定义创建 ****************************************/
    public ModifyInfoPresenter createPresenter() {
        return new ModifyInfoPresenter(getActivity().getApplicationContext());
    }

    /*******************************************************************************************/

    /******************************** MVP方法回调区 ******************************************/
    @Override
    public void showData(ModifyInfoModule module) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void hideLoading() {

    }

    /******************************************************************************************/

    /******************************** Butterknife事件快速注册 ******************************************/
    @OnClick({R.id.ll_modify_avatar, R.id.ll_modify_nickname, R.id
            .ll_modify_email, R.id.ll_modify_area, R.id
            .ll_modify_loginout, R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_modify_avatar:
                // The first tap builds the menu through DialogHelper; the item listener dismisses
                // it before launching anything, and position 0 is the camera and 1 the album,
                // matching the order of items.
                if (avatarDialog == null) {
                    String[] items = {getString(R.string.camara), getString(R.string.album)};
                    avatarDialog = DialogHelper.create(getActivity()).showMenuDialog(getString(R.string.select_photo),
                            items, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    avatarDialog.dismiss();
                                    switch (position) {
                                        case 0:  // 打开相机
                                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                            // 指定调用相机拍照后照片的储存路径
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConfig.imageCacheDir + "/camera.jpg")));
                                            // Request code 1000 marks a camera shot; the camera
                                            // writes to imageCacheDir/camera.jpg through
                                            // EXTRA_OUTPUT, and onActivityResult reopens that file
                                            // by the same path, so both paths must stay equal.
                                            startActivityForResult(intent, 1000);
                                            break;
                                        case 1: // 打开相册
                                            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                            pickIntent.setType("image/*");
                                            // Request code 1001 marks a gallery pick, whose result
                                            // URI is resolved in onActivityResult.
                                            startActivityForResult(pickIntent, 1001);
                                            break;
                                    }
                                }
                            });
                } else {
                    avatarDialog.show();
                }
                break;
            case R.id.ll_modify_nickname:
                // Nickname, email and area use the same edit dialog, prefilled from the current
                // userInfo value, with a listener that receives this fragment.
                DialogHelper.create(getActivity()).showEditDialog(getString(R.string.modifyinfo_modify_nickname),
                        ((ModifyInfoPresenter) presenter).userInfo.nickname,
                        getString(R.string.modifyinfo_modify_nickname_hint), getString(R.string
                                .btn_yes), getString(R.string.btn_cancel), new
                                NicknameDialogListener(this), null);
                break;
            case R.id.ll_modify_email:
                DialogHelper.create(getActivity()).showEditDialog(getString(R.string.modifyinfo_modify_email),
                        ((ModifyInfoPresenter) presenter).userInfo.email,
                        getString(R.string.modifyinfo_modify_email_hint), getString(R.string
                                .btn_yes), getString(R.string.btn_cancel), new
                                EmailDialogListener(this), null);
                break;
            case R.id.ll_modify_area:
                DialogHelper.create(getActivity()).showEditDialog(getString(R.string.modifyinfo_modify_area),
                        ((ModifyInfoPresenter) presenter).userInfo.area,
                        getString(R.string.modifyinfo_modify_area_hint), getString(R.string
                                .btn_yes), getString(R.string.btn_cancel), new
                                AreaDialogListener(this), null);
                break;
            case R.id.ll_modify_loginout:
                // Logout clears the stored user and the global uid, replaces userInfo with an
                // empty LoginModule, posts an EmptyHolder on the default EventBus for any
                // subscriber, then finishes the activity.
                UserPrefs.getInstance(getActivity()).clearUser();
                AppConfig.uid = "";
                ((ModifyInfoPresenter) presenter).userInfo = new LoginModule();
                EventBus.getDefault().post(new EmptyHolder());
                getActivity().finish();
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            default:
                break;
        }
    }


    /******************************************************************************************/

    private void handleCropResult(Intent data) {
        // Reads the bitmap the crop activity returns under the "data" extra, which is there
        // because startCrop asks for return-data; with no extras nothing happens, and a missing
        // bitmap shows a failure toast.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            if (photo == null) {
                DeviceUtils.showToast(getActivity(), "选择失败");
            } else {
                ((ModifyInfoPresenter) presenter).userInfo.avatar64 = ImageUtils.bitmapToBytes(photo, Bitmap.CompressFormat.JPEG, 100);
                // The bytes just encoded at JPEG quality 100 feed the avatar preview, the
                // ByteArrayHolder event posted for other subscribers, and avatar64 for saving;
                // setting avatarChanged keeps onExit from clearing them.
                Glide.with(this).load(((ModifyInfoPresenter) presenter).userInfo.avatar64).placeholder
                        (R.drawable.avatar_default).centerCrop().transform(new RoundedCornersTransformation
                        (getActivity(), 7)).into(ivAvatar);
                EventBus.getDefault().post(new ByteArrayHolder(((ModifyInfoPresenter) presenter).userInfo.avatar64));
                ((ModifyInfoPresenter) presenter).avatarChanged = true;
            }
        }
    }

    private void startCrop(Uri uri) {
        // The result arrives as request code 1002 with the bitmap inline in the extras, which
        // handleCropResult reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 480);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);//取消人脸识别
        startActivityForResult(intent, 1002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera, gallery or crop step ends the flow here; any other result code goes
        // on to the switch.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            case 1000: // 调用相机拍照
                File temp = new File(AppConfig.imageCacheDir + "/camera.jpg");
                startCrop(Uri.fromFile(temp));   // 开始对图片进行裁剪处理
                break;
            case 1001: // 直接从相册获取
                // From KitKat on, the picked content URI is turned into a file path via
                // ImageUtils.getPath and wrapped as a file URI before cropping; older versions
                // pass the URI as returned.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    startCrop(Uri.fromFile(new File(ImageUtils.getPath(getActivity(), data.getData()))));
                } else {
                    startCrop(data.getData());
                }

                break;
            case 1002: // 取得裁剪后的图片
                // The crop result is read only when an Intent came back.
                if (data != null) {
                    handleCropResult(data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind uses the view returned by super.onCreateView as the source for the
        // @Bind fields and @OnClick listeners.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding after super.onDestroyView nulls the bound fields, so view fields must not be
        // touched once the view is gone.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


}
