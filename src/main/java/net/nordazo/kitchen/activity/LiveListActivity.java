/*
 * Shows a paged list of monitors for one dining location, whose id and name come from the
 * launching intent. initData builds the adapter over the shared all list, then calls refresh,
 * which clears the list, resets to page 1 and fetches. Pull-to-refresh repeats that. Load-more
 * increments page and fetches, and each accepted reply appends to all. Tapping an item's live or
 * playback button opens LiveActivity or PlayBackActivity with that item as the "info" extra.
 */
package net.nordazo.kitchen.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.adapter.LiveAdapter;
import net.nordazo.kitchen.model.HttpResponse;
import net.nordazo.kitchen.model.MonitorInfo;
import net.nordazo.kitchen.utils.BaseActivity;
import net.nordazo.kitchen.utils.Common;
import net.nordazo.kitchen.utils.OkHttpUtils;

public class LiveListActivity extends BaseActivity {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_fresh)
    SmartRefreshLayout srFresh;

    private String id;
    /**
     * The next page to request, counting from 1. Refresh resets it, and load-more increments it
     * before fetching.
     */
    private int page = 1;
    /**
     * Counts refreshes. A reply to a request sent before the latest refresh is dropped.
     */
    private int refreshCount;
    private LiveAdapter adapter;
    /**
     * The adapter reads this list directly, so each change to it is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<MonitorInfo> all = new ArrayList<>();

    @Override
    public int bindLayout() {
        return R.layout.activity_live_list;
    }

    @Override
    public void initUI() {
        id = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("name");
        activityTitle.setText(title);
    }

    @Override
    public void initEvent() {
        srFresh.setOnRefreshListener(refreshLayout -> {
            refresh();
            // The refresh indicator closes at once, not when the reply arrives.
            srFresh.finishRefresh();
        });
        srFresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getInfo();
            srFresh.finishLoadMore();
        });
    }

    @Override
    public void initData() {
        setAdapter();
        refresh();
    }

    @OnClick(R.id.activity_back)
    public void onClick() {
        finish();
    }

    private void refresh() {
        if (all != null) all.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        refreshCount++;
        getInfo();
    }

    private void setAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LiveAdapter(R.layout.adapter_live, all);
        rvList.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.tv_live, R.id.tv_back);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_live) {
                Intent live = new Intent(this, LiveActivity.class);
                live.putExtra("info", all.get(position));
                startActivity(live);
            } else if (view.getId() == R.id.tv_back) {
                Intent back = new Intent(this, PlayBackActivity.class);
                back.putExtra("info", all.get(position));
                startActivity(back);
            }
        });
        adapter.setEmptyView(R.layout.ui_status_empty);
    }

    private void getInfo() {
        final LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("diningId", id);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(Common.pageSize));
        // Snapshot of refreshCount at send time. A reply whose snapshot no longer matches was sent
        // before a later refresh and is ignored, so old pages never land in the cleared list.
        int sentAt = refreshCount;
        new OkHttpUtils(params, "api/dining/getMonitorList", jsonStr -> {
            if (sentAt != refreshCount) return;
            HttpResponse<ArrayList<MonitorInfo>> response = new Gson().fromJson(jsonStr,
                    new TypeToken<HttpResponse<ArrayList<MonitorInfo>>>() {
                    }.getType());
            if (response.getCode() == 1) {
                if (response.getData() != null) {
                    // An empty first page adds nothing, which leaves the empty view showing.
                    // Load-more stays enabled only when a full page returns: with a page size of
                    // 10, 10 items keep it on and 7 turn it off.
                    if (page != 1 || response.getData().size() != 0) {
                        srFresh.setEnableLoadMore(Common.pageSize <= response.getData().size());
                        all.addAll(response.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // A refused load-more gives its page back, so the next one asks for it again.
                if (page > 1) page--;
                ToastUtils.show(response.getMsg());
            }
        }).post();
    }
}
