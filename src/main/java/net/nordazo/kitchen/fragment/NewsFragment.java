/*
 * Loads news of one type from api/info/getList, page by page, into a list the adapter shows
 * directly. Pull-to-refresh clears the list and restarts at page 1, and load-more asks for the
 * next page. Each request captures refreshCount when it is sent, so a reply to a request made
 * before a later refresh is ignored.
 */
package net.nordazo.kitchen.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.activity.WebViewActivity;
import net.nordazo.kitchen.adapter.NewsAdapter;
import net.nordazo.kitchen.model.BannerInfo;
import net.nordazo.kitchen.model.HttpResponse;
import net.nordazo.kitchen.utils.BaseFragment;
import net.nordazo.kitchen.utils.Common;
import net.nordazo.kitchen.utils.OkHttpUtils;

/**
 * A paged list of the news of one type. Tapping news with a url opens it in WebViewActivity.
 */
public class NewsFragment extends BaseFragment {

    /**
     * type is sent as given by setType, which must be called before initData to take effect.
     * Otherwise it is 0.
     */
    private int type;
    private int page = 1;
    /**
     * Counts refreshes. A reply to a request sent before the latest refresh is dropped.
     */
    private int refreshCount;
    /**
     * The adapter shares this list, so adding to it or clearing it changes what is shown after
     * notifyDataSetChanged.
     */
    private ArrayList<BannerInfo> all = new ArrayList<>();
    private NewsAdapter adapter;

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_fresh)
    SmartRefreshLayout srFresh;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public void initView(View view) {
        srFresh.setOnRefreshListener(refreshLayout -> {
            refresh();
            srFresh.finishRefresh();
        });
        srFresh.setOnLoadMoreListener(refreshLayout -> {
            page = page + 1;
            getInfo();
            srFresh.finishLoadMore();
        });
    }

    @Override
    public void initEvent(View view) {
    }

    @Override
    public void initData(View view) {
        setAdapter();
        refresh();
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Clearing and notifying before the request empties the screen at once. Raising refreshCount
     * before getInfo gives the new request a matching sentAt and invalidates replies still
     * pending.
     */
    private void refresh() {
        all.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        refreshCount++;
        getInfo();
    }

    private void setAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NewsAdapter(R.layout.adapter_news, all);
        rvList.setAdapter(adapter);
        // Tapping an item with a null or empty url does nothing.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            String url = all.get(position).getUrl();
            if (url != null && !url.isEmpty()) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        adapter.setEmptyView(R.layout.ui_status_empty);
    }

    private void getInfo() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("type", String.valueOf(type));
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(Common.pageSize));
        // sentAt records the refresh generation. For example, a load-more for page 3 sent at
        // generation 1 is ignored once a refresh has made refreshCount 2.
        int sentAt = refreshCount;
        new OkHttpUtils(map, "api/info/getList", response -> {
            if (sentAt != refreshCount) return;
            HttpResponse<ArrayList<BannerInfo>> httpResponse = new Gson().fromJson(response, new TypeToken<HttpResponse<ArrayList<BannerInfo>>>() {
            }.getType());
            if (httpResponse.getCode() == 1) {
                // A null list, or an empty first page, changes nothing, so the empty view set in
                // setAdapter stays.
                if (httpResponse.getData() == null || (page == 1 && httpResponse.getData().size() == 0)) {
                    return;
                }
                // Load-more stays enabled only while full pages come back. For example, with
                // pageSize 10, a reply of 7 items turns it off.
                srFresh.setEnableLoadMore(Common.pageSize <= httpResponse.getData().size());
                all.addAll(httpResponse.getData());
                adapter.notifyDataSetChanged();
            } else {
                // A refused load-more gives its page back, so the next one asks for it again.
                if (page > 1) page--;
                ToastUtils.show(httpResponse.getMsg());
            }
        }).post();
    }
}
