/*
 * Tests the profile area. The mine tab shows the logged-in user's name and opens the profile,
 * record and settings screens. The profile screen shows name, company and phone and opens the name
 * and phone editors. Replacing the avatar runs the full chain: a JPEG is written to external
 * storage, picked in the photo picker activity, and its result fed back to the profile. The user
 * record fetched from the server must then hold an uploaded face address, and a second result
 * after deleting the file must fail with a toast and no progress text left.
 */
package net.nordazo.kitchen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import java.io.File;
import java.io.FileOutputStream;

import net.nordazo.kitchen.AppTestCase;
import net.nordazo.kitchen.R;
import net.nordazo.kitchen.fragment.MineFragment;
import net.nordazo.kitchen.utils.Common;
import net.nordazo.kitchen.utils.OkHttpUtils;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PersonInfoActivityTest extends AppTestCase {

    /**
     * Shared text reader that other tests in the package also use with any Activity.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The user as the server now has it.
     */
    static String serverUser(int id) throws Exception {
        // Posts the user id as a form field to getUserById, with Common.token in the token header,
        // through the app's shared OkHttp client, so the check sees the server's state rather than
        // the screen's.
        Request request = new Request.Builder().url(Common.apiUri + "api/getUserById").header("token", Common.token)
                .post(new FormBody.Builder().add("id", String.valueOf(id)).build()).build();
        try (Response response = OkHttpUtils.getOkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void mineTabShowsTheUserAndOpensProfileRecordsAndSettings() {
        login("13800000001");
        HomeActivity home = launch(HomeActivity.class, null);
        click(home.findViewById(R.id.ll_mine));
        settle();
        // The mine fragment is taken at index 1, after the home fragment at index 0.
        MineFragment mine = (MineFragment) home.getSupportFragmentManager().getFragments().get(1);
        waitFor(() -> ((TextView) mine.getView().findViewById(R.id.tv_name)).getText().toString().equals("张管理"));
        int[] rows = {R.id.tv_info, R.id.tv_record, R.id.tv_set};
        Class<?>[] screens = {PersonInfoActivity.class, RecordActivity.class, SetActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(mine.getView().findViewById(rows[i]));
            assertEquals(screens[i].getName(), nextStarted(home).getComponent().getClassName());
        }
    }

    @Test
    public void profileShowsTheUserOpensEditorsAndReplacesTheAvatar() throws Exception {
        login("13800000002");
        PersonInfoActivity activity = launch(PersonInfoActivity.class, null);
        waitFor(() -> text(activity, R.id.tv_name).equals("李分局"));
        assertEquals("城东分局", text(activity, R.id.tv_company));
        assertEquals("13800000002", text(activity, R.id.tv_phone));
        click(activity.findViewById(R.id.fl_name));
        assertEquals(ModifyNameActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        click(activity.findViewById(R.id.fl_phone));
        assertEquals(ModifyPhoneActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // A 20 by 20 JPEG is written into a system folder in external storage first, so there is
        // an image to pick.
        File dir = new File(Environment.getExternalStorageDirectory(), "system");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "face.jpg"))) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Earlier started intents are cleared so the following wait sees only the picker started
        // for a result.
        shadowOf(activity.getApplication()).clearNextStartedActivities();
        // Both permissions are granted beforehand so the avatar click can go on to start the
        // picker.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        click(activity.findViewById(R.id.iv_header));
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker runs as its own activity from the captured intent. Selecting item 0 and
        // pressing the finish text produce its result intent, which is handed back to the profile
        // as RESULT_OK.
        BGAPhotoPickerActivity picker = Robolectric.buildActivity(BGAPhotoPickerActivity.class, pick).setup().get();
        find(picker.getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
        click(findText(picker.getWindow().getDecorView(), "完成"));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        settle();
        // The face address must lie under the test server's upload path, showing the new avatar
        // was uploaded and saved.
        assertTrue(serverUser(2).contains("\"face\":\"" + server.baseUrl() + "upload/"));

        new File(dir, "face.jpg").delete();
        // The same result is delivered again after the file is deleted, so the upload has no image
        // and must fail; the progress text must be gone afterwards.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertNull(findText(activity.getWindow().getDecorView(), "上传中..."));
    }
}
