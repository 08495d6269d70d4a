/*
 * Test-runner entry that boots the start screen under Robolectric against a local KitchenServer
 * and prints its visible view tree as indented class names with quoted text. Both Common base URLs
 * point at the server before the activity is built, so requests made at startup reach it. The port
 * comes from the kitchen.port system property and defaults to 0, which picks any free port.
 */
package net.nordazo.kitchen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;

import kitchenserver.KitchenServer;
import net.nordazo.kitchen.activity.StartActivity;
import net.nordazo.kitchen.utils.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher does, in Robolectric, against the server stand-in on 127.0.0.1,
 * and prints what the screen shows. Run only on request (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        KitchenServer server = new KitchenServer(Integer.getInteger("kitchen.port", 0));
        server.start();
        Common.apiUri = server.baseUrl();
        Common.imgUri = server.baseUrl();
        try {
            StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            System.out.println("== " + activity.getClass().getSimpleName() + " (server " + server.baseUrl() + ")");
            print(activity.getWindow().getDecorView(), "");
            // Advances the paused main-looper clock by 1.1 s so that work posted with a delay at
            // startup runs; any popup showing by then is printed below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
            if (popup != null && popup.isShowing()) {
                System.out.println("== agreement popup");
                print(popup.getContentView(), "");
            }
        } finally {
            // In finally, so the server stops and frees its port even if building the activity
            // throws.
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        // A view that is invisible or gone is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
