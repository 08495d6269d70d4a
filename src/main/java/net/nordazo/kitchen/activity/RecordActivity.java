/*
 * Shows a paged list of reports fetched from the server, with pull-to-refresh and load-more.
 * Refresh empties the shared list, resets to page one and bumps a counter. Load-more advances the
 * page. Both end in one request, and its callback appends rows to the list the adapter was built
 * on. Each request remembers the counter value it was sent under, so a reply that arrives after a
 * newer refresh is ignored. Tapping a row opens the detail screen with that row's id.
 */
package net.nordazo.kitchen.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.adapter.RecordAdapter;
import net.nordazo.kitchen.model.HttpResponse;
import net.nordazo.kitchen.model.RecordInfo;
import net.nordazo.kitchen.utils.BaseActivity;
import net.nordazo.kitchen.utils.Common;
import net.nordazo.kitchen.utils.OkHttpUtils;

public class RecordActivity extends BaseActivity {
    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_fresh)
    SmartRefreshLayout srFresh;

    /**
     * Page number sent with the next request, counted from 1. Refresh resets it to 1 and load-more
     * raises it before sending.
     */
    private int page = 1;
    /**
     * Counts refreshes. A reply to a request sent before the latest refresh is dropped.
     */
    private int refreshCount;

    private RecordAdapter adapter;
    /**
     * Backing rows for the adapter. They are cleared and appended in place, never replaced, so the
     * adapter and the click handler keep reading the same list object.
     */
    private ArrayList<RecordInfo> all = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.activity_record;
    }

    @Override
    public void initUI() {
        activityTitle.setText("上报记录");
    }

    @Override
    public void initEvent() {
        srFresh.setOnRefreshListener((RefreshLayout refreshlayout) -> {
            refresh();
            srFresh.finishRefresh();
        });
        srFresh.setOnLoadMoreListener((RefreshLayout refreshlayout) -> {
            page++;
            getInfo();
            srFresh.finishLoadMore();
        });
    }

    @Override
    public void initData() {
        // The adapter must exist before refresh runs, because refresh calls notifyDataSetChanged
        // on it.
        setAdapter();
        refresh();
    }

    @OnClick(R.id.activity_back)
    public void onClick() {
        finish();
    }

    private void refresh() {
        if (all != null)
            all.clear();
        // Tells the adapter about the emptied list at once, so old rows vanish before the new
        // first page arrives.
        adapter.notifyDataSetChanged();
        page = 1;
        refreshCount++;
        getInfo();
    }

    private void setAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecordAdapter(R.layout.adapter_record, all);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener((BaseQuickAdapter<?, ?> adapter, View view, int position) -> {
            Intent intent = new Intent(this, RecordDetailActivity.class);
            // The clicked position indexes the same list the adapter was given.
            intent.putExtra("id", all.get(position).getId());
            startActivity(intent);
        });
    }

    private void getInfo() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(Common.pageSize));
        // Captured per request. If a refresh raises refreshCount from 1 to 2 while this page is in
        // flight, the reply compares 1 with 2 and is discarded.
        int sentAt = refreshCount;
        OkHttpUtils okHttpUtils = new OkHttpUtils(map, "api/dining/goReportList", (String json) -> {
            if (sentAt != refreshCount) return;
            Type type = new TypeToken<HttpResponse<ArrayList<RecordInfo>>>() {
            }.getType();
            HttpResponse<ArrayList<RecordInfo>> response = new Gson().fromJson(json, type);
            if (response.getCode() == 1) {
                // A null body, or an empty first page, shows the empty-state layout. An empty
                // later page is not null, so it falls through, turns load-more off and adds
                // nothing.
                if (response.getData() == null || (page == 1 && response.getData().size() == 0)) {
                    adapter.setEmptyView(R.layout.ui_status_empty);
                    return;
                }
                // A full page means more may follow. With a page size of 10, a reply of 10 rows
                // keeps load-more on and a reply of 7 rows turns it off.
                srFresh.setEnableLoadMore(Common.pageSize <= response.getData().size());
                all.addAll(response.getData());
                adapter.notifyDataSetChanged();
            } else {
                // A refused load-more gives its page back, so the next one asks for it again.
                if (page > 1) page--;
                ToastUtils.show(response.getMsg());
            }
        });
        okHttpUtils.post();
    }
}
