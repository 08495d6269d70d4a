/*
 * Settings screen that shows the installed version name and the cache size and handles five
 * tappable views. Change password opens another screen. Clear cache empties the cache and shows
 * the new size. Check for update asks the server for the latest version code and starts a download
 * if it is higher than the installed one. Quit asks for confirmation, then empties the saved token
 * in MMKV and in Common and returns to login.
 */
package net.nordazo.kitchen.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.model.BannerInfo;
import net.nordazo.kitchen.model.HttpResponse;
import net.nordazo.kitchen.utils.BaseActivity;
import net.nordazo.kitchen.utils.Common;
import net.nordazo.kitchen.utils.DataCleanManager;
import net.nordazo.kitchen.utils.DownloadUtils;
import net.nordazo.kitchen.utils.OkHttpUtils;

public class SetActivity extends BaseActivity {
    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_cache)
    TextView tvCache;

    /**
     * Installed versionCode, filled by setVersion. It stays 0 if the package lookup fails, so any
     * positive server version then counts as newer.
     */
    private int versionCode;

    @Override
    public int bindLayout() {
        return R.layout.activity_set;
    }

    @Override
    public void initUI() {
        activityTitle.setText("设置");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        setVersion();
        setCache();
    }

    @OnClick({R.id.activity_back, R.id.tv_pwd, R.id.fl_cache, R.id.fl_version, R.id.btn_quit})
    public void onClick(View view) {
        // Each case matches one of the five ids listed in @OnClick.
        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;
            case R.id.tv_pwd:
                Intent intent = new Intent(this, ModifyPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.fl_version:
                getVersion();
                break;
            case R.id.fl_cache:
                clearCache();
                break;
            case R.id.btn_quit:
                outTips();
                break;
        }
    }

    private void setVersion() {
        try {
            // Flag 0 requests no extra package details, since only versionCode and versionName are
            // read.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
            String version = "V" + info.versionName;
            tvVersion.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void setCache() {
        try {
            String totalCacheSize = DataCleanManager.getTotalCacheSize(this);
            tvCache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearCache() {
        DataCleanManager.clearAllCache(this);
        // Measures again after clearing, so the shown size reflects what is left.
        setCache();
        ToastUtils.show("缓存清除成功！");
    }

    private void outTips() {
        MessageDialog dialog = MessageDialog.show("提示", "退出后需输入账号密码方可登录", "确定", "取消");
        dialog.setOkButtonClickListener((MessageDialog dialog1, View v) -> {
            MMKV mmkvSC = MMKV.defaultMMKV();
            // Empties the token both in storage and in memory, so neither copy keeps the old
            // login.
            mmkvSC.encode("token", "");
            Common.token = "";
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            // Closes this screen so it is not left below the login screen.
            finish();
            return false;
        });
    }

    private void getVersion() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The empty map means no parameters are set, and this request goes out with get() rather
        // than post().
        OkHttpUtils okHttpUtils = new OkHttpUtils(map, "api/updateVersion", (String json) -> {
            Type type = new TypeToken<HttpResponse<BannerInfo>>() {
            }.getType();
            HttpResponse<BannerInfo> response = new Gson().fromJson(json, type);
            if (response.getCode() == 1) {
                // For example, installed code 5 against server 6 starts a download of the returned
                // url, while 6 against 6 shows the up-to-date toast.
                if (versionCode < response.getData().getVersion()) {
                    new DownloadUtils(this, response.getData().getUrl());
                } else {
                    ToastUtils.show("当前已是最新版本！");
                }
            } else {
                ToastUtils.show(response.getMsg());
            }
        });
        okHttpUtils.get();
    }
}
