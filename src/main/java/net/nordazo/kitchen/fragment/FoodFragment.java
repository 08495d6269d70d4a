/*
 * Shows the dining categories as swipeable tabs under a search box. On data load it posts an empty
 * request to the dining type-list endpoint. On a success code it builds one title from each type's
 * mark and one tab from each type's value through newTab, then hands both to the pager adapter and
 * links the tab strip to the pager. Every edit of the search box posts the event from searchEvent
 * on the default EventBus, where every subscriber registered for it receives it.
 */
package net.nordazo.kitchen.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.model.FoodEvent;
import net.nordazo.kitchen.model.HttpResponse;
import net.nordazo.kitchen.model.TypeInfo;
import net.nordazo.kitchen.utils.BaseFragment;
import net.nordazo.kitchen.utils.OkHttpUtils;
import net.nordazo.kitchen.widget.MyViewPagerAdapter;

import org.greenrobot.eventbus.EventBus;

public class FoodFragment extends BaseFragment {

    /**
     * Pager pages; the tab added in step i of getFoodType's loop is shown under titles[i].
     */
    ArrayList<Fragment> list = new ArrayList<>();
    String[] titles;

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_food;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initEvent(View view) {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every change, deletions included; clearing the box posts an empty
                // string, which the list tabs treat as no name filter.
                EventBus.getDefault().post(searchEvent(s.toString()));
            }
        });
    }

    @Override
    public void initData(View view) {
        getFoodType();
    }

    private void getFoodType() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The type list takes no parameters, so the map stays empty; the lambda handles the raw
        // reply string.
        new OkHttpUtils(map, "api/dining/getTypeList", response -> {
            // The TypeToken keeps the generic element type so Gson builds TypeInfo objects for the
            // data list.
            HttpResponse<ArrayList<TypeInfo>> httpResponse = new Gson().fromJson(response, new TypeToken<HttpResponse<ArrayList<TypeInfo>>>() {
            }.getType());
            if (httpResponse.getCode() == 1) {
                ArrayList<TypeInfo> data = httpResponse.getData();
                // A null or empty list leaves the pager without an adapter, so no tabs appear.
                if (data != null && data.size() > 0) {
                    titles = new String[data.size()];
                    for (int i = 0; i < data.size(); i++) {
                        titles[i] = data.get(i).getMark();
                        list.add(newTab(data.get(i).getValue()));
                    }
                    // The child fragment manager is used because the tabs live inside this
                    // fragment.
                    viewPager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), list, titles));
                    // Linked only after the adapter is set, so the strip can read the pages and
                    // titles from it.
                    slidingTabLayout.setViewPager(viewPager);
                }
            } else {
                ToastUtils.show(httpResponse.getMsg());
            }
        }).post();
    }

    /**
     * The search event for the tabs. LiveFragment overrides it to carry the live name.
     */
    FoodEvent searchEvent(String text) {
        // Only the search name is set; an empty string is passed through as it is.
        FoodEvent foodEvent = new FoodEvent();
        foodEvent.setSearchName(text);
        return foodEvent;
    }

    /**
     * The tab that lists one dining type. LiveFragment overrides it with a live tab.
     */
    Fragment newTab(int type) {
        FoodListFragment fragment = new FoodListFragment();
        // The type is set before the pager shows the tab, so its first request already sends it as
        // diningType.
        fragment.setType(type);
        return fragment;
    }
}
