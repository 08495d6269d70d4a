package net.nordazo.kitchen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import kitchenserver.KitchenServer;
import net.nordazo.kitchen.activity.LoginActivity;
import net.nordazo.kitchen.utils.Common;
import net.nordazo.kitchen.utils.OkHttpUtils;

import okhttp3.Dispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app against the server stand-in, started on a free port of 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected KitchenServer server;

    @Before
    public void startServer() throws Exception {
        server = new KitchenServer(0);
        server.start();
        Common.apiUri = server.baseUrl();
        Common.imgUri = server.baseUrl();
        Common.token = null;
    }

    @After
    public void stopServer() {
        // lets Butterknife's click debouncing re-enable clicks for the next test
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * Taps the view; Butterknife takes the next tap only after the main looper has run.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (server replies arrive on other threads).
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the main looper until no request is left running and their replies are handled; three
     * rounds, since a reply may start the next request of a chain.
     */
    public static void settle() {
        Dispatcher dispatcher = OkHttpUtils.getOkHttpClient().dispatcher();
        for (int round = 0; round < 3; round++) {
            waitFor(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
        }
    }

    /**
     * Logs in as the seed user with that phone (password 123456) as LoginActivity stores it.
     */
    protected static void login(String phone) {
        LoginActivity activity = launch(LoginActivity.class, null);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText("123456");
        click(activity.findViewById(R.id.btn_login));
        waitFor(activity::isFinishing);
        shadowOf(activity.getApplication()).clearNextStartedActivities();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The first view under root showing exactly that text.
     */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The first view under root of that type.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * What a pull down (refresh) or up (load more) on the layout calls.
     */
    protected static void pull(SmartRefreshLayout layout, boolean down) {
        if (down) {
            AppTestCase.<OnRefreshListener>field(layout, SmartRefreshLayout.class, "mRefreshListener").onRefresh(layout);
        } else {
            AppTestCase.<OnLoadMoreListener>field(layout, SmartRefreshLayout.class, "mLoadMoreListener").onLoadMore(layout);
        }
    }

    protected static boolean loadMoreEnabled(SmartRefreshLayout layout) {
        return field(layout, SmartRefreshLayout.class, "mEnableLoadMore");
    }

    /**
     * A field that the type keeps to itself.
     */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static MMKV kv() {
        return MMKV.defaultMMKV();
    }
}
