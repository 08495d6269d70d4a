/*
 * Lets the user view and change the phone number on their account. On start, initData fetches the
 * user record from api/getUserById and fills the phone field. Pressing submit sends the trimmed
 * number to api/updateUserById, and the screen closes when the server answers with code 1. Both
 * requests take the user id from the 'personInfo' JSON kept in the default MMKV store. Each reply
 * is parsed with Gson through a TypeToken subclass that fixes the generic HttpResponse type.
 */
package net.nordazo.kitchen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.tencent.mmkv.MMKV;

import java.util.LinkedHashMap;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.model.HttpResponse;
import net.nordazo.kitchen.model.LoginInfo;
import net.nordazo.kitchen.utils.BaseActivity;
import net.nordazo.kitchen.utils.OkHttpUtils;

public class ModifyPhoneActivity extends BaseActivity {

    @BindView(R.id.activity_back)
    ImageView activityBack;
    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;

    @Override
    public int bindLayout() {
        return R.layout.activity_modify_phone;
    }

    @Override
    public void initUI() {
        activityTitle.setText("修改手机号");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        getInfo();
    }

    /**
     * Back closes the screen. Submit rejects a blank or whitespace-only number with a toast before
     * any request is made.
     */
    @OnClick({R.id.activity_back, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;
            case R.id.btn_submit:
                if (etPhone.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                modify();
                break;
        }
    }

    private void getInfo() {
        String result = MMKV.defaultMMKV().decodeString("personInfo", null);
        // Stays 0 when no 'personInfo' entry is stored, so the request is still sent, with id "0".
        int id = 0;
        if (result != null) {
            LoginInfo info = new Gson().fromJson(result, LoginInfo.class);
            id = info.getUserId();
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id", String.valueOf(id));
        // Code 1 counts as success. A null data field leaves the phone field untouched, and any
        // other code shows the server's message.
        OkHttpUtils okHttpUtils = new OkHttpUtils(params, "api/getUserById", s -> {
            HttpResponse<LoginInfo> response = new Gson().fromJson(s, new UserReplyType(this).getType());
            if (response.getCode() == 1) {
                LoginInfo data = response.getData();
                if (data != null) {
                    etPhone.setText(data.getPhone());
                }
            } else {
                ToastUtils.show(response.getMsg());
            }
        });
        okHttpUtils.post();
    }

    private void modify() {
        String result = MMKV.defaultMMKV().decodeString("personInfo", null);
        int id = 0;
        if (result != null) {
            LoginInfo info = new Gson().fromJson(result, LoginInfo.class);
            id = info.getUserId();
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id", String.valueOf(id));
        // Trimmed the same way as in the blank check, so "  138 " is sent as "138".
        params.put("phone", etPhone.getText().toString().trim());
        OkHttpUtils okHttpUtils = new OkHttpUtils(params, "api/updateUserById", s -> {
            HttpResponse<Object> response = new Gson().fromJson(s, new PlainReplyType(this).getType());
            // The server message is shown on success and on failure alike. Only code 1 closes the
            // screen; otherwise the input stays so the user can try again.
            ToastUtils.show(response.getMsg());
            if (response.getCode() == 1) {
                finish();
            }
        });
        okHttpUtils.post();
    }

    /**
     * Subclassing TypeToken keeps HttpResponse<LoginInfo> as a runtime generic type, so Gson
     * builds data as a LoginInfo rather than as a map.
     */
    private static class UserReplyType extends TypeToken<HttpResponse<LoginInfo>> {
        final ModifyPhoneActivity activity;

        UserReplyType(ModifyPhoneActivity activity) {
            super();
            this.activity = activity;
        }
    }

    private static class PlainReplyType extends TypeToken<HttpResponse<Object>> {
        final ModifyPhoneActivity activity;

        PlainReplyType(ModifyPhoneActivity activity) {
            super();
            this.activity = activity;
        }
    }
}
