/*
 * Robolectric checks of three helpers: MD5 digests as hex text, cache sizes formatted with a unit,
 * and a Bitmap encoded as Base64 JPEG.
 */
package net.nordazo.kitchen.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    @Test
    public void md5IsLowercaseHexOfUtf8() {
        // Known digests of "123456" and of the empty string, written as 32 lowercase hex digits.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", MD5PassWord.getMD5("123456"));
        assertEquals("d47674ac2c7e54972b55dccb0338e717", MD5PassWord.getMD5(""));
        assertEquals(32, MD5PassWord.getMD5("明厨亮灶").length());
    }

    @Test
    public void cacheSizesAreFormattedInTheirUnit() {
        // 1023 bytes is under one kilobyte and gives "0K" with no decimals, while 1536 = 1.5 ×
        // 1024 gives "1.50KB".
        assertEquals("0K", DataCleanManager.getFormatSize(1023));
        assertEquals("1.50KB", DataCleanManager.getFormatSize(1536));
        assertEquals("2.00MB", DataCleanManager.getFormatSize(2L * 1024 * 1024));
        // 1342177280 = 1.25 × 1024³ bytes.
        assertEquals("1.25GB", DataCleanManager.getFormatSize(1342177280L));
    }

    @Test
    public void base64OfBitmapIsAJpegOfThatBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        byte[] jpeg = Base64.decode(Common.getBase64FromBitmap(bitmap), Base64.DEFAULT);
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        Bitmap decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // Decoding gives back 8 × 6, so the encoder does not rescale.
        assertEquals(8, decoded.getWidth());
        assertEquals(6, decoded.getHeight());
    }
}
