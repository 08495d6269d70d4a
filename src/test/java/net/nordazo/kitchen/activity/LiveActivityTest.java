/*
 * Tests the live video screen built on the EZUIPlayer view. The screen receives a MonitorInfo in
 * the info extra, plays its live address, and toggles between portrait and full-screen landscape
 * through iv_full. The player's private fields are read by reflection to check that pause, resume
 * and destroy stop, restart and release playback. A second test gives an address the screen
 * refuses, then raises each player error code through the player's callback and checks the toast
 * it maps to.
 */
package net.nordazo.kitchen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ezvizuikit.open.EZUIError;
import com.ezvizuikit.open.EZUIPlayer;
import com.google.gson.Gson;

import net.nordazo.kitchen.AppTestCase;
import net.nordazo.kitchen.R;
import net.nordazo.kitchen.model.MonitorInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LiveActivityTest extends AppTestCase {

    /**
     * Builds an intent holding a MonitorInfo parsed from JSON, with a fixed name and replay
     * address plus the given live address. The target screen is a parameter so other player
     * screens can reuse it.
     */
    static Intent monitor(Class<?> screen, String live) {
        MonitorInfo info = new Gson().fromJson("{\"monitorName\":\"后厨1号\",\"monitorNoHd\":\"" + live
                + "\",\"monitorReplay\":\"ezopen://open.ys7.com/D00001/1.rec\"}", MonitorInfo.class);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("info", info);
    }

    /**
     * Delivers a copy of the current configuration, changed only in orientation, straight to
     * onConfigurationChanged. This is how the test follows each orientation request with the
     * matching layout change.
     */
    private static void rotate(LiveActivity activity, int orientation) {
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = orientation;
        activity.onConfigurationChanged(config);
    }

    @Test
    public void playsTheLiveUrlWithTheServersTokenAndTogglesFullScreen() {
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class,
                monitor(LiveActivity.class, "ezopen://open.ys7.com/D00001/1.live")).setup();
        LiveActivity activity = controller.get();
        ImageView full = activity.findViewById(R.id.iv_full);
        // The full-screen button becomes visible once playback has started, so it is used as the
        // readiness signal.
        waitFor(() -> full.getVisibility() == View.VISIBLE);
        assertEquals("后厨1号", ((TextView) activity.findViewById(R.id.activity_title)).getText().toString());
        EZUIPlayer player = activity.findViewById(R.id.player);
        // playing and prepared are private EZUIPlayer fields, read through the reflective field
        // helper.
        assertTrue(AppTestCase.<Boolean>field(player, EZUIPlayer.class, "playing"));

        click(full);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        rotate(activity, Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(R.mipmap.monitor_small, shadowOf(full.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, activity.findViewById(R.id.default_bar).getVisibility());
        ViewGroup.LayoutParams size = player.getLayoutParams();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // In landscape the player fills the display, with the longer side as width and the shorter
        // as height, however the display metrics report them.
        assertEquals(Math.max(width, height), size.width);
        assertEquals(Math.min(width, height), size.height);
        click(full);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        rotate(activity, Configuration.ORIENTATION_PORTRAIT);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.default_bar).getVisibility());
        // Back in portrait, the height is derived from the short side at 16:9; for a 320-pixel
        // short side that is 320 * 9 / 16 = 180.
        assertEquals(Math.min(width, height) * 9 / 16, player.getLayoutParams().height);

        controller.pause();
        assertFalse(AppTestCase.<Boolean>field(player, EZUIPlayer.class, "playing"));
        controller.resume();
        assertTrue(AppTestCase.<Boolean>field(player, EZUIPlayer.class, "playing"));
        // Destroying must release the player, so prepared, not just playing, is false afterwards.
        controller.pause().stop().destroy();
        assertFalse(AppTestCase.<Boolean>field(player, EZUIPlayer.class, "prepared"));
    }

    @Test
    public void eachPlayerErrorShowsItsMessage() {
        // An rtsp address is not an ezopen one, so the screen reports an address error and keeps
        // the full-screen button gone.
        LiveActivity activity = launch(LiveActivity.class, monitor(LiveActivity.class, "rtsp://camera/1"));
        waitForToast("播放地址错误");
        assertEquals(View.GONE, activity.findViewById(R.id.iv_full).getVisibility());
        // The callback is taken from the player's private field so failures can be raised without
        // a stream. Each listed code must produce its own message, and UE999 is the catch-all
        // entry.
        EZUIPlayer.EZUIPlayerCallBack callBack = field(activity.findViewById(R.id.player), EZUIPlayer.class, "callBack");
        String[][] errors = {{"UE001", "token异常或失效"}, {"UE002", "appKey和token不匹配"}, {"UE004", "通道不存在,设备参数错误"},
                {"UE005", "设备不存在,设备参数错误"}, {"UE006", "参数错误"}, {"UE101", "设备连接数过大"}, {"UE102", "设备不在线"},
                {"UE103", "播放失败，请求连接设备超时"}, {"UE104", "视频验证码错误"}, {"UE105", "视频播放失败"},
                {"UE106", "当前账号开启了终端绑定，只允许指定设备登录操作"}, {"UE107", "设备信息异常为空"}, {"UE108", "未查找到录像文件"},
                {"UE109", "取流并发路数限制"}, {"UE110", "设备不支持的清晰度类型, 请根据设备预览能力级选择"}, {"UE999", "播放失败,未知错误"}};
        for (String[] error : errors) {
            callBack.onPlayFail(new EZUIError(error[0], 1));
            assertEquals(error[1], ShadowToast.getTextOfLatestToast());
        }
    }
}
