/*
 * Changes the account password. On start it reads the user id from the "personInfo" JSON stored at
 * login and fetches the user's record from api/getUserById, keeping the phone number and showing
 * it. Submit checks the three inputs, then posts that phone with MD5 forms of the old and new
 * passwords to api/updatePassword. It shows the server message and closes on success. The phone
 * field ties the two requests together: modify() sends whatever getInfo has stored there.
 */
package net.nordazo.kitchen.activity;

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
import net.nordazo.kitchen.utils.BaseActivity;
import net.nordazo.kitchen.utils.MD5PassWord;
import net.nordazo.kitchen.utils.OkHttpUtils;

public class ModifyPasswordActivity extends BaseActivity {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_old)
    EditText etOld;
    @BindView(R.id.et_new)
    EditText etNew;
    @BindView(R.id.et_confirm)
    EditText etConfirm;

    /**
     * Set only by a successful getInfo response; until then, or if that response fails, it is
     * null.
     */
    private String phone;

    @Override
    public int bindLayout() {
        return R.layout.activity_modify_password;
    }

    @Override
    public void initUI() {
        activityTitle.setText("修改密码");
    }

    @Override
    public void initEvent() {
        getInfo();
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.activity_back, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;
            case R.id.btn_submit:
                // Checks run in a fixed order and stop at the first failure: old, new and
                // confirmation must be non-empty after trimming, then the length rule applies,
                // then the match.
                if(etOld.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请输入旧密码");
                    return;
                }
                if(etNew.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请输入新密码");
                    return;
                }
                if(etConfirm.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请确认新密码");
                    return;
                }
                // Both bounds are inclusive: 6 and 20 characters pass, while 5 or 21 fail.
                if(etNew.getText().length() > 20 || etNew.getText().length() < 6) {
                    ToastUtils.show("密码必须在6~20位之间");
                    return;
                }
                // The comparison is on trimmed text, so "secret1" and " secret1 " count as the
                // same entry.
                if(!etConfirm.getText().toString().trim().equals(etNew.getText().toString().trim())) {
                    ToastUtils.show("两次密码输入不一致，请重新输入");
                    return;
                }
                modify();

                break;
        }
    }

    private void modify() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("phone", phone);
        // Old and new passwords are trimmed and then hashed with the same MD5PassWord.getMD5 call
        // LoginActivity uses for its password.
        params.put("oldPassword", MD5PassWord.getMD5(etOld.getText().toString().trim()));
        params.put("newPassword", MD5PassWord.getMD5(etNew.getText().toString().trim()));

        OkHttpUtils okHttpUtils = new OkHttpUtils(params, "api/updatePassword", json-> {
            Gson gson = new Gson();
            HttpResponse<Object> response = gson.fromJson(json, new TypeToken<HttpResponse<Object>>() {
            }.getType());
            ToastUtils.show(response.getMsg());
            if(response.getCode() == 1) {
                finish();
            }
        });
        okHttpUtils.post();
    }

    private void getInfo() {
        MMKV kv = MMKV.defaultMMKV();
        String psData = kv.decodeString("personInfo", null);
        // With no saved personInfo the id stays 0 and the lookup is still sent.
        int userId = 0;
        if(psData != null) {
            Gson gs = new Gson();
            LoginInfo log = gs.fromJson(psData, LoginInfo.class);
            userId = log.getUserId();
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id", String.valueOf(userId));
        OkHttpUtils okHttpUtils = new OkHttpUtils(params, "api/getUserById", json-> {
            Gson gson = new Gson();
            HttpResponse<LoginInfo> response = gson.fromJson(json, new TypeToken<HttpResponse<LoginInfo>>() {
            }.getType());
            if(response.getCode() == 1) {
                if(response.getData() != null) {
                    LoginInfo info = response.getData();
                    phone = info.getPhone();
                    tvPhone.setText("当前手机号："+phone);
                }
            }else{
                ToastUtils.show(response.getMsg());
            }
        });
        okHttpUtils.post();
    }
}
