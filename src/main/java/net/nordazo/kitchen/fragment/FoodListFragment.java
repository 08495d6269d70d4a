/*
 * Shows one dining type's foods as a paged list with pull-to-refresh and load-more. A refresh
 * clears the list, resets to page one, bumps refreshCount and fetches; load-more asks for the next
 * page. Replies append to the list the adapter was built on, and replies that predate the latest
 * refresh are dropped. Search events with a name replace the filter and refresh; the subscription
 * lasts from initView to onDestroyView.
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
import net.nordazo.kitchen.activity.FoodDetailActivity;
import net.nordazo.kitchen.adapter.FoodAdapter;
import net.nordazo.kitchen.model.FoodEvent;
import net.nordazo.kitchen.model.FoodInfo;
import net.nordazo.kitchen.model.HttpResponse;
import net.nordazo.kitchen.utils.BaseFragment;
import net.nordazo.kitchen.utils.Common;
import net.nordazo.kitchen.utils.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FoodListFragment extends BaseFragment {

    private int type;
    private int page = 1;
    /**
     * Counts refreshes. A reply to a request sent before the latest refresh is dropped.
     */
    private int refreshCount;
    private ArrayList<FoodInfo> all = new ArrayList<>();
    private FoodAdapter adapter;
    private String searchName = "";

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
        // Registered here and unregistered in onDestroyView, so the subscription follows the life
        // of each created view.
        EventBus.getDefault().register(this);

        srFresh.setOnRefreshListener(refreshLayout -> {
            refresh();
            // Ends the pull animation at once; the fetch it started goes on in the background.
            srFresh.finishRefresh();
        });
        srFresh.setOnLoadMoreListener(refreshLayout -> {
            // Raised before the fetch because getInfo reads page; a refused reply lowers it again.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FoodEvent foodEvent) {
        // Events without a search name are ignored and leave the current filter alone.
        if (foodEvent.getSearchName() != null) {
            searchName = foodEvent.getSearchName();
            refresh();
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    private void refresh() {
        if (all != null) {
            all.clear();
        }
        // Notified right after clearing so the old rows vanish before the reply arrives.
        adapter.notifyDataSetChanged();
        page = 1;
        // Raised before getInfo so the new request records the new count; for example, going from
        // 3 to 4 makes any reply still pending from count 3 be dropped.
        refreshCount++;
        getInfo();
    }

    private void setAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given all, which later replies fill before notifying it.
        adapter = new FoodAdapter(R.layout.adapter_food, all);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), FoodDetailActivity.class);
            // position is used as an index into all, the list the adapter was built on.
            intent.putExtra("id", all.get(position).getId());
            startActivity(intent);
        });
        adapter.setEmptyView(R.layout.ui_status_empty);
    }

    private void getInfo() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("diningType", String.valueOf(type));
        // The name parameter is sent only when a filter is set.
        if (!searchName.isEmpty()) {
            map.put("name", searchName);
        }
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(Common.pageSize));
        int sentAt = refreshCount;
        new OkHttpUtils(map, "api/dining/getList", response -> {
            if (sentAt != refreshCount) return;
            HttpResponse<ArrayList<FoodInfo>> httpResponse = new Gson().fromJson(response, new TypeToken<HttpResponse<ArrayList<FoodInfo>>>() {
            }.getType());
            if (httpResponse.getCode() == 1) {
                if (httpResponse.getData() == null) {
                    return;
                }
                // An empty first page returns before touching the list, leaving the cleared list
                // with the empty view set in setAdapter.
                if (page == 1 && httpResponse.getData().size() == 0) {
                    return;
                }
                // A full page keeps load-more on, a short one ends it: if pageSize were 10, a
                // reply of 10 rows keeps it on and 7 rows turn it off.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
