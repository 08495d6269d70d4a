package net.nordazo.kitchen.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Settings shared by every screen: where the server is, the list page size and the login token.
 */
public class Common {
    /**
     * Base of every API path, ending with "/". Runs and tests point it at the server on this machine.
     */
    public static String apiUri = "http://127.0.0.1:8080/";
    /**
     * Base of the server's pages and images, such as about/zhuce.html.
     */
    public static String imgUri = "http://127.0.0.1:8080/";
    public static int pageSize = 10;
    /**
     * Login token, sent as the "token" header.
     */
    public static String token;

    /**
     * The bitmap as JPEG, in Base64 text.
     */
    public static String getBase64FromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
