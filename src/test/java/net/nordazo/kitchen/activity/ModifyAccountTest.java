/*
 * Tests the account editing screens against the server, with later screens reading back earlier
 * edits. The name and phone editors are prefilled from the server, refuse blank input with a
 * toast, and finish after saving; the profile then shows the new values. The password screen
 * checks its three fields locally in a fixed order, and the server then rejects a wrong old
 * password. After the change, only the new password logs in.
 */
package net.nordazo.kitchen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import net.nordazo.kitchen.AppTestCase;
import net.nordazo.kitchen.R;
import net.nordazo.kitchen.utils.Common;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ModifyAccountTest extends AppTestCase {

    /**
     * Replaces the text of an EditText by id; every field is set this way before submit is
     * pressed.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void editedNameAndPhoneAreReadBackByTheProfile() {
        login("13800000003");
        ModifyNameActivity name = launch(ModifyNameActivity.class, null);
        // The editor fills in the current name asynchronously, so the test waits for it before
        // typing; otherwise the load could overwrite the typed value.
        waitFor(() -> PersonInfoActivityTest.text(name, R.id.et_name).equals("王检查"));
        type(name, R.id.et_name, " ");
        click(name.findViewById(R.id.btn_submit));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(name, R.id.et_name, "王检查员");
        click(name.findViewById(R.id.btn_submit));
        waitFor(name::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        ModifyPhoneActivity phone = launch(ModifyPhoneActivity.class, null);
        waitFor(() -> PersonInfoActivityTest.text(phone, R.id.et_phone).equals("13800000003"));
        type(phone, R.id.et_phone, "");
        click(phone.findViewById(R.id.btn_submit));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.et_phone, "13800000009");
        click(phone.findViewById(R.id.btn_submit));
        waitFor(phone::isFinishing);

        PersonInfoActivity profile = launch(PersonInfoActivity.class, null);
        waitFor(() -> PersonInfoActivityTest.text(profile, R.id.tv_name).equals("王检查员"));
        assertEquals("13800000009", PersonInfoActivityTest.text(profile, R.id.tv_phone));
    }

    @Test
    public void passwordChangeChecksItsFieldsAndTheNewPasswordLogsIn() {
        login("13800000001");
        ModifyPasswordActivity activity = launch(ModifyPasswordActivity.class, null);
        waitFor(() -> PersonInfoActivityTest.text(activity, R.id.tv_phone).equals("当前手机号：13800000001"));
        // Each row holds old, new, confirm and the expected toast, and only the first failing
        // check reports. For example, a 5-character and a 21-character new password both break the
        // 6 to 20 length rule, while two equal-length but different entries hit the mismatch
        // message.
        String[][] cases = {{"", "abcdef", "abcdef", "请输入旧密码"}, {"123456", "", "abcdef", "请输入新密码"},
                {"123456", "abcdef", "", "请确认新密码"}, {"123456", "abcde", "abcde", "密码必须在6~20位之间"},
                {"123456", "abcdefghijklmnopqrstu", "abcdefghijklmnopqrstu", "密码必须在6~20位之间"},
                {"123456", "abcdef", "abcdeg", "两次密码输入不一致，请重新输入"}};
        for (String[] c : cases) {
            type(activity, R.id.et_old, c[0]);
            type(activity, R.id.et_new, c[1]);
            type(activity, R.id.et_confirm, c[2]);
            click(activity.findViewById(R.id.btn_submit));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        type(activity, R.id.et_old, "654321");
        type(activity, R.id.et_new, "abcdef");
        type(activity, R.id.et_confirm, "abcdef");
        click(activity.findViewById(R.id.btn_submit));
        // All local checks pass here, so the refusal comes from the server and is awaited.
        waitForToast("原密码错误");
        assertFalse(activity.isFinishing());
        type(activity, R.id.et_old, "123456");
        click(activity.findViewById(R.id.btn_submit));
        waitFor(activity::isFinishing);

        // Common.token is cleared so the following logins do not carry the previous session's
        // token; the old password is then refused and only the new one finishes the screen.
        Common.token = null;
        LoginActivity old = launch(LoginActivity.class, null);
        type(old, R.id.et_phone, "13800000001");
        type(old, R.id.et_pwd, "123456");
        click(old.findViewById(R.id.btn_login));
        waitForToast("账号或密码错误");
        type(old, R.id.et_pwd, "abcdef");
        click(old.findViewById(R.id.btn_login));
        waitFor(old::isFinishing);
    }
}
