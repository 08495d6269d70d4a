/*
 * Shows one report's details, looked up by the id the list screen passes in the intent extra "id".
 * A single POST returns the detail rows, the photos and the result text. The callback builds a
 * list adapter for the rows and a three-column grid for the photos, and tapping a photo opens a
 * full-screen image browser on it. The screen loads only once, from that first reply.
 */
package net.nordazo.kitchen.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.maning.imagebrowserlibrary.MNImageBrowser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.adapter.PicAdapter;
import net.nordazo.kitchen.adapter.RecordDetailAdapter;
import net.nordazo.kitchen.model.HttpResponse;
import net.nordazo.kitchen.model.RecordDetailInfo;
import net.nordazo.kitchen.utils.BaseActivity;
import net.nordazo.kitchen.utils.GlideEngine;
import net.nordazo.kitchen.utils.OkHttpUtils;

public class RecordDetailActivity extends BaseActivity {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.rv_pic)
    RecyclerView rvPic;

    /**
     * Report id from the launching intent. initEvent reads it and getInfo sends it, so it is null
     * if the extra is absent.
     */
    private String id;

    @Override
    public int bindLayout() {
        return R.layout.activity_record_detail;
    }

    @Override
    public void initUI() {
        activityTitle.setText("上报详情");
    }

    @Override
    public void initEvent() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
    }

    @Override
    public void initData() {
        getInfo();
    }

    @OnClick(R.id.activity_back)
    public void onClick() {
        finish();
    }

    private void getInfo() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("id", id);
        OkHttpUtils okHttpUtils = new OkHttpUtils(map, "api/dining/goReportDetail", (String json) -> {
            Type type = new TypeToken<HttpResponse<RecordDetailInfo>>() {
            }.getType();
            HttpResponse<RecordDetailInfo> response = new Gson().fromJson(json, type);
            if (response.getCode() == 1) {
                RecordDetailInfo data = response.getData();
                // A success reply with no data leaves the screen empty and shows no message.
                if (data == null)
                    return;
                // Both adapters are built here because the rows and photos exist only once the
                // reply is parsed.
                rvList.setLayoutManager(new LinearLayoutManager(this));
                RecordDetailAdapter adapter = new RecordDetailAdapter(R.layout.adapter_record_detail, data.getDetailMapList());
                rvList.setAdapter(adapter);

                rvPic.setLayoutManager(new GridLayoutManager(this, 3));
                PicAdapter adapter1 = new PicAdapter(R.layout.adapter_pic, data.getPicMapList());
                rvPic.setAdapter(adapter1);

                // The URL list follows the getPicMapList order, so a grid position is also that
                // photo's index in the browser. Tapping the third tile, for example, opens the
                // browser at index 2.
                List<String> list = new ArrayList<>();
                for (int i = 0; i < data.getPicMapList().size(); i++) {
                    list.add(data.getPicMapList().get(i).getPicReport());
                }
                adapter1.setOnItemClickListener((BaseQuickAdapter<?, ?> adapter2, View view, int position) -> {
                    MNImageBrowser.with(this)
                            .setCurrentPosition(position)
                            .setImageEngine(new GlideEngine())
                            .setImageList(list)
                            .show(view);
                });

                // Puts a label in front of the server's result string.
                tvResult.setText("结果：" + data.getReportResult());

            } else {
                // Any code other than 1 shows the server's message as a toast.
                ToastUtils.show(response.getMsg());
            }
        });
        okHttpUtils.post();
    }
}
