/*
 * Robolectric tests of the launch screen: each test launches StartActivity, advances the main
 * looper past one second, and then checks which screen it starts next. Values in the key-value
 * store read through kv() choose the branch. Without is_show, an agreement popup appears, and its
 * two page links, agree button and cancel button are exercised. With is_show set, a stored token
 * and the out flag decide between the home and login screens.
 */
package net.nordazo.kitchen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.PopupWindow;

import java.time.Duration;

import net.nordazo.kitchen.activity.HomeActivity;
import net.nordazo.kitchen.activity.LoginActivity;
import net.nordazo.kitchen.activity.StartActivity;
import net.nordazo.kitchen.activity.WebViewActivity;
import net.nordazo.kitchen.utils.Common;

import org.junit.Test;

public class StartActivityTest extends AppTestCase {

    /**
     * Launches the screen and idles the main looper for 1100 ms of fake time, just past one
     * second, so the delayed startup work has run before the caller looks for the popup or the
     * next intent.
     */
    private StartActivity startAfterOneSecond() {
        StartActivity activity = launch(StartActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return activity;
    }

    @Test
    public void firstRunShowsAgreementWhoseLinksOpenPagesAndAgreeOpensLogin() {
        StartActivity activity = startAfterOneSecond();
        // The agreement popup is taken from the application shadow, which keeps the most recent
        // PopupWindow shown.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(Common.imgUri + "about/zhuce.html",
                shadowOf((WebView) popup.getContentView().findViewById(R.id.webView)).getLastLoadedUrl());

        click(popup.getContentView().findViewById(R.id.tv_register));
        Intent register = nextStarted(activity);
        assertEquals(WebViewActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("about/zhuce.html", register.getStringExtra("url"));
        click(popup.getContentView().findViewById(R.id.tv_privacy));
        assertEquals("about/yinsi.html", nextStarted(activity).getStringExtra("url"));

        // Agreeing must do two things: store is_show as true, and start the login screen while
        // finishing. Because is_show is stored, a later launch skips the popup.
        click(popup.getContentView().findViewById(R.id.fl_agree));
        assertTrue(kv().decodeBool("is_show", false));
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancellingTheAgreementExitsWithoutStoringIt() {
        StartActivity activity = startAfterOneSecond();
        click(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fl_cancel));
        assertTrue(activity.isFinishing());
        assertFalse(kv().decodeBool("is_show", false));
    }

    @Test
    public void laterRunOpensHomeOnlyWithAStoredTokenAndNoLogout() {
        // The three launches share the stored keys. The first has only is_show, so it goes to
        // login. Adding a token switches it to home. Also setting out sends it back to login even
        // though the token stays.
        kv().encode("is_show", true);
        StartActivity start = startAfterOneSecond();
        assertEquals(LoginActivity.class.getName(), nextStarted(start).getComponent().getClassName());
        assertTrue(start.isFinishing());

        kv().encode("token", "abc");
        assertEquals(HomeActivity.class.getName(), nextStarted(startAfterOneSecond()).getComponent().getClassName());

        kv().encode("out", true);
        assertEquals(LoginActivity.class.getName(), nextStarted(startAfterOneSecond()).getComponent().getClassName());
    }
}
