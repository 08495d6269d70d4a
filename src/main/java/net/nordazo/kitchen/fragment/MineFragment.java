/*
 * Fetches the user record from api/getUserById, using the user id read from the JSON saved under
 * the MMKV key "personInfo". It fills the name and avatar from the reply. The three rows each
 * start their own activity through onClick.
 */
package net.nordazo.kitchen.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.tencent.mmkv.MMKV;

import java.util.LinkedHashMap;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.activity.PersonInfoActivity;
import net.nordazo.kitchen.activity.RecordActivity;
import net.nordazo.kitchen.activity.SetActivity;
import net.nordazo.kitchen.model.HttpResponse;
import net.nordazo.kitchen.model.LoginInfo;
import net.nordazo.kitchen.utils.BaseFragment;
import net.nordazo.kitchen.utils.OkHttpUtils;
import net.nordazo.kitchen.widget.CircleImageView;

/**
 * The mine tab: the user's name and avatar, reloaded on every resume, and the rows to the profile,
 * the report records and the settings.
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initEvent(View view) {
    }

    @Override
    public void initData(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running the fetch on each resume means returning from another activity fetches the user
        // again.
        getInfo();
    }

    @OnClick({R.id.tv_info, R.id.tv_record, R.id.tv_set})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_info:
                startActivity(new Intent(getActivity(), PersonInfoActivity.class));
                break;
            case R.id.tv_record:
                startActivity(new Intent(getActivity(), RecordActivity.class));
                break;
            case R.id.tv_set:
                startActivity(new Intent(getActivity(), SetActivity.class));
                break;
        }
    }

    /**
     * With no saved personInfo, the request is sent with id 0.
     */
    private void getInfo() {
        String result = MMKV.defaultMMKV().decodeString("personInfo", null);
        int id = 0;
        if (result != null) {
            id = new Gson().fromJson(result, LoginInfo.class).getUserId();
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id", String.valueOf(id));
        new OkHttpUtils(params, "api/getUserById", s -> {
            HttpResponse<LoginInfo> response = new Gson().fromJson(s, new TypeToken<HttpResponse<LoginInfo>>() {
            }.getType());
            if (response.getCode() == 1) {
                LoginInfo data = response.getData();
                // tvName is nulled when the binding is unbound, so a reply that arrives after that
                // leaves the views alone.
                if (data != null && tvName != null) {
                    tvName.setText(data.getTname());
                    // Glide.with(this) ties the load to this fragment. mine_header shows while the
                    // face image loads and when it fails.
                    Glide.with(this).load(data.getFace())
                            .error(R.mipmap.mine_header).placeholder(R.mipmap.mine_header).into(ivHeader);
                }
            } else {
                // Any code other than 1 shows the server's message as a toast.
                ToastUtils.show(response.getMsg());
            }
        }).post();
    }
}
