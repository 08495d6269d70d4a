/*
 * Tests that WebViewActivity loads its url extra into its WebView, prefixing Common.imgUri to a
 * relative path and leaving an absolute https address unchanged, and that its back view finishes
 * the screen.
 */
package net.nordazo.kitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import net.nordazo.kitchen.activity.WebViewActivity;
import net.nordazo.kitchen.utils.Common;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WebViewActivityTest extends AppTestCase {

    /**
     * Starts the screen with the given string as the url extra, the same key the launch screen
     * puts on its agreement-page intents.
     */
    private static WebViewActivity open(String url) {
        return launch(WebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url));
    }

    @Test
    public void relativePathLoadsUnderImgUriAndBackCloses() {
        WebViewActivity activity = open("about/zhuce.html");
        assertEquals(Common.imgUri + "about/zhuce.html", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        click(activity.findViewById(R.id.activity_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void absoluteUrlLoadsAsIs() {
        WebViewActivity activity = open("https://example.org/news/1.html");
        assertEquals("https://example.org/news/1.html", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
