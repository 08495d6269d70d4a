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

/**
 * The live tab: one LiveFoodFragment tab per dining type; the search box text goes to every tab
 * as the live name.
 */
public class LiveFragment extends BaseFragment {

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
                FoodEvent foodEvent = new FoodEvent();
                foodEvent.setLiveName(s.toString());
                EventBus.getDefault().post(foodEvent);
            }
        });
    }

    @Override
    public void initData(View view) {
        new OkHttpUtils(new LinkedHashMap<>(), "api/dining/getTypeList", response -> {
            HttpResponse<ArrayList<TypeInfo>> httpResponse = new Gson().fromJson(response, new TypeToken<HttpResponse<ArrayList<TypeInfo>>>() {
            }.getType());
            if (httpResponse.getCode() == 1) {
                ArrayList<TypeInfo> data = httpResponse.getData();
                if (data != null && data.size() > 0) {
                    titles = new String[data.size()];
                    for (int i = 0; i < data.size(); i++) {
                        LiveFoodFragment fragment = new LiveFoodFragment();
                        fragment.setType(data.get(i).getValue());
                        titles[i] = data.get(i).getMark();
                        list.add(fragment);
                    }
                    viewPager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), list, titles));
                    slidingTabLayout.setViewPager(viewPager);
                }
            } else {
                ToastUtils.show(httpResponse.getMsg());
            }
        }).post();
    }
}
