/*
 * Runs OkHttpUtils against the local test server. A GET should send its parameters and token and
 * deliver the reply on the main thread, and a call to a stopped server should surface its error
 * message as a toast.
 */
package net.nordazo.kitchen.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicReference;

import net.nordazo.kitchen.AppTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OkHttpUtilsTest extends AppTestCase {

    @Test
    public void getSendsQueryAndTokenAndRepliesOnTheMainThread() {
        login("13800000003");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("diningType", "1");
        params.put("name", "大学");
        // A null value is included so the request must still go through with it.
        params.put("ignored", null);
        AtomicReference<String> reply = new AtomicReference<>();
        new OkHttpUtils(params, "api/dining/getList", body -> {
            // Fails if the callback runs on the OkHttp thread rather than the main looper.
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            reply.set(body);
        }).get();
        waitFor(() -> reply.get() != null);
        assertTrue(reply.get().startsWith("{\"code\":1"));
        assertTrue(reply.get().contains("理工大学一食堂") && reply.get().contains("理工大学二食堂"));
        // Only dining halls of type 1 whose name contains 大学 are expected back.
        assertTrue(!reply.get().contains("中学"));
    }

    @Test
    public void failedCallShowsItsMessage() {
        // With the server stopped, the connection fails, and the toast is expected to name the
        // server's host.
        server.stop();
        new OkHttpUtils(new LinkedHashMap<>(), "api/getBannerList", body -> {
            throw new AssertionError("no reply expected");
        }).post();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("127.0.0.1"));
    }
}
