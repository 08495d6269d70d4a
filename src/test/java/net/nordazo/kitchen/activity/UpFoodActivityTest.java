/*
 * Tests the report upload screen: answering each checklist row right or wrong, the pass or fail
 * result line, picking photos through the picker library, and submitting. open, answer, pickPhotos
 * and storedReports are static so that RecordActivityTest can build a report with them too.
 * Submission is checked against missing photos, unanswered rows, an expired token and a photo file
 * deleted from disk. storedReports asks the server directly, so the tests can confirm what was
 * saved and what was not.
 */
package net.nordazo.kitchen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import java.io.File;
import java.io.FileOutputStream;

import net.nordazo.kitchen.AppTestCase;
import net.nordazo.kitchen.R;
import net.nordazo.kitchen.utils.Common;
import net.nordazo.kitchen.utils.OkHttpUtils;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UpFoodActivityTest extends AppTestCase {

    /**
     * Opens the report screen of dining 1 with its report types loaded.
     */
    static UpFoodActivity open() {
        // The id and name extras pick dining 1; three rows showing is how the test knows its
        // report types arrived.
        UpFoodActivity activity = launch(UpFoodActivity.class, new Intent(RuntimeEnvironment.getApplication(), UpFoodActivity.class)
                .putExtra("id", "1").putExtra("name", "实验小学食堂"));
        RecyclerView list = activity.findViewById(R.id.rv_list);
        waitFor(() -> list.getChildCount() == 3);
        return activity;
    }

    /**
     * item is the child index in the list, so it reaches only rows currently laid out; settle lets
     * the result line update.
     */
    static void answer(UpFoodActivity activity, int item, int view) {
        click(((RecyclerView) activity.findViewById(R.id.rv_list)).getChildAt(item).findViewById(view));
        settle();
    }

    /**
     * Two pictures in the camera folder, chosen through the picker that the add cell opens.
     */
    static void pickPhotos(UpFoodActivity activity) throws Exception {
        // Creating the folder and two 40x30 JPEG files gives the picker two pictures to list.
        File dir = new File(Environment.getExternalStorageDirectory(), "system");
        dir.mkdirs();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // Storage and camera permissions are granted before the add cell is tapped, so the picker
        // can start.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        BGASortableNinePhotoLayout photos = activity.findViewById(R.id.photoLayout);
        // The last child of the nine-photo layout is the add cell.
        click(photos.getChildAt(photos.getChildCount() - 1));
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // peek only checked that the intent is there; get removes it so later checks see the next
        // one.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Robolectric records started activities without running them, so the picker is built from
        // the captured intent.
        BGAPhotoPickerActivity picker = Robolectric.buildActivity(BGAPhotoPickerActivity.class, pick).setup().get();
        ListView files = find(picker.getWindow().getDecorView(), ListView.class);
        // Item clicks at positions 0 and 1 with null views select both pictures.
        files.performItemClick(null, 0, 0);
        files.performItemClick(null, 1, 1);
        click(findText(picker.getWindow().getDecorView(), "完成"));
        // The picker's result intent is handed back as if returned from startActivityForResult.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void answersPhotosAndSubmitStoreTheReport() throws Exception {
        login("13800000002");
        UpFoodActivity activity = open();
        TextView result = activity.findViewById(R.id.tv_result);
        // All three rows answered right show the pass result; turning row 1 wrong flips it to
        // fail.
        for (int i = 0; i < 3; i++) answer(activity, i, R.id.ll_right);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals("结果：合格", result.getText().toString());
        answer(activity, 1, R.id.ll_wrong);
        assertEquals("结果：不合格", result.getText().toString());

        click(activity.findViewById(R.id.btn_submit));
        // Without photos the submit only shows a toast.
        assertEquals("请上传照片！", ShadowToast.getTextOfLatestToast());

        pickPhotos(activity);
        BGASortableNinePhotoLayout photos = activity.findViewById(R.id.photoLayout);
        assertEquals(2, photos.getData().size());
        // Tapping a photo opens the preview; returning its result unchanged keeps both photos.
        click(find(photos.getChildAt(1), ImageView.class));
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(BGAPhotoPickerPreviewActivity.class.getName(), preview.getComponent().getClassName());
        BGAPhotoPickerPreviewActivity viewer = Robolectric.buildActivity(BGAPhotoPickerPreviewActivity.class, preview).setup().get();
        shadowOf(activity).receiveResult(preview, Activity.RESULT_OK, shadowOf(viewer).getResultIntent());
        assertEquals(2, photos.getData().size());

        click(activity.findViewById(R.id.btn_submit));
        waitFor(activity::isFinishing);
        assertEquals("上报成功", ShadowToast.getTextOfLatestToast());
        // The server holds exactly one report, carrying both pictures.
        JsonArray stored = storedReports();
        assertEquals(1, stored.size());
        assertEquals(2, stored.get(0).getAsJsonObject().getAsJsonArray("picList").size());
    }

    /**
     * The logged-in user's reports as the server holds them, newest first.
     */
    static JsonArray storedReports() throws Exception {
        // Sends the current token as a header and returns the data array of the reply; the try
        // closes the response.
        Request request = new Request.Builder().url(Common.apiUri + "api/dining/goReportList").addHeader("token", Common.token).build();
        try (Response response = OkHttpUtils.getOkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonArray("data");
        }
    }

    @Test
    public void unansweredItemsAndARefusedUploadStopTheReport() throws Exception {
        login("13800000002");
        UpFoodActivity activity = open();
        pickPhotos(activity);
        click(activity.findViewById(R.id.btn_submit));
        // With nothing answered the submit stops at the answer check and the server stores
        // nothing.
        assertEquals("请选择问题答案！", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(0, storedReports().size());
        // Resetting makes the next toast assertion prove that a new toast was shown.
        ShadowToast.reset();
        answer(activity, 0, R.id.ll_right);
        answer(activity, 1, R.id.ll_right);
        // Two of three answered is still refused.
        click(activity.findViewById(R.id.btn_submit));
        assertEquals("请选择问题答案！", ShadowToast.getTextOfLatestToast());
        answer(activity, 2, R.id.ll_wrong);
        BGASortableNinePhotoLayout photos = activity.findViewById(R.id.photoLayout);
        // The delete mark on a photo cell removes it, leaving one.
        click(findText(photos, "×"));
        assertEquals(1, photos.getData().size());

        // An expired token makes the upload fail: the screen stays open and the remaining photo
        // path is kept.
        Common.token = "expired";
        click(activity.findViewById(R.id.btn_submit));
        waitForToast("上传失败");
        assertFalse(activity.isFinishing());
        assertTrue(photos.getData().get(0).endsWith(".jpg"));
    }

    @Test
    public void aPhotoThatCannotBeReadStopsTheUploadWithAMessage() throws Exception {
        login("13800000002");
        UpFoodActivity activity = open();
        for (int i = 0; i < 3; i++) answer(activity, i, R.id.ll_right);
        pickPhotos(activity);
        BGASortableNinePhotoLayout photos = activity.findViewById(R.id.photoLayout);
        // first a later photo of the chain, then the first one
        for (int i : new int[]{1, 0}) {
            // Deleting the file behind a picked path makes that photo unreadable at upload time.
            new File(photos.getData().get(i)).delete();
            // Reset so each pass must see a fresh failure toast.
            ShadowToast.reset();
            click(activity.findViewById(R.id.btn_submit));
            waitForToast("上传失败");
            // The progress text is gone after the failure.
            assertNull(findText(activity.getWindow().getDecorView(), "上传中..."));
        }
        // Neither failed attempt stored a report.
        assertEquals(0, storedReports().size());
    }
}
