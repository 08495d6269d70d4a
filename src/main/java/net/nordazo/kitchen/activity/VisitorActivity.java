/*
 * Builds a tabbed screen from server data and relays search text to listeners. initData sends one
 * POST to the type-list endpoint. A successful, non-empty reply turns each type entry into one
 * LiveFoodFragment page and one tab title, and these are wired into the ViewPager and
 * SlidingTabLayout. Each edit of the search box is posted as a FoodEvent on the default EventBus;
 * any filtering is left to its subscribers. initUI and initEvent dereference the BindView fields,
 * so they rely on binding having already happened.
 */
package net.nordazo.kitchen.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.fragment.LiveFoodFragment;
import net.nordazo.kitchen.model.FoodEvent;
import net.nordazo.kitchen.model.HttpResponse;
import net.nordazo.kitchen.model.TypeInfo;
import net.nordazo.kitchen.utils.BaseActivity;
import net.nordazo.kitchen.utils.OkHttpUtils;
import net.nordazo.kitchen.widget.MyViewPagerAdapter;

import org.greenrobot.eventbus.EventBus;

public class VisitorActivity extends BaseActivity {

    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Pages in response order; entry i is paired with titles[i] when the adapter is built.
     */
    ArrayList<Fragment> list = new ArrayList<>();
    /**
     * Stays null until a successful reply with at least one type, then holds one tab title per
     * type.
     */
    String[] titles;


    @Override
    public int bindLayout() {
        return R.layout.activity_visitor;
    }

    @Override
    public void initUI() {
        activityTitle.setText("视频监控");
    }

    @Override
    public void initEvent() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Broadcast the search text so the live fragments can filter
                FoodEvent event = new FoodEvent();
                // The event carries the whole current text, not the change: typing "ab" posts "a"
                // and then "ab", and clearing the box posts an empty string.
                event.setLiveName(editable.toString());
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public void initData() {
        getFoodType();
    }


    @OnClick(R.id.activity_back)
    public void onClick() {
        finish();
    }

    /**
     * Sends an empty parameter map; all work on the reply happens in the callback below.
     */
    private void getFoodType() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        OkHttpUtils.OnResponse onResponse = new OkHttpUtils.OnResponse() {
            @Override
            public void onSuccessResponse(String data) {
                Gson gson = new Gson();
                // The TypeToken keeps the generic element type, so Gson builds TypeInfo objects
                // instead of plain maps.
                HttpResponse<ArrayList<TypeInfo>> response = gson.fromJson(data, new TypeToken<HttpResponse<ArrayList<TypeInfo>>>() {
                }.getType());
                // Only code 1 is treated as success; any other code shows the server's msg as a
                // toast and builds no pages.
                if (response.getCode() == 1) {
                    ArrayList<TypeInfo> data1 = response.getData();
                    // A null or empty list leaves the pager with no adapter, so no tabs appear.
                    if (data1 != null && data1.size() > 0) {
                        titles = new String[data1.size()];
                        for (int i = 0; i < data1.size(); i++) {
                            LiveFoodFragment fragment = new LiveFoodFragment();
                            // Each page is filtered by the type's value, and its tab shows the
                            // type's mark. For example, three types give three pages with
                            // titles[0] to titles[2].
                            fragment.setType(data1.get(i).getValue());
                            titles[i] = data1.get(i).getMark();
                            list.add(fragment);
                        }
                        MyViewPagerAdapter adapter = new MyViewPagerAdapter(getSupportFragmentManager(), list, titles);
                        viewPager.setAdapter(adapter);
                        // The tab layout reads its tabs from the pager's adapter, so the adapter
                        // is set first.
                        slidingTabLayout.setViewPager(viewPager);
                    }
                } else {
                    ToastUtils.show(response.getMsg());
                }
            }
        };
        OkHttpUtils utils = new OkHttpUtils(map, "api/dining/getTypeList", onResponse);
        utils.post();
    }

}
