/*
 * Loads one URL into a WebView with JavaScript enabled. Each page title the chrome client reports
 * is copied into the title bar, and the back button finishes the activity.
 */
package net.nordazo.kitchen.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.utils.BaseActivity;
import net.nordazo.kitchen.utils.Common;

/**
 * Shows the page in the "url" extra: a relative path is loaded under Common.imgUri, an absolute
 * http(s) URL as it is. The title bar shows the page's title.
 */
public class WebViewActivity extends BaseActivity {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    public int bindLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initUI() {
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                activityTitle.setText(title);
            }
        });
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        // A missing extra is treated as an empty relative path, so Common.imgUri itself is loaded.
        if (url == null) {
            url = "";
        }
        // Only these exact prefixes count as absolute. For example, "news/1.html" becomes
        // Common.imgUri + "news/1.html".
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = Common.imgUri + url;
        }
        webView.loadUrl(url);
    }

    @OnClick(R.id.activity_back)
    public void onClick() {
        finish();
    }
}
