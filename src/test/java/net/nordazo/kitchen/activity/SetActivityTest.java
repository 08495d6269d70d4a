/*
 * Covers the settings screen: the version and cache-size labels, clearing the cache, opening the
 * password screen, logging out through a confirm dialog, and the update check. For an equal
 * version the check only shows a toast. For a newer one the test follows the download, the
 * install-permission dialog and the settings intent, then the install intent once permission is
 * granted and the screen resumes. tap waits for a button with the given text on the newest dialog
 * before clicking it, because dialogs can appear after background work.
 */
package net.nordazo.kitchen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.RandomAccessFile;

import net.nordazo.kitchen.AppTestCase;
import net.nordazo.kitchen.R;
import net.nordazo.kitchen.utils.Common;
import net.nordazo.kitchen.utils.DataCleanManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SetActivityTest extends AppTestCase {

    /**
     * Taps the button of that text on the newest dialog.
     */
    private static void tap(SetActivity activity, String text) {
        // The newest dialog is taken as the last child of the activity's decor view.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        waitFor(() -> findText(decor.getChildAt(decor.getChildCount() - 1), text) != null);
        click(findText(decor.getChildAt(decor.getChildCount() - 1), text));
        settle();
    }

    @Test
    public void showsVersionClearsCacheAndLogsOut() throws Exception {
        login("13800000003");
        // The cache is emptied first so the only content is the file written next, giving exactly
        // the expected size label.
        DataCleanManager.clearAllCache(RuntimeEnvironment.getApplication());
        try (RandomAccessFile file = new RandomAccessFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures.bin"), "rw")) {
            // setLength makes the file 3 * 1024 = 3072 bytes without writing data, shown as
            // 3.00KB.
            file.setLength(3 * 1024);
        }
        SetActivity activity = launch(SetActivity.class, null);
        assertEquals("V1.0.0", PersonInfoActivityTest.text(activity, R.id.tv_version));
        assertEquals("3.00KB", PersonInfoActivityTest.text(activity, R.id.tv_cache));
        click(activity.findViewById(R.id.fl_cache));
        assertEquals("缓存清除成功！", ShadowToast.getTextOfLatestToast());
        // After clearing, the label reads 0K and the cache folder holds no files.
        assertEquals("0K", PersonInfoActivityTest.text(activity, R.id.tv_cache));
        assertEquals(0, activity.getCacheDir().listFiles().length);

        click(activity.findViewById(R.id.tv_pwd));
        assertEquals(ModifyPasswordActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        click(activity.findViewById(R.id.btn_quit));
        tap(activity, "确定");
        // Logging out stores an empty token rather than removing the key, since the default of
        // null is not what comes back.
        assertEquals("", kv().decodeString("token", null));
        assertEquals("", Common.token);
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void equalVersionIsLatest() {
        // With the installed version code set to 2 the check reports being up to date.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("net.nordazo.kitchen").versionCode = 2;
        SetActivity activity = launch(SetActivity.class, null);
        click(activity.findViewById(R.id.fl_version));
        waitForToast("当前已是最新版本！");
    }

    @Test
    public void newerVersionDownloadsWithProgressAndInstallsOnceAllowed() {
        // Built through a controller rather than launch so it can be paused and resumed later.
        ActivityController<SetActivity> controller = Robolectric.buildActivity(SetActivity.class).setup();
        SetActivity activity = controller.get();
        click(activity.findViewById(R.id.fl_version));
        tap(activity, "立即下载");
        File apk = new File(activity.getCacheDir(), "update.apk");
        waitFor(() -> findText(activity.getWindow().getDecorView(), "必须授权才能安装APK，请设置允许安装") != null);
        // The whole 16384-byte download is in the cache before the permission dialog appears.
        assertEquals(16384, apk.length());

        tap(activity, "设置");
        Intent settings = nextStarted(activity);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        // Granting install permission and then pausing and resuming the screen is what must lead
        // to the install intent.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        controller.pause().resume();
        Intent install = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("update.apk"));
        assertTrue(activity.isFinishing());
        // The version label stays visible after the install intent is sent.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_version).getVisibility());
    }
}
