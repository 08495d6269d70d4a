/*
 * Shows a single labeled marker on an AMap map at coordinates passed in the starting Intent, and
 * offers navigation apps when the marker is tapped. onCreate binds views, creates the map view,
 * then runs initUI, initEvent and initData in that order, because initData draws with the lat, lng
 * and name that initEvent reads. The marker icon is a small inflated layout rendered to a bitmap.
 * Each lifecycle callback is forwarded to the MapView, and the view bindings are released on
 * destroy.
 */
package net.nordazo.kitchen.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.utils.MapUtils;

public class MapActivity extends AppCompatActivity {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.mapView)
    MapView mapView;

    /**
     * Filled from the "lat", "lng" and "name" extras; missing coordinates default to 0, and a
     * missing name stays null.
     */
    private double lat, lng;
    private String name;

    private Unbinder bind;

    private AMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        bind = ButterKnife.bind(this);

        // The map object is fetched only after mapView.onCreate has received the saved state.
        mapView.onCreate(savedInstanceState);
        if (map == null) {
            map = mapView.getMap();
        }

        initUI();
        initEvent();
        initData();
    }

    private void initUI() {
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, Color.parseColor("#FF3487FF"), 0);
        activityTitle.setText("位置");
    }

    private void initEvent() {
        Intent it = getIntent();
        lat = it.getDoubleExtra("lat", 0);
        lng = it.getDoubleExtra("lng", 0);
        name = it.getStringExtra("name");
    }

    private void initData() {
        map.setTrafficEnabled(true);

        map.setMapType(AMap.MAP_TYPE_NORMAL);

        // Zoom is set first and the center second, as two separate camera moves with no animation.
        map.moveCamera(CameraUpdateFactory.zoomTo(12));
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat, lng)));

        View view = LayoutInflater.from(this).inflate(R.layout.pop_map_name, null);
        TextView makerName = view.findViewById(R.id.maker_name);

        makerName.setText(name);
        //定位标志物
        LatLng ll = new LatLng(lat, lng);
        // The marker uses the rendered name bubble as its icon, so the label is part of the image
        // rather than a separate info window.
        MarkerOptions option = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(view))).position(ll);
        map.addMarker(option);

        map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            // marker 对象被点击时回调的接口
            // 返回 true 则表示接口已响应事件，否则返回false
            @Override
            public boolean onMarkerClick(Marker marker) {
                navigation();
                return false;
            }
        });
    }

    @OnClick(R.id.activity_back)
    public void onClick() {
        finish();
    }

    private void navigation() {
        // The menu index picks the call: 0 runs openBaiDuNavi, 1 runs openGaoDeNavi and 2 runs
        // openTencentMap, each given 0, 0, null followed by this screen's lat, lng and name.
        BottomMenu.show("请选择导航地图", new String[]{"百度地图", "高德地图", "腾讯地图"})
                .setOnMenuItemClickListener(new OnMenuItemClickListener<BottomMenu>() {
                    @Override
                    public boolean onClick(BottomMenu menu, CharSequence s, int index) {
                        if(index == 0) {
                            MapUtils.openBaiDuNavi(MapActivity.this, 0, 0, null, lat, lng, name);
                        }else if(index == 1) {
                            MapUtils.openGaoDeNavi(MapActivity.this, 0, 0, null, lat, lng, name);
                        }else if(index == 2) {
                            MapUtils.openTencentMap(MapActivity.this, 0, 0, null, lat, lng, name);
                        }
                        return false;
                    }
                });
    }

    public Bitmap convertViewToBitmap(View view) {
        //测量view自身的大小
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(measuredWidth, measuredHeight);
        //调用layout方法布局后，可以得到view的尺寸大小
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
        // Unbinding comes after mapView.onDestroy because it clears the mapView field; swapping
        // the two lines would call onDestroy on null.
        bind.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause ()，实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }
}
