/*
 * Plays one monitor's live video in an EZUIKit player. initEvent records the screen size, and
 * initData requests an access token from the server. When that request succeeds, setPlayer
 * configures the SDK with the token and points the player at the MonitorInfo passed in the
 * launching intent under "info". The player callback starts playback once the player is prepared,
 * and it shows the fullscreen button only after playback succeeds. That button flips the
 * orientation, and onConfigurationChanged resizes the video surface from the stored screen size.
 */
package net.nordazo.kitchen.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.ezvizuikit.open.EZUIError;
import com.ezvizuikit.open.EZUIKit;
import com.ezvizuikit.open.EZUIPlayer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.jaeger.library.StatusBarUtil;

import java.util.Calendar;
import java.util.LinkedHashMap;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.model.HttpResponse;
import net.nordazo.kitchen.model.MonitorInfo;
import net.nordazo.kitchen.utils.BaseActivity;
import net.nordazo.kitchen.utils.Logger;
import net.nordazo.kitchen.utils.OkHttpUtils;
import net.nordazo.kitchen.utils.ScreenSizeUtils;

public class LiveActivity extends BaseActivity {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.player)
    EZUIPlayer player;
    @BindView(R.id.default_bar)
    FrameLayout defaultBar;
    @BindView(R.id.iv_full)
    ImageView ivFull;

    /**
     * Captured once in initEvent and reused on every rotation, so which of the two is larger
     * depends on the orientation at that moment.
     */
    private int width, height;

    @Override
    public int bindLayout() {
        return R.layout.activity_live;
    }

    @Override
    public void initUI() {
        // Makes the status bar fully transparent (alpha 0). Passing null means no view is offset
        // below it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public void initEvent() {
        width = ScreenSizeUtils.getInstance(this).getScreenWidth();
        height = ScreenSizeUtils.getInstance(this).getScreenHeight();
        Logger.e(width + "height: " + height);
    }

    @Override
    public void initData() {
        getToken();
    }

    @OnClick({R.id.activity_back, R.id.iv_full})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;
            case R.id.iv_full:
                // Only two states exist: any orientation other than landscape, including the
                // default unspecified one, switches to landscape.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
        }
    }

    /**
     * Sends an empty parameter map. Code 1 means success. A success with null data does nothing,
     * so the player is never set up.
     */
    private void getToken() {
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        new OkHttpUtils(params, "api/dining/getMonitorAccessToken", jsonStr -> {
            HttpResponse<MonitorInfo> response = new Gson().fromJson(jsonStr,
                    new TypeToken<HttpResponse<MonitorInfo>>() {
                    }.getType());
            if (response.getCode() == 1) {
                if (response.getData() != null) {
                    setPlayer(response.getData().getAccessToken());
                }
            } else ToastUtils.show(response.getMsg());
        }).post();
    }

    private void setPlayer(String token) {
        // Without this extra, the SDK still receives the key and token but no URL is set, so
        // nothing plays.
        MonitorInfo info = (MonitorInfo) getIntent().getSerializableExtra("info");
        EZUIKit.initWithAppKey(getApplication(), "YOUR_EZVIZ_APP_KEY");
        EZUIKit.setAccessToken(token);
        if (info != null) {
            activityTitle.setText(info.getMonitorName());
            // Fixes the player's aspect ratio at 16:9 (16 / 9 ≈ 1.7777778).
            player.setRatio(1.7777778f);
            ProgressBar progressBar = new ProgressBar(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            // The spinner is centered in the player and shows while the stream loads.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            progressBar.setLayoutParams(layoutParams);
            player.setLoadingView(progressBar);
            player.setCallBack(new EZUIPlayer.EZUIPlayerCallBack() {
                @Override
                public void onPlaySuccess() {
                    ivFull.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPlayFail(EZUIError ezuiError) {
                    // Each listed error string maps to its own toast message. Any other string
                    // falls to the final else branch, and every failure is also logged with its
                    // internal code.
                    if ("UE001".equals(ezuiError.getErrorString())) {
                        ToastUtils.show("token异常或失效");
                    } else if ("UE002".equals(ezuiError.getErrorString())) {
                        ToastUtils.show("appKey和token不匹配");
                    } else if ("UE004".equals(ezuiError.getErrorString())) {
                        ToastUtils.show("通道不存在,设备参数错误");
                    } else if ("UE005".equals(ezuiError.getErrorString())) {
                        ToastUtils.show("设备不存在,设备参数错误");
                    } else if ("UE006".equals(ezuiError.getErrorString())) {
                        ToastUtils.show("参数错误");
                    } else if ("UE007".equals(ezuiError.getErrorString())) {
                        ToastUtils.show("播放地址错误");
                    } else if ("UE101".equals(ezuiError.getErrorString())) {
                        ToastUtils.show("设备连接数过大");
                    } else if ("UE102".equals(ezuiError.getErrorString())) {
                        ToastUtils.show("设备不在线");
                    } else if ("UE103".equals(ezuiError.getErrorString())) {
                        ToastUtils.show("播放失败，请求连接设备超时");
                    } else if ("UE104".equals(ezuiError.getErrorString())) {
                        ToastUtils.show("视频验证码错误");
                    } else if ("UE105".equals(ezuiError.getErrorString())) {
                        ToastUtils.show("视频播放失败");
                    } else if ("UE106".equals(ezuiError.getErrorString())) {
                        ToastUtils.show("当前账号开启了终端绑定，只允许指定设备登录操作");
                    } else if ("UE107".equals(ezuiError.getErrorString())) {
                        ToastUtils.show("设备信息异常为空");
                    } else if ("UE108".equals(ezuiError.getErrorString())) {
                        ToastUtils.show("未查找到录像文件");
                    } else if ("UE109".equals(ezuiError.getErrorString())) {
                        ToastUtils.show("取流并发路数限制");
                    } else if ("UE110".equals(ezuiError.getErrorString())) {
                        ToastUtils.show("设备不支持的清晰度类型, 请根据设备预览能力级选择");
                    } else {
                        ToastUtils.show("播放失败,未知错误");
                    }
                    Logger.e(ezuiError.getInternalErrorCode() + "-" + ezuiError.getErrorString());
                }

                @Override
                public void onPrepared() {
                    // Playback begins here, only after the player reports that it is prepared,
                    // which follows setUrl below.
                    player.startPlay();
                }

                @Override
                public void onPlayTime(Calendar calendar) {

                }

                @Override
                public void onPlayFinish() {

                }

                @Override
                public void onVideoSizeChange(int i, int i1) {

                }
            });
            // The URL is set last, after the callback is registered, so the prepared and failure
            // events have a receiver.
            player.setUrl(info.getMonitorNoHd());
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.e(width + "onConfigurationChanged: " + height);
        // Portrait gives a 16:9 strip across the shorter screen side, and landscape fills the
        // screen with the longer side as the width. Example: with width 1080 and height 2340
        // captured in portrait, portrait gives 1080 x 607 (9720 / 16 = 607.5, truncated), and
        // landscape gives 2340 x 1080.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ivFull.setImageResource(R.mipmap.monitor_full);
            defaultBar.setVisibility(View.VISIBLE);
            if (width > height) {
                player.setSurfaceSize(height, height * 9 / 16);
            } else {
                player.setSurfaceSize(width, width * 9 / 16);
            }
        } else {
            // In landscape the title bar is hidden and the button shows the shrink icon. Portrait
            // restores the bar and the fullscreen icon.
            ivFull.setImageResource(R.mipmap.monitor_small);
            defaultBar.setVisibility(View.GONE);
            if (width > height) {
                player.setSurfaceSize(width, height);
            } else {
                player.setSurfaceSize(height, width);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts playback on return, which pairs with pausePlay in onPause and stopPlay in
        // onStop.
        if (player != null) player.startPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) player.pausePlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) player.stopPlay();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the base class's onDestroy runs.
        if (player != null) player.releasePlayer();
        super.onDestroy();
    }
}
