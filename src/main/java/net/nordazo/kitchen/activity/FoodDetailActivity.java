/*
 * Shows one canteen's details, using the id passed in the launching Intent's "id" extra. initData
 * calls getInfo, which posts that id to "api/dining/getDetail" and parses the reply as an
 * HttpResponse of FoodDetailInfo. On success it fills the banner and text fields and three picture
 * lists; tapping a picture opens an image browser on that list. The loaded record is kept in info,
 * and the map and report clicks read from it, so they only work after a successful load.
 */
package net.nordazo.kitchen.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.maning.imagebrowserlibrary.MNImageBrowser;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.adapter.PictureAdapter;
import net.nordazo.kitchen.model.FoodDetailInfo;
import net.nordazo.kitchen.model.HttpResponse;
import net.nordazo.kitchen.utils.BaseActivity;
import net.nordazo.kitchen.utils.GlideEngine;
import net.nordazo.kitchen.utils.MyBannerAdapter;
import net.nordazo.kitchen.utils.OkHttpUtils;

public class FoodDetailActivity extends BaseActivity {
    @BindView(R.id.banner)
    Banner<String, MyBannerAdapter> banner;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rv_1)
    RecyclerView rv1;
    @BindView(R.id.rv_2)
    RecyclerView rv2;
    @BindView(R.id.rv_3)
    RecyclerView rv3;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.activity_title)
    TextView activityTitle;

    /**
     * Read from the launching Intent in initUI and sent as the only request parameter in getInfo,
     * so initUI must have run before initData for the request to carry it.
     */
    private String id;
    /**
     * Stays null until a response with code 1 and non-null data arrives; onClick reads it to build
     * the map and report Intents.
     */
    private FoodDetailInfo info;

    @Override
    public void initUI() {
        activityTitle.setText("餐厅详情");
        tvRight.setText("上报");
        // If the Intent has no "id" extra this is null, and the request map then carries a null
        // value for "id".
        id = getIntent().getStringExtra("id");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_food_detail;
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
        getInfo();
    }

    @OnClick({R.id.activity_back, R.id.fl_address, R.id.tv_right})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.activity_back:
                finish();
                break;
            case R.id.fl_address:
                // A tap before the detail has loaded, or after a failed load, does nothing,
                // because there is no position or name to pass on yet.
                if (info == null) {
                    return;
                } else {
                    intent = new Intent(this, MapActivity.class);
                    // MapActivity receives latitude, longitude and name under the "lat", "lng" and
                    // "name" keys, so that screen must read the same keys.
                    intent.putExtra("lat", info.getLat());
                    intent.putExtra("lng", info.getLng());
                    intent.putExtra("name", info.getName());
                    startActivity(intent);
                }
                break;
            case R.id.tv_right:
                if (info == null) {
                    return;
                } else {
                    intent = new Intent(this, UpFoodActivity.class);
                    // The report screen gets the id from the loaded record, not the id field,
                    // along with the display name.
                    intent.putExtra("id", info.getId()).putExtra("name", info.getName());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Builds a one-entry request map and registers a callback that parses the reply string s and
     * updates the views, then sends it with post().
     */
    private void getInfo() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("id", id);
        OkHttpUtils utils = new OkHttpUtils(map, "api/dining/getDetail", s -> {
            Gson gson = new Gson();
            HttpResponse<FoodDetailInfo> response = gson.fromJson(s, new com.google.gson.reflect.TypeToken<HttpResponse<FoodDetailInfo>>() {
            }.getType());
            // Only code 1 is treated as success; any other code shows the server message in a
            // toast and leaves the screen empty.
            if (response.getCode() == 1) {
                info = response.getData();
                // A success code with no data returns here, so info stays null and the map and
                // report taps stay inert.
                if (info == null) return;
                banner.addBannerLifecycleObserver(this).setAdapter(new MyBannerAdapter(info.getPicHeadList())).setIndicator(new CircleIndicator(this));
                tvName.setText(info.getName());
                tvContact.setText(info.getLinkPerson());
                tvPhone.setText(info.getLinkPhone());
                tvAddress.setText(info.getAddress());
                // Each of the three lists is set up the same way: an adapter over one list of the
                // record, and a parallel list of its picture URLs in the same order.
                rv1.setLayoutManager(new LinearLayoutManager(this));
                PictureAdapter adapter1 = new PictureAdapter(R.layout.adapter_picture, info.getBusinessList());
                rv1.setAdapter(adapter1);
                // The URLs are collected in adapter order so a tapped position matches the same
                // index here. For example, with three items, tapping the third gives position 2,
                // and the browser opens at list1[2].
                List<String> list1 = new ArrayList<>();
                for (int i = 0; i < info.getBusinessList().size(); i++) {
                    list1.add(info.getBusinessList().get(i).getPicUrl());
                }
                // The lambda captures list1 for this load, so the browser always pages through
                // this list's pictures starting at the tapped one.
                adapter1.setOnItemClickListener((adapter, view, position) -> MNImageBrowser.with(this).setCurrentPosition(position).setImageEngine(new GlideEngine()).setImageList(list1).show(view));
                rv2.setLayoutManager(new LinearLayoutManager(this));
                PictureAdapter adapter2 = new PictureAdapter(R.layout.adapter_picture, info.getFoodList());
                rv2.setAdapter(adapter2);
                List<String> list2 = new ArrayList<>();
                for (int i = 0; i < info.getFoodList().size(); i++) {
                    list2.add(info.getFoodList().get(i).getPicUrl());
                }
                adapter2.setOnItemClickListener((adapter, view, position) -> MNImageBrowser.with(this).setCurrentPosition(position).setImageEngine(new GlideEngine()).setImageList(list2).show(view));
                rv3.setLayoutManager(new LinearLayoutManager(this));
                PictureAdapter adapter3 = new PictureAdapter(R.layout.adapter_picture, info.getHealthList());
                rv3.setAdapter(adapter3);
                List<String> list3 = new ArrayList<>();
                for (int i = 0; i < info.getHealthList().size(); i++) {
                    list3.add(info.getHealthList().get(i).getPicUrl());
                }
                adapter3.setOnItemClickListener((adapter, view, position) -> MNImageBrowser.with(this).setCurrentPosition(position).setImageEngine(new GlideEngine()).setImageList(list3).show(view));
            } else {
                ToastUtils.show(response.getMsg());
            }
        });
        // Sends the request; views are only touched later, from the callback above.
        utils.post();
    }
}
