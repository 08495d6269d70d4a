/*
 * Shows the signed-in user's name, branch, phone and avatar, and lets the user change the avatar.
 * onResume reloads the record from api/getUserById each time the screen comes to the front.
 * Tapping the avatar asks for permissions and opens a one-photo picker. onActivityResult then
 * compresses the chosen image and uploads it as Base64 to api/uploadImage. The returned URL is
 * saved through api/updateUserById, and the record is reloaded. A wait dialog stays open from the
 * pick until the update reply, an upload failure or a compression error closes it.
 */
package net.nordazo.kitchen.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.tencent.mmkv.MMKV;
import com.yanzhenjie.permission.AndPermission;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.model.HttpResponse;
import net.nordazo.kitchen.model.LoginInfo;
import net.nordazo.kitchen.utils.BaseActivity;
import net.nordazo.kitchen.utils.Common;
import net.nordazo.kitchen.utils.OkHttpUtils;
import net.nordazo.kitchen.widget.CircleImageView;

public class PersonInfoActivity extends BaseActivity {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;

    /**
     * Passed as one runtime request in startPhoto, which opens the picker only from the granted
     * callback.
     */
    private String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    @Override
    public int bindLayout() {
        return R.layout.activity_person_info;
    }

    @Override
    public void initUI() {
        activityTitle.setText("个人信息");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.activity_back, R.id.fl_name, R.id.fl_phone, R.id.iv_header})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;
            case R.id.fl_name:
                startActivity(new Intent(this, ModifyNameActivity.class));
                break;
            case R.id.fl_phone:
                startActivity(new Intent(this, ModifyPhoneActivity.class));
                break;
            case R.id.iv_header:
                startPhoto();
                break;
        }
    }

    /**
     * Reloading here, rather than in initData, picks up changes saved in ModifyNameActivity or
     * ModifyPhoneActivity when the user comes back from them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getInfo();
    }

    private void getInfo() {
        String result = MMKV.defaultMMKV().decodeString("personInfo", null);
        int id = 0;
        if (result != null) {
            LoginInfo info = new Gson().fromJson(result, LoginInfo.class);
            id = info.getUserId();
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id", String.valueOf(id));
        // On code 1 all four views are refreshed. Glide shows mine_header while the face URL loads
        // and when it fails to load.
        OkHttpUtils okHttpUtils = new OkHttpUtils(params, "api/getUserById", s -> {
            HttpResponse<LoginInfo> response = new Gson().fromJson(s, new UserReplyType(this).getType());
            if (response.getCode() == 1) {
                LoginInfo data = response.getData();
                if (data != null) {
                    tvName.setText(data.getTname());
                    tvCompany.setText(data.getBranchName());
                    tvPhone.setText(data.getPhone());
                    Glide.with(this).load(data.getFace())
                            .error(R.mipmap.mine_header).placeholder(R.mipmap.mine_header).into(ivHeader);
                }
            } else {
                ToastUtils.show(response.getMsg());
            }
        });
        okHttpUtils.post();
    }

    /**
     * Second step of the avatar change: saves the uploaded image URL as the user's face, then
     * calls getInfo so the header shows the new picture.
     */
    private void modify(String face) {
        String result = MMKV.defaultMMKV().decodeString("personInfo", null);
        int id = 0;
        if (result != null) {
            LoginInfo info = new Gson().fromJson(result, LoginInfo.class);
            id = info.getUserId();
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id", String.valueOf(id));
        params.put("face", face);
        OkHttpUtils okHttpUtils = new OkHttpUtils(params, "api/updateUserById", s -> {
            // Dismissed before parsing, so the dialog opened in onActivityResult closes whatever
            // code the server returns.
            WaitDialog.dismiss();
            HttpResponse<Object> response = new Gson().fromJson(s, new PlainReplyType(this).getType());
            if (response.getCode() == 1) {
                getInfo();
            } else {
                ToastUtils.show(response.getMsg());
            }
        });
        okHttpUtils.post();
    }

    /**
     * First step of the avatar change: sends the Base64 image. On code 1 it passes the URL in data
     * on to modify; otherwise it ends the chain itself by closing the dialog.
     */
    private void upPic(String tempBase64Code) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("base64Code", tempBase64Code);
        OkHttpUtils okHttpUtils = new OkHttpUtils(params, "api/uploadImage", s -> {
            HttpResponse<String> response = new Gson().fromJson(s, new UploadReplyType(this).getType());
            if (response.getCode() == 1) {
                String url = response.getData();
                modify(url);
            } else {
                WaitDialog.dismiss();
                ToastUtils.show("上传失败");
            }
        });
        okHttpUtils.post();
    }

    /**
     * Request code that links the picker started in startPhoto to the result handled in
     * onActivityResult.
     */
    public static int RC_CHOOSE_PHOTO = 1234;

    private void startPhoto() {
        AndPermission.with(this).runtime().permission(
                perms
        ).onDenied(
                permissions -> ToastUtils.show("请打开相关权限！")
        ).onGranted(
                list -> {
                    // Camera shots are saved under a 'system' folder at the root of external
                    // storage.
                    File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "system");

                    startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(this)
                            .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录，改成你自己拍照后要存放照片的目录。如果不传递该参数的话就没有拍照功能
                            .maxChooseCount(1) // 图片选择张数的最大值
                            .selectedPhotos(null) // 当前已选中的图片路径集合
                            .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                            .build(), RC_CHOOSE_PHOTO);
                }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, and a cancelled picker, are ignored. The picker was limited
        // to one photo, so only the first path is used.
        if (resultCode == RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            ArrayList<String> selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(data);
            WaitDialog.show("上传中...");
            try {
                // Compressing before Base64 encoding keeps the upload body smaller than the raw
                // photo file.
                Bitmap bitmap = new Compressor(this).compressToBitmap(new File(selectedPhotos.get(0)));
                String tempBase64Code = Common.getBase64FromBitmap(bitmap);
                upPic(tempBase64Code);
            } catch (IOException e) {
                e.printStackTrace();
                WaitDialog.dismiss();
                ToastUtils.show("上传失败");
            }
        }
    }

    /**
     * Gives Gson the full generic type HttpResponse<LoginInfo>, so data is built as a LoginInfo.
     */
    private static class UserReplyType extends TypeToken<HttpResponse<LoginInfo>> {
        final PersonInfoActivity activity;

        UserReplyType(PersonInfoActivity activity) {
            super();
            this.activity = activity;
        }
    }

    private static class PlainReplyType extends TypeToken<HttpResponse<Object>> {
        final PersonInfoActivity activity;

        PlainReplyType(PersonInfoActivity activity) {
            super();
            this.activity = activity;
        }
    }

    /**
     * Reads data as a String, which upPic uses as the uploaded image URL.
     */
    private static class UploadReplyType extends TypeToken<HttpResponse<String>> {
        final PersonInfoActivity activity;

        UploadReplyType(PersonInfoActivity activity) {
            super();
            this.activity = activity;
        }
    }
}
