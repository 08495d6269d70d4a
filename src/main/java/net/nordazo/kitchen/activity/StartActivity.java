/*
 * Acts as the launch screen: after a one-second CountDownTimer it either shows a privacy popup
 * asking for consent or moves on to the login or home screen. initEvent loads the saved token into
 * the shared Common.token and the "out" flag from the default MMKV store. initData starts the
 * timer, and the timer's onFinish reads both values to pick the next activity, so they must be
 * loaded before the second runs out. The popup's agree button stores "is_show" as true, which
 * makes later launches skip the popup.
 */
package net.nordazo.kitchen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.tencent.mmkv.MMKV;
import com.zyyoona7.popup.EasyPopup;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.utils.ActivityUtils;
import net.nordazo.kitchen.utils.BaseActivity;
import net.nordazo.kitchen.utils.Common;
import net.nordazo.kitchen.utils.Logger;
import net.nordazo.kitchen.utils.ScreenSizeUtils;

public class StartActivity extends BaseActivity {


    @BindView(R.id.layout)
    ConstraintLayout layout;
    /**
     * Copied from the MMKV key "out", false when absent; when true, onFinish sends the user to
     * LoginActivity even if a token is saved.
     */
    private boolean out;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initUI() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);

    }

    @Override
    public void initEvent() {
        MMKV mmkv = MMKV.defaultMMKV();
        Common.token = mmkv.decodeString("token", "");
        out = mmkv.decodeBool("out", false);
        Logger.e(Common.token);
    }

    @Override
    public void initData() {
        // The interval equals the whole span, so nothing happens per tick and only onFinish
        // matters, about 1000 ms after start.
        timeCount = new StartActivity.TimeCount(1000, 1000);
        timeCount.start();
    }


    private StartActivity.TimeCount timeCount;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled here because, if left running, onFinish would start another
        // activity after this one is gone.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    private void showPop(View v) {
        // The sizes are integer math on the screen size, multiplied before dividing: a 1080 by
        // 1920 screen gives a popup of 864 by 1152.
        EasyPopup popup = EasyPopup.create()
                .setContentView(this, R.layout.pop_privacy)
                .setWidth(ScreenSizeUtils.getInstance(this).getScreenWidth() * 4 / 5)
                .setHeight(ScreenSizeUtils.getInstance(this).getScreenHeight() * 3 / 5)
                .setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(true)
                .apply();
        WebView webView = popup.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing links
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        Logger.e(Common.imgUri + "about/zhuce.html");
        webView.loadUrl(Common.imgUri + "about/zhuce.html");
        TextView tvRegister = popup.findViewById(R.id.tv_register);
        tvRegister.setOnClickListener(v1 -> {
            Intent intent = new Intent(StartActivity.this, WebViewActivity.class);
            // Passes only the relative page path, not the Common.imgUri-prefixed address loaded
            // above.
            intent.putExtra("url", "about/zhuce.html");
            startActivity(intent);
        });
        TextView tvPrivate = popup.findViewById(R.id.tv_privacy);
        tvPrivate.setOnClickListener(v1 -> {
            Intent intent = new Intent(StartActivity.this, WebViewActivity.class);
            intent.putExtra("url", "about/yinsi.html");
            startActivity(intent);
        });
        FrameLayout flAgree = popup.findViewById(R.id.fl_agree);
        flAgree.setOnClickListener(v1 -> {
            MMKV mmkv = MMKV.defaultMMKV();
            // Saving this flag before leaving is what keeps onFinish from showing the popup on the
            // next launch.
            mmkv.encode("is_show", true);
            popup.dismiss();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });
        FrameLayout flCancel = popup.findViewById(R.id.fl_cancel);
        flCancel.setOnClickListener(v1 -> {
            // Declining saves nothing, so the popup appears again on the next launch.
            popup.dismiss();
            finish();
            ActivityUtils.removeAll();
        });
        popup.showAtLocation(v,
                Gravity.CENTER, 0, 0);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_start;
    }

    /**
     * 计时器
     */
    private class TimeCount extends CountDownTimer {
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            MMKV mmkv = MMKV.defaultMMKV();
            boolean isShow = mmkv.decodeBool("is_show", false);
            // A missing "is_show" key reads as false, so a first launch shows the popup, anchored
            // to the bound root layout.
            if (!isShow) {
                showPop(layout);
            } else {
                Intent intent = null;
                // A null or empty token, or the "out" flag, leads to login; only a non-empty token
                // with "out" false reaches HomeActivity.
                if (Common.token == null || Common.token.isEmpty() || out) {
                    intent = new Intent(StartActivity.this, LoginActivity.class);
                } else {
                    intent = new Intent(StartActivity.this, HomeActivity.class);
                }
                startActivity(intent);
                finish();
            }
        }
    }
}
