/*
 * Builds a navigation URI for one of three map apps and starts that app. Each open method fills in
 * the destination, adds an origin only when the start is not 0,0, and passes the URI to open. open
 * checks that the target package is installed and shows a toast naming the app when it is not.
 * Otherwise it launches an ACTION_VIEW intent pinned to that package in a new task. Only the BAIDU
 * path converts coordinates with gcjToBd, because its URI declares bd09ll; the GAODE and TENCENT
 * paths pass the coordinates unchanged.
 */
package net.nordazo.kitchen.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.hjq.toast.ToastUtils;

/**
 * Starts navigation in a map app. Coordinates come in GCJ-02, as the map screen shows them; a
 * start of 0,0 means the current location.
 */
public class MapUtils {
    static final String BAIDU = "com.baidu.BaiduMap";
    static final String GAODE = "com.autonavi.minimap";
    static final String TENCENT = "com.tencent.map";

    public static void openBaiDuNavi(Context context, double slat, double slng, String sname, double dlat, double dlng, String dname) {
        // Baidu Map expects BD-09 coordinates
        double[] to = gcjToBd(dlat, dlng);
        String uri = "baidumap://map/direction?destination=latlng:" + to[0] + "," + to[1] + "|name:" + encode(dname)
                + "&coord_type=bd09ll&mode=driving&src=" + context.getPackageName();
        // The origin is left out only when both values are exactly 0; a start with one zero
        // coordinate is still sent.
        if (slat != 0 || slng != 0) {
            double[] from = gcjToBd(slat, slng);
            uri += "&origin=latlng:" + from[0] + "," + from[1] + "|name:" + encode(sname);
        }
        open(context, BAIDU, uri, "百度地图");
    }

    public static void openGaoDeNavi(Context context, double slat, double slng, String sname, double dlat, double dlng, String dname) {
        String uri = "amapuri://route/plan/?sourceApplication=" + context.getPackageName()
                + "&dlat=" + dlat + "&dlon=" + dlng + "&dname=" + encode(dname) + "&dev=0&t=0";
        if (slat != 0 || slng != 0) {
            uri += "&slat=" + slat + "&slon=" + slng + "&sname=" + encode(sname);
        }
        open(context, GAODE, uri, "高德地图");
    }

    public static void openTencentMap(Context context, double slat, double slng, String sname, double dlat, double dlng, String dname) {
        String uri = "qqmap://map/routeplan?type=drive&to=" + encode(dname) + "&tocoord=" + dlat + "," + dlng
                + "&referer=" + context.getPackageName();
        if (slat != 0 || slng != 0) {
            uri += "&from=" + encode(sname) + "&fromcoord=" + slat + "," + slng;
        }
        open(context, TENCENT, uri, "腾讯地图");
    }

    private static void open(Context context, String packageName, String uri, String appName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which acts
            // as the installed check before any intent is built.
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ToastUtils.show("请先安装" + appName);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // intent without an exception.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String encode(String text) {
        // Names pass through Uri.encode so that spaces, & and | cannot split the query; a null
        // name becomes an empty value.
        return text == null ? "" : Uri.encode(text);
    }

    /**
     * GCJ-02 to BD-09, as {lat, lng}.
     */
    static double[] gcjToBd(double lat, double lng) {
        // pi here is 3000 degrees in radians. The sin and cos terms nudge the radius and the
        // angle, and fixed offsets of 0.006 (lat) and 0.0065 (lng) are then added. Example: 0,0
        // gives z 0, so the result is {0.006, 0.0065}.
        double pi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * pi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * pi);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
