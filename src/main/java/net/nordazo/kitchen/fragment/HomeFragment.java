/*
 * Builds the home screen from two requests, a banner of pictures and a row of news-type tabs.
 * getNewsType runs from initEvent and getBanner from initData. Each posts an empty map to its
 * endpoint and acts only on a success code with a non-empty list. The banner shows each entry's
 * picture and opens its link in a web view when tapped, and each news type becomes a NewsFragment
 * tab titled by its mark. Any other code shows the server message as a toast.
 */
package net.nordazo.kitchen.fragment;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.activity.WebViewActivity;
import net.nordazo.kitchen.model.BannerInfo;
import net.nordazo.kitchen.model.HttpResponse;
import net.nordazo.kitchen.model.TypeInfo;
import net.nordazo.kitchen.utils.BaseFragment;
import net.nordazo.kitchen.utils.MyBannerAdapter;
import net.nordazo.kitchen.utils.OkHttpUtils;
import net.nordazo.kitchen.widget.MyViewPagerAdapter;

public class HomeFragment extends BaseFragment {

    ArrayList<Fragment> list = new ArrayList<>();
    String[] titles;

    @BindView(R.id.banner)
    Banner<String, MyBannerAdapter> banner;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void initEvent(View view) {
        getNewsType();
    }

    @Override
    public void initData(View view) {
        getBanner();
    }

    private void getBanner() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        new OkHttpUtils(map, "api/getBannerList", response -> {
            // Parsed through a TypeToken so the data keeps its BannerInfo element type.
            HttpResponse<ArrayList<BannerInfo>> httpResponse = new Gson().fromJson(response, new TypeToken<HttpResponse<ArrayList<BannerInfo>>>() {
            }.getType());
            if (httpResponse.getCode() == 1) {
                if (httpResponse.getData() != null && httpResponse.getData().size() > 0) {
                    // A local list of picture paths, separate from the tab list field, in the same
                    // order as the reply's entries.
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < httpResponse.getData().size(); i++) {
                        list.add(httpResponse.getData().get(i).getPicPath());
                    }
                    // Ties the banner to this fragment's lifecycle before setting the adapter and
                    // the dot indicator.
                    banner.addBannerLifecycleObserver(this)
                            .setAdapter(new MyBannerAdapter(list))
                            .setIndicator(new CircleIndicator(getActivity()));
                    banner.setOnBannerListener((data, position) -> {
                        // position indexes the reply's entries, which match the picture order; an
                        // entry with a null or empty URL does nothing when tapped.
                        if (httpResponse.getData().get(position).getUrl() != null && !httpResponse.getData().get(position).getUrl().isEmpty()) {
                            Intent intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("url", httpResponse.getData().get(position).getUrl());
                            startActivity(intent);
                        }
                    });
                }
            } else {
                ToastUtils.show(httpResponse.getMsg());
            }
        }).post();
    }

    private void getNewsType() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        new OkHttpUtils(map, "api/info/getTypeList", response -> {
            HttpResponse<ArrayList<TypeInfo>> httpResponse = new Gson().fromJson(response, new TypeToken<HttpResponse<ArrayList<TypeInfo>>>() {
            }.getType());
            if (httpResponse.getCode() == 1) {
                ArrayList<TypeInfo> data = httpResponse.getData();
                if (data != null && data.size() > 0) {
                    // Sized to this reply so titles[i] matches the i-th page added below.
                    titles = new String[data.size()];
                    // A recreated view fetches the types again; the pages of the old view go.
                    list.clear();
                    for (int i = 0; i < data.size(); i++) {
                        NewsFragment fragment = new NewsFragment();
                        // Each tab gets its type before the pager shows it.
                        fragment.setType(data.get(i).getValue());
                        titles[i] = data.get(i).getMark();
                        list.add(fragment);
                    }
                    // The child fragment manager is used since the news tabs live inside this
                    // fragment; the tab strip is linked only after the adapter exists.
                    viewPager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), list, titles));
                    slidingTabLayout.setViewPager(viewPager);
                }
            } else {
                ToastUtils.show(httpResponse.getMsg());
            }
        }).post();
    }
}
