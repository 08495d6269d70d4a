/*
 * Lets the user change the name on their account. On start it reads the user id from the
 * "personInfo" JSON saved at login, asks api/getUserById for the record and puts its tname into
 * the edit box. Submit posts the id and the trimmed new name to api/updateUserById and closes the
 * screen on success. The back view and the submit button share one click handler that switches on
 * the view id.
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
import net.nordazo.kitchen.utils.OkHttpUtils;

public class ModifyNameActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.activity_title)
    TextView activityTitle;

    @Override
    public int bindLayout() {
        return R.layout.activity_modify_name;
    }

    @Override
    public void initUI() {
        activityTitle.setText("修改姓名");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        getInfo();
    }

    @OnClick({R.id.activity_back, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;
            case R.id.btn_submit:
                // Only the submit path validates, and a name made only of spaces is rejected
                // before modify() runs.
                if(etName.getText().toString().trim().isEmpty()) {
                    ToastUtils.show("请输入姓名");
                    return;
                }
                modify();
                break;
        }
    }

    private void getInfo() {
        MMKV kv = MMKV.defaultMMKV();
        String psData = kv.decodeString("personInfo", null);
        // Without saved personInfo the id stays 0, and the request is still sent with id "0".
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
                    // On a code of 1 with null data the box is left unchanged and no message is
                    // shown.
                    etName.setText(info.getTname());
                }
            }else{
                ToastUtils.show(response.getMsg());
            }
        });
        okHttpUtils.post();
    }

    private void modify() {
        MMKV kv = MMKV.defaultMMKV();
        String psData = kv.decodeString("personInfo", null);
        // The user id is read again from MMKV here rather than kept from getInfo, so it matches
        // whatever personInfo holds at submit time.
        int userId = 0;
        if(psData != null) {
            Gson gs = new Gson();
            LoginInfo log = gs.fromJson(psData, LoginInfo.class);
            userId = log.getUserId();
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id", String.valueOf(userId));
        params.put("tname", etName.getText().toString().trim());

        OkHttpUtils okHttpUtils = new OkHttpUtils(params, "api/updateUserById", json-> {
            Gson gson = new Gson();
            HttpResponse<Object> response = gson.fromJson(json, new TypeToken<HttpResponse<Object>>() {
            }.getType());
            // The server message is shown for success and failure alike, and only code 1 closes
            // the screen.
            ToastUtils.show(response.getMsg());
            if(response.getCode() == 1) {
                finish();
            }
        });
        okHttpUtils.post();
    }
}
