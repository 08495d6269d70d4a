/*
 * Lets the user answer a list of report items, attach photos and send a report for the dining
 * entry named by the "id" and "name" intent extras. getInfo fetches the items from
 * api/dining/getReportTypeList and records each tap as answer 1 or 2 in reportTypeList, setting
 * isDown and the result label. Photos come from the BGA picker into photoLayout. On submit they
 * are compressed and uploaded one at a time, with submitNum and picList carrying progress between
 * upPic callbacks and the Handler. After the last photo, submit posts the answers and
 * uploaded-photo values as JSON to api/dining/insertReport.
 */
package net.nordazo.kitchen.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.yanzhenjie.permission.AndPermission;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.adapter.UpAdapter;
import net.nordazo.kitchen.model.HttpResponse;
import net.nordazo.kitchen.model.QuestionItem;
import net.nordazo.kitchen.model.TypeInfo;
import net.nordazo.kitchen.model.UpJson;
import net.nordazo.kitchen.model.UpListInfo;
import net.nordazo.kitchen.model.UpPicInfo;
import net.nordazo.kitchen.utils.BaseActivity;
import net.nordazo.kitchen.utils.Common;
import net.nordazo.kitchen.utils.Logger;
import net.nordazo.kitchen.utils.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UpFoodActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.photoLayout)
    BGASortableNinePhotoLayout photoLayout;
    private ArrayList<String> selectedPhotos;
    /**
     * Both permissions are requested together before the picker opens; a denial only shows a
     * toast.
     */
    private String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    public static int RC_CHOOSE_PHOTO = 1234;
    public static int RC_PHOTO_PREVIEW = 1235;
    @BindView(R.id.tv_result)
    TextView tvResult;
    /**
     * Index of the next photo in photoLayout to upload, which equals the number already uploaded.
     */
    private int submitNum;
    /**
     * Holds one entry per successful upload, with the server's returned data, in photo order.
     */
    private ArrayList<UpPicInfo> picList = new ArrayList<>();
    private String id, name;
    /**
     * Null until getInfo succeeds; the click listener edits the same list objects that the adapter
     * shows and that submit later reads.
     */
    private ArrayList<TypeInfo> reportTypeList;

    @Override
    public void initUI() {
        activityTitle.setText("上报");
    }

    @Override
    public void initEvent() {
        photoLayout.setDelegate(this);
    }

    @Override
    public void initData() {
        // Both extras are copied into the report unchanged by submit.
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        getInfo();
    }


    @OnClick({R.id.activity_back, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;
            case R.id.btn_submit:
                // isDown becomes true only when the answer scan in getInfo finds every item
                // answered.
                if (!isDown) {
                    ToastUtils.show("请选择问题答案！");
                    return;
                }
                // The check reads photoLayout's own data, which is also the list the upload walks
                // through.
                if (photoLayout.getData().size() == 0) {
                    ToastUtils.show("请上传照片！");
                    return;
                }
                WaitDialog.show("上传中...");
                // restart the upload from the first photo
                submitNum = 0;
                // Clearing picList here keeps entries from an earlier failed attempt out of this
                // report.
                picList.clear();
                try {
                    // Only the first photo is compressed here; the Handler compresses each later
                    // one after upPic reports success.
                    Bitmap bitmap = new Compressor(UpFoodActivity.this).compressToBitmap(new File(photoLayout.getData().get(submitNum)));
                    String base64 = Common.getBase64FromBitmap(bitmap);
                    upPic(base64);
                } catch (IOException e) {
                    e.printStackTrace();
                    WaitDialog.dismiss();
                    ToastUtils.show("上传失败");
                }
                break;
        }

    }

    private void startPhoto() {
        AndPermission.with(this)
                .runtime()
                .permission(perms)
                .onDenied((List<String> permissions) -> {
                    ToastUtils.show("请打开相关权限！");
                })
                .onGranted((List<String> permissions) -> {
                    // Camera shots are stored in a "system" folder on external storage.
                    File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "system");
                    Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(UpFoodActivity.this)
                            .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录
                            .maxChooseCount(photoLayout.getMaxItemCount()) // 图片选择张数的最大值
                            .selectedPhotos(photoLayout.getData()) // 当前已选中的图片路径集合
                            .pauseOnScroll(false) // 滚动列表时是否不加载图片
                            .build();
                    startActivityForResult(photoPickerIntent, RC_CHOOSE_PHOTO);
                })
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picker results are applied only on RESULT_OK; preview results replace the photos without
        // checking resultCode.
        if (resultCode == RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(data);
            photoLayout.setData(selectedPhotos);
        } else if (requestCode == RC_PHOTO_PREVIEW) {
            selectedPhotos = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
            photoLayout.setData(selectedPhotos);
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int i, ArrayList<String> arrayList) {
        // Tapping the add cell asks for permissions first, then opens the picker.
        startPhoto();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int i, String s, ArrayList<String> arrayList) {
        // The layout drops the tapped item itself; selectedPhotos just takes the list the callback
        // passes.
        photoLayout.removeItem(i);
        selectedPhotos = arrayList;
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int i, String s, ArrayList<String> arrayList) {
        // The preview opens on the tapped photo, using the shown list as both the preview set and
        // the current selection.
        Intent photoPickerPreviewIntent = new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(arrayList) // 当前预览的图片路径集合
                .selectedPhotos(arrayList) // 当前已选中的图片路径集合
                .maxChooseCount(photoLayout.getMaxItemCount()) // 图片选择张数的最大值
                .currentPosition(i) // 当前预览图片的索引
                .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                .build();
        startActivityForResult(photoPickerPreviewIntent, RC_PHOTO_PREVIEW);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int i, int i1, ArrayList<String> arrayList) {
        selectedPhotos = arrayList;
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the activity. A what of 1 uploads the photo at submitNum, 2 sends the report, and
     * any other value reports failure.
     */
    private final Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                try {
                    // Reads submitNum, which upPic has already advanced to the next photo.
                    Bitmap bitmap = new Compressor(UpFoodActivity.this).compressToBitmap(new File(photoLayout.getData().get(submitNum)));
                    String base64 = Common.getBase64FromBitmap(bitmap);
                    upPic(base64);
                } catch (IOException e) {
                    e.printStackTrace();
                    WaitDialog.dismiss();
                    ToastUtils.show("上传失败");
                }
            } else if (msg.what == 2) {
                submit();
            } else {
                WaitDialog.dismiss();
                ToastUtils.show("上传失败");
            }
        }
    };

    private void upPic(String base64) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("base64Code", base64);
        OkHttpUtils okHttpUtils = new OkHttpUtils(map, "api/uploadImage", json -> {
            Type type = new TypeToken<HttpResponse<String>>() {
            }.getType();
            HttpResponse<String> res = new Gson().fromJson(json, type);
            if (res.getCode() == 1) {
                UpPicInfo info = new UpPicInfo();
                info.setPicReport(res.getData());
                picList.add(info);
                // For example, with three photos the click uploads index 0. Each success raises
                // submitNum to 1, then 2, sending what 1 for the next photo. At 3, which equals
                // the size, it sends what 2, so submit runs with three picList entries.
                ++submitNum;
                if (submitNum == photoLayout.getData().size()) {
                    Message msg = new Message();
                    msg.what = 2;
                    handle.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    handle.sendMessage(msg);
                }
            } else {
                // Any code other than 1 ends the chain: later photos are not uploaded and the
                // report is not sent.
                WaitDialog.dismiss();
                ToastUtils.show("上传失败");
            }
        });
        okHttpUtils.post();
    }

    private void submit() {
        UpJson upJson = new UpJson();
        upJson.setDiningId(id);
        upJson.setDiningName(name);
        upJson.setPicList(picList);
        // Without a fetched list, the report goes out with an empty detailList.
        if (reportTypeList == null) {
            reportTypeList = new ArrayList<>();
        }
        ArrayList<QuestionItem> detailList = new ArrayList<>();
        for (int i = 0; i < reportTypeList.size(); i++) {
            QuestionItem qi = new QuestionItem();
            qi.setReportResult(reportTypeList.get(i).getAnswer());
            // Only answer 1 is labeled 合格; 2, and 0 for an unanswered item, both get 不合格.
            if (reportTypeList.get(i).getAnswer() == 1) {
                qi.setReportResultName("合格");
            } else {
                qi.setReportResultName("不合格");
            }
            qi.setReportType(reportTypeList.get(i).getValue());
            qi.setReportTypeName(reportTypeList.get(i).getMark());
            detailList.add(qi);
        }
        upJson.setDetailList(detailList);
        String json = new Gson().toJson(upJson);
        Logger.e(json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // This call builds its own OkHttp request with the token header and a JSON body instead of
        // going through OkHttpUtils.post.
        Request request = new Request.Builder().url(Common.apiUri + "api/dining/insertReport").addHeader("token", Common.token).post(body).build();
        Call call = OkHttpUtils.getOkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                WaitDialog.dismiss();
                ToastUtils.show(e.getMessage());
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The wait dialog closes before parsing, so it goes away whether or not the reply
                // parses.
                WaitDialog.dismiss();
                byte[] byBytes = Objects.requireNonNull(response.body()).bytes();
                String str = new String(byBytes, StandardCharsets.UTF_8);
                Log.e("api/dining/insertReport", str);
                try {
                    Type type = new TypeToken<HttpResponse<Object>>() {
                    }.getType();
                    // A reply that is not the expected JSON lands in the catch and shows the
                    // generic failure toast.
                    HttpResponse res = new Gson().fromJson(str, type);
                    ToastUtils.show(res.getMsg());
                    // Only code 1 closes the screen; otherwise the server's msg is shown and the
                    // form stays open for another try.
                    if (res.getCode() == 1) {
                        UpFoodActivity.this.finish();
                    }
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                    ToastUtils.show("上传失败");
                }
            }
        });
    }

    /**
     * This stays false until an answer scan finds every item answered.
     */
    private boolean isDown = false;

    private void getInfo() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // Posts an empty parameter map; the item list is shown only when the reply code is 1,
        // otherwise its msg is toasted.
        OkHttpUtils okHttpUtils = new OkHttpUtils(map, "api/dining/getReportTypeList", json -> {
            Type type = new TypeToken<HttpResponse<UpListInfo>>() {
            }.getType();
            HttpResponse<UpListInfo> res = new Gson().fromJson(json, type);
            if (res.getCode() == 1) {
                UpListInfo sum = res.getData();
                reportTypeList = sum.getReportTypeList();
                rvList.setLayoutManager(new LinearLayoutManager(this));
                UpAdapter adapter = new UpAdapter(R.layout.adapter_up, reportTypeList);
                rvList.setAdapter(adapter);
                adapter.addChildClickViewIds(R.id.ll_right, R.id.ll_wrong);
                adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
                    // A tap on ll_right stores 1 and a tap on ll_wrong stores 2; 0 is what the
                    // scan below treats as not yet answered.
                    if (view.getId() == R.id.ll_right) {
                        reportTypeList.get(position).setAnswer(1);
                    } else if (view.getId() == R.id.ll_wrong) {
                        reportTypeList.get(position).setAnswer(2);
                    }
                    // Redraws every row so the new answer shows.
                    adapter.notifyDataSetChanged();
                    boolean isAllRight = true;
                    // The scan stops at the first 0 and leaves the result text as it was. For
                    // answers 1, 2, 1 it finishes with isDown true and isAllRight false, so 结果：不合格
                    // is shown. An empty list leaves isDown unchanged.
                    for (int i = 0; i < reportTypeList.size(); i++) {
                        int answer = reportTypeList.get(i).getAnswer();
                        if (answer == 0) {
                            isDown = false;
                            return;
                        }
                        isDown = true;
                        if (answer != 1) {
                            isAllRight = false;
                        }
                    }
                    if (isDown) {
                        tvResult.setVisibility(View.VISIBLE);
                        if (!isAllRight) {
                            tvResult.setText("结果：不合格");
                        } else {
                            tvResult.setText("结果：合格");
                        }
                    }
                });
            } else {
                ToastUtils.show(res.getMsg());
            }
        });
        okHttpUtils.post();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_up_food;
    }
}
