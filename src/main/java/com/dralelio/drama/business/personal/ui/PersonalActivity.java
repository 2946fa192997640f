/*
 * Lets the signed-in user edit their nickname, introduction and avatar. initData fills the fields
 * from stored user info. Submit checks that neither field is empty, sends them through the view
 * model, then saves the returned user and closes. The avatar goes through several steps: a
 * permission check, a camera/gallery dialog, a camera capture into a fixed cache file or a gallery
 * pick, a square UCrop crop into a timestamped cache file, and finally a circular preview and
 * upload. onActivityResult routes each step by request code, and a successful upload writes the
 * new URL into the stored user.
 */
package com.dralelio.drama.business.personal.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.permissions.XXPermissions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.UCrop;
import com.dralelio.drama.R;
import com.dralelio.drama.business.personal.vm.PersonalActivityVM;
import com.dralelio.drama.common.utils.UserInfoManage;
import com.dralelio.drama.model.LoginBean;
import com.dralelio.drama.model.convert.ResultConvert;
import com.dralelio.drama.uicomponent.base.BaseActivity;
import com.dralelio.drama.uicomponent.widget.CameraDialog;
import com.dralelio.drama.uicomponent.widget.ContainsEmojiEditText;
import com.dralelio.drama.uicomponent.widget.DramaActionBar;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

/**
 * 个人主页页面
 */


public class PersonalActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "PersonalActivity";
    public ImageView personal_iv;
    public ContainsEmojiEditText name;
    public ContainsEmojiEditText mIntroduction;
    /**
     * The cached user, replaced after a successful edit and updated after an avatar upload. It is
     * null when nothing is stored, and then the fields stay empty and an uploaded URL is not
     * persisted.
     */
    public LoginBean loginBean;
    public TextView mTv_submit;
    public PersonalActivityVM personalActivityVM;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    public void initView() {
        // The back icon simply finishes the activity, without saving.
        getDramaActionBar().setStyle(DramaActionBar.ActionBarStyle.BACK_CENTER_TITLE)
                .setBarBackgroundColor(getResources().getColor(R.color.white))
                .setBackIcon(R.mipmap.ic_back)
                .setCenterTitle(R.string.personal_homepage)
                .setCenterTextColor(Color.BLACK)
                .addClickListeners(DramaActionBar.BACK_ICON_MASK, v -> {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }).build();
        personal_iv = findViewById(R.id.personal_iv);
        name = findViewById(R.id.name);
        mIntroduction = findViewById(R.id.introduction);
        mTv_submit = findViewById(R.id.tv_submit);
        personal_iv.setOnClickListener(this);
        mTv_submit.setOnClickListener(this);
    }

    @Override
    public void initData() {
        personalActivityVM = new ViewModelProvider(this).get(PersonalActivityVM.class);
        personalActivityVM.getEditUserInfoData().observe(this, this::handleEditUserData);
        personalActivityVM.getUploadAvatarData().observe(this, this::handleUploadAvatarData);
        loginBean = UserInfoManage.getUserInfo();
        if (loginBean != null) {
            // The same default portrait is used as the placeholder while loading and when the load
            // fails.
            RequestOptions requestOptions = new RequestOptions()
                    .circleCrop()
                    .placeholder(R.mipmap.ic_personalpage_portrait)
                    .error(R.mipmap.ic_personalpage_portrait);
            Glide.with(this)
                    .load(loginBean.getAvatarUrl())
                    .apply(requestOptions)
                    .into(personal_iv);
            name.setText(loginBean.getNickname());
            mIntroduction.setText(loginBean.getIntroduction());
        }
    }

    private void handleEditUserData(ResultConvert<LoginBean> result) {
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<LoginBean>() {
            @Override
            public void onFailed(int code, String message) {
                ToastUtils.showShort(getString(R.string.update_personal_fail));
            }

            @Override
            public void onSuccess(LoginBean data) {
                // The server's returned user overwrites the stored one before the screen closes.
                UserInfoManage.saveUserInfo(data);
                loginBean = data;
                finish();
            }
        });
    }

    private void handleUploadAvatarData(ResultConvert<String> result) {
        result.handleConvertResult(new ResultConvert.ResultCovertCallback<String>() {
            @Override
            public void onFailed(int code, String message) {
                ToastUtils.showShort(getString(R.string.update_personal_fail));
            }

            @Override
            public void onSuccess(String avatarUrl) {
                // The URL is saved only when it is non-empty and a cached user exists. The success
                // toast is shown in either case.
                if (!TextUtils.isEmpty(avatarUrl) && loginBean != null) {
                    loginBean.setAvatarUrl(avatarUrl);
                    UserInfoManage.saveUserInfo(loginBean);
                }
                ToastUtils.showShort(getString(R.string.update_personal_avatar_success));
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_iv:
                // All three permissions must be held before the dialog opens. If any is missing,
                // they are requested and the method returns; tracking is logged first because the
                // early return skips the call at the end.
                String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                if (!XXPermissions.isGranted(this, permission)) {
                    requestPermission(permission);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                name.setCursorVisible(false);
                mIntroduction.setCursorVisible(false);
                // pai leads to the camera path and tu to the gallery path, each with its own
                // permission check.
                CameraDialog cameraDialog = new CameraDialog(this, new CameraDialog.DtatListener() {
                    @Override
                    public void pai() {
                        checkCarmerPermission();
                    }

                    @Override
                    public void tu() {
                        checkSDCardPermission();
                    }
                });
                cameraDialog.show();
                break;
            case R.id.tv_submit:
                MobclickAgent.onEvent(this, "personal_home_page_save");
                String nickNames = name.getText().toString();
                String introduction = mIntroduction.getText().toString();
                // Both fields must be non-empty. Each early return logs the click itself, since
                // the trailing tracking call is skipped.
                if (TextUtils.isEmpty(nickNames)) {
                    ToastUtils.showShort(getString(R.string.enter_one_user_name));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (TextUtils.isEmpty(introduction)) {
                    ToastUtils.showShort(getString(R.string.personal_profile_cannot_be_empty));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                personalActivityVM.requestEitUserInfoData(this, nickNames, introduction);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void noPermission(List<String> deniedPermission, boolean never) {
        // After the base handling, a toast is added only when the permissions were denied
        // permanently.
        super.noPermission(deniedPermission, never);
        if (never) {
            ToastUtils.showShort(R.string.camera_file_permission_never_denied);
        }
    }

    /**
     * Request codes that let onActivityResult tell a camera capture from a gallery pick; crop
     * results use UCrop.REQUEST_CROP.
     */
    public static final int REQUEST_CAMERA = 100;
    public static final int REQUEST_GALLERY = 101;

    //检查是否有读取和相机权限
    private void checkCarmerPermission() {
        // The camera path needs CAMERA and READ_EXTERNAL_STORAGE. Otherwise the permissions are
        // requested and camera() is not called on this tap.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            camera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 20);
        }
    }

    private void checkSDCardPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            gallery();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 30);
        }
    }

    /**
     * Where the camera is told to write its photo; onActivityResult reads it back to start the
     * crop.
     */
    public Uri imageUri;

    /**
     * 选择相册
     */
    private void gallery() {
        //相册
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Accepts any image MIME type; the picked URI comes back in the result intent.
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * 调起相机
     */
    private void camera() {
        // The file has a fixed name in the external cache and is deleted and recreated before each
        // capture. An IOException is only printed, and the capture still proceeds.
        File image = new File(getExternalCacheDir(), "output_image.jpg");
        try {
            if (image.exists()) {
                // 删除旧的文件
                image.delete();
            }
            // 创建新的文件
            image.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 大于等于版本24（安卓7.0）的场合
            imageUri = FileProvider.getUriForFile(this, "com.dralelio.drama.fileprovider", image);
        } else {
            // 小于android 版本7.0（24）的场合
            imageUri = Uri.fromFile(image);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full image to imageUri, so the result
        // intent is not read for this request.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    if (imageUri == null) {
                        // The field is lost when the activity is recreated; the capture file has a fixed name.
                        imageUri = Uri.fromFile(new File(getExternalCacheDir(), "output_image.jpg"));
                    }
                    // The captured photo is passed straight on to the crop step.
                    startCrop(imageUri);
                }
                break;

            case REQUEST_GALLERY:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // A gallery pick returns the chosen image's URI in the result intent.
                        startCrop(data.getData());
                    }
                }
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    // The output is the file URI built in startCrop. It is shown at once with a
                    // circle crop, then turned into a File through java.net.URI for upload; a
                    // URISyntaxException is only printed.
                    final Uri resultUri = UCrop.getOutput(data);
                    String crop = resultUri + "";

                    RequestOptions requestOptions = RequestOptions.circleCropTransform();
                    Glide.with(PersonalActivity.this)
                            .load(resultUri)
                            .apply(requestOptions)
                            .into(personal_iv);
                    try {
                        uploadFile(new File(new URI(resultUri.toString())));
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
            default:
                break;
        }
    }

    /**
     * 开始裁剪
     *
     * @param uri
     */
    private void startCrop(Uri uri) {
        UCrop uCrop;
        UCrop.Options options = new UCrop.Options();

        // A timestamped name gives every crop its own file in the external cache.
        Uri destination = Uri.fromFile(new File(getExternalCacheDir(),
                System.currentTimeMillis() + ".jpg"));
        uCrop = UCrop.of(uri, destination);
        //UCrop的一些设置方法
        uCrop.withAspectRatio(1, 1);

        // Gesture and toolbar settings only change the crop screen's look and behaviour; the 1:1
        // ratio set above is what makes the avatar square.
        options.setAllowedGestures(3, 0, 3);
        options.setToolbarTitle("移动和缩放");
        options.setCropGridStrokeWidth(2);
        options.setCropFrameStrokeWidth(10);
        options.setMaxScaleMultiplier(3);
        options.setHideBottomControls(true);
        options.setShowCropGrid(true);
        options.setCircleDimmedLayer(false);
        options.setShowCropFrame(false);
        options.setToolbarWidgetColor(Color.parseColor("#ffffff"));
        options.setDimmedLayerColor(Color.parseColor("#AA000000"));
        options.setToolbarColor(Color.parseColor("#000000"));
        options.setStatusBarColor(Color.parseColor("#000000"));
        options.setCropGridColor(Color.parseColor("#ffffff"));
        options.setCropFrameColor(Color.parseColor("#ffffff"));
        uCrop.withOptions(options);
        // Launches the crop screen; its result returns to onActivityResult with
        // UCrop.REQUEST_CROP.
        uCrop.start(this);
    }

    /**
     * 上传头像文件
     *
     * @param file
     */
    private void uploadFile(File file) {
        // The upload goes through the view model, and the result is delivered to
        // handleUploadAvatarData.
        personalActivityVM.requestUploadAvatarData(this, file);
    }

}
