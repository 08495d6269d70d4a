/*
 * Signs a user in. Once both inputs are non-empty, it posts the phone number and an MD5 form of
 * the password to api/login. On a success code it stores the returned login info and token in MMKV
 * and in Common.token, then opens HomeActivity and closes itself. The profile screens read the
 * stored "personInfo" JSON back to find the user id. The visitor link opens VisitorActivity
 * without signing in, and Back closes this screen and calls ActivityUtils.removeAll().
 */
package net.nordazo.kitchen.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
import net.nordazo.kitchen.utils.ActivityUtils;
import net.nordazo.kitchen.utils.BaseActivity;
import net.nordazo.kitchen.utils.Common;
import net.nordazo.kitchen.utils.MD5PassWord;
import net.nordazo.kitchen.utils.OkHttpUtils;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_visitor)
    TextView tvVisitor;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;

    @Override
    public int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initUI() {

    }

    @Override
    public void initEvent() {
        tvVisitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, VisitorActivity.class));
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down half of Back is handled, and returning true consumes it so the default
        // Back handling does not also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

            finish();
            ActivityUtils.removeAll();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.btn_login})
    public void onClick() {
        // Both fields are checked after trimming, so input made only of spaces counts as empty and
        // stops before any request is sent.
        if(etPhone.getText().toString().trim().isEmpty()) {
            ToastUtils.show("请输入手机号");
            return;
        }
        if(etPwd.getText().toString().trim().isEmpty()) {
            ToastUtils.show("请输入密码");
            return;
        }
        login();
    }

    private void login() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("username", etPhone.getText().toString().trim());
        // The password is trimmed before hashing, so leading or trailing spaces never reach the
        // server.
        params.put("password", MD5PassWord.getMD5(etPwd.getText().toString().trim()));

        OkHttpUtils okHttpUtils = new OkHttpUtils(params, "api/login", json-> {
            Gson gson = new Gson();
            HttpResponse<LoginInfo> response = gson.fromJson(json, new TypeToken<HttpResponse<LoginInfo>>() {
            }.getType());
            // A code of 1 with null data does nothing at all: no toast and no navigation, so the
            // user stays on this screen.
            if(response.getCode() == 1) {
                if(response.getData() != null) {
                    MMKV kv = MMKV.defaultMMKV();
                    // personInfo holds the whole LoginInfo as JSON, and "out" is reset to false on
                    // each successful login.
                    kv.encode("personInfo", new Gson().toJson(response.getData()));
                    kv.encode("token", response.getData().getToken());
                    kv.encode("out", false);
                    Common.token = response.getData().getToken();
                    startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                    finish();
                }
            }else{
                ToastUtils.show(response.getMsg());
            }
        });
        okHttpUtils.post();
    }
}
