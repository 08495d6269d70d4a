/*
 * Tests the map screen, which marks the dining's coordinates and offers navigation through a
 * three-entry menu of map apps. Each app is tried after installing its package in the fake package
 * manager. A missing app gives a toast and no intent; an installed one gets an intent bound to its
 * package, whose URI carries the destination. The Baidu entry also checks the coordinate shift
 * into that app's system.
 */
package net.nordazo.kitchen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.maps.MapView;

import java.time.Duration;

import net.nordazo.kitchen.AppTestCase;
import net.nordazo.kitchen.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MapActivityTest extends AppTestCase {

    /**
     * Registers a bare PackageInfo with the shadow package manager so the screen's installed-app
     * check finds the package.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Opens the navigation menu from the image button inside the map view, checks its three
     * entries, then clicks the entry at index and settles.
     */
    private static void choose(MapActivity activity, int index) throws InterruptedException {
        click(find(activity.findViewById(R.id.mapView), ImageView.class));
        settle();
        ListView menu = find(activity.getWindow().getDecorView(), ListView.class);
        assertEquals(3, menu.getCount());
        assertEquals("百度地图", menu.getItemAtPosition(0).toString());
        // the menu takes a tap only when it is not being dragged, as seen at the touch down
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Thread.sleep(150);
        menu.performItemClick(menu.getChildAt(index), index, index);
        settle();
    }

    @Test
    public void markerAtTheDiningOffersNavigationInEachMapApp() throws Exception {
        MapActivity activity = launch(MapActivity.class, new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra("lat", 39.908692).putExtra("lng", 116.397477).putExtra("name", "实验小学食堂"));
        MapView map = activity.findViewById(R.id.mapView);
        // The text found in the map view holds the centre, zoom 12 and traffic on, showing that
        // the extras became the map's camera position.
        assertNotNull(findText(map, "39.908692, 116.397477  zoom 12  traffic"));

        choose(activity, 1);
        assertEquals("请先安装高德地图", ShadowToast.getTextOfLatestToast());
        // With the package missing, no activity may be started.
        assertNull(nextStarted(activity));

        install("com.autonavi.minimap");
        choose(activity, 1);
        Intent gaode = nextStarted(activity);
        assertEquals("com.autonavi.minimap", gaode.getPackage());
        Uri uri = gaode.getData();
        assertEquals("39.908692", uri.getQueryParameter("dlat"));
        assertEquals("116.397477", uri.getQueryParameter("dlon"));
        assertEquals("实验小学食堂", uri.getQueryParameter("dname"));
        // No slat parameter means the intent gives only a destination, not a start point.
        assertNull(uri.getQueryParameter("slat"));

        install("com.baidu.BaiduMap");
        choose(activity, 0);
        String destination = nextStarted(activity).getData().getQueryParameter("destination");
        // Baidu Map takes BD-09: the GCJ-02 point moves by about 0.006 north and 0.0065 east
        String[] latLng = destination.substring("latlng:".length(), destination.indexOf('|')).split(",");
        assertEquals(39.91509, Double.parseDouble(latLng[0]), 1e-4);
        assertEquals(116.40391, Double.parseDouble(latLng[1]), 1e-4);
        assertTrue(destination.endsWith("|name:实验小学食堂"));

        install("com.tencent.map");
        choose(activity, 2);
        Intent tencent = nextStarted(activity);
        assertEquals("com.tencent.map", tencent.getPackage());
        // The Tencent entry passes the coordinates unchanged as lat,lng.
        assertEquals("39.908692,116.397477", tencent.getData().getQueryParameter("tocoord"));
        assertEquals(View.VISIBLE, map.getVisibility());
    }
}
