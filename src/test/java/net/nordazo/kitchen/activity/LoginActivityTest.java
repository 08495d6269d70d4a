/*
 * Tests the login form. A correct phone and password pair stores the returned user as JSON under
 * personInfo, puts its token under token and in Common.token, clears out, and opens home. Blank
 * fields are refused locally with a toast, and a wrong pair is refused by the server without
 * storing a token. The visitor link and the back key are also checked.
 */
package net.nordazo.kitchen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;

import com.google.gson.Gson;

import net.nordazo.kitchen.AppTestCase;
import net.nordazo.kitchen.R;
import net.nordazo.kitchen.model.LoginInfo;
import net.nordazo.kitchen.utils.Common;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestCase {

    /**
     * Launches a fresh login screen, types both fields and presses login, returning the activity
     * so the caller can wait on the outcome.
     */
    private static LoginActivity fill(String phone, String password) {
        LoginActivity activity = launch(LoginActivity.class, null);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
        click(activity.findViewById(R.id.btn_login));
        return activity;
    }

    @Test
    public void rightPairStoresTheUserAndTokenAndOpensHome() {
        // out is set beforehand so the test can show that a successful login resets it to false.
        kv().encode("out", true);
        LoginActivity activity = fill("13800000002", "123456");
        waitFor(activity::isFinishing);
        LoginInfo info = new Gson().fromJson(kv().decodeString("personInfo", null), LoginInfo.class);
        assertEquals(2, info.getUserId());
        assertEquals("李分局", info.getTname());
        assertEquals(info.getToken(), kv().decodeString("token", ""));
        assertEquals(info.getToken(), Common.token);
        assertFalse(kv().decodeBool("out", true));
        assertEquals(HomeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAndWrongPairAreRefused() {
        // A single space must be refused like an empty phone number, and both blank checks report
        // at once without a server round trip.
        fill(" ", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        fill("13800000002", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        LoginActivity activity = fill("13800000002", "654321");
        // The wrong-pair answer comes from the server, so the toast is awaited rather than read
        // immediately.
        waitForToast("账号或密码错误");
        assertFalse(activity.isFinishing());
        assertEquals("", kv().decodeString("token", ""));
    }

    @Test
    public void visitorOpensVisitorScreenAndBackExits() {
        LoginActivity activity = launch(LoginActivity.class, null);
        click(activity.findViewById(R.id.tv_visitor));
        assertEquals(VisitorActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
