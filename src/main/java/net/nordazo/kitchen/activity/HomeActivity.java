/*
 * Hosts the app's five bottom tabs as fragments in one container. setTable creates a tab's
 * fragment the first time it is chosen and afterwards hides and shows the existing ones, updating
 * the tab icons to match. The statistics tab's visibility comes from the login record stored in
 * MMKV under "personInfo". setVersion stores the installed versionCode, and getVersion asks the
 * server for the latest version and hands the download URL to DownloadUtils when the server's
 * number is higher. The back key needs two presses within two seconds to exit.
 */
package net.nordazo.kitchen.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.tencent.mmkv.MMKV;

import java.util.LinkedHashMap;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.fragment.FoodFragment;
import net.nordazo.kitchen.fragment.HomeFragment;
import net.nordazo.kitchen.fragment.LiveFragment;
import net.nordazo.kitchen.fragment.MineFragment;
import net.nordazo.kitchen.fragment.StatisticFragment;
import net.nordazo.kitchen.model.BannerInfo;
import net.nordazo.kitchen.model.HttpResponse;
import net.nordazo.kitchen.model.LoginInfo;
import net.nordazo.kitchen.utils.ActivityUtils;
import net.nordazo.kitchen.utils.BaseActivity;
import net.nordazo.kitchen.utils.DownloadUtils;
import net.nordazo.kitchen.utils.OkHttpUtils;

public class HomeActivity extends BaseActivity {
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.iv_food)
    ImageView ivFood;
    @BindView(R.id.iv_statistic)
    ImageView ivStatistic;
    @BindView(R.id.iv_live)
    ImageView ivLive;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.ll_statistic)
    LinearLayout llStatistic;

    /**
     * One field per tab; null means that tab has not been opened since the fragments were last
     * cleared in initData.
     */
    private FoodFragment foodFragment;
    private HomeFragment homeFragment;
    private MineFragment mineFragment;
    private StatisticFragment statisticFragment;
    private LiveFragment liveFragment;

    /**
     * Time of the last back press that showed the exit toast; 0 until the first press.
     */
    private long exitTime;
    /**
     * Stays 0 if the package lookup fails, and then any positive server version counts as newer.
     */
    private int versionCode;

    @Override
    public void initUI() {
        // Without a stored login record, or if it parses to null, the statistics tab keeps the
        // visibility set in the layout.
        String res = MMKV.defaultMMKV().decodeString("personInfo", null);
        if (res != null) {
            Gson gson = new Gson();
            LoginInfo info = gson.fromJson(res, LoginInfo.class);
            if (info != null) {
                // the statistics tab is shown only for role 1 or branches 1 and 2
                if (info.getRoleId() == 1 || info.getBranchId() == 1 || info.getBranchId() == 2) {
                    llStatistic.setVisibility(View.VISIBLE);
                } else {
                    llStatistic.setVisibility(View.GONE);
                }
            }
        }
        setVersion();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initEvent() {
        // The server reply is compared with versionCode, which setVersion fills in during initUI.
        getVersion();
    }

    @Override
    public void initData() {
        // After a recreate the fragment manager has already put the old tabs back, with no field
        // pointing at them; they go, so that setTable adds one fresh copy of each.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            restored.remove(fragment);
        }
        // commitNow applies the removals at once, before setTable's transaction adds new fragments
        // to the same container.
        restored.commitNow();
        // The home tab is the one shown first.
        setTable(1);
    }

    @OnClick({R.id.ll_home, R.id.ll_food, R.id.ll_statistic, R.id.ll_live, R.id.ll_mine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                setTable(1);
                break;
            case R.id.ll_food:
                setTable(2);
                break;
            case R.id.ll_statistic:
                setTable(3);
                break;
            case R.id.ll_live:
                setTable(4);
                break;
            case R.id.ll_mine:
                setTable(5);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // The first press always passes, because exitTime starts at 0. A press at 10000 ms
            // shows the toast and stores 10000; a second press at 11500 ms is 1500 ms later, so
            // the activity finishes and ActivityUtils.removeAll runs.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.show("再按一次退出" + getString(R.string.app_name));
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                ActivityUtils.removeAll();
            }
            // The back event is consumed in both cases, so the default back handling never
            // finishes the activity on a single press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tabs 1 to 5 are home, food, statistics, live and mine. Every existing tab is hidden first,
     * then the chosen one is added on first use or shown again, and its icon is switched to the
     * selected variant while the others are reset. For example, choosing 2 while home is showing
     * hides home, creates and adds FoodFragment the first time, and marks only the food icon as
     * selected.
     */
    private void setTable(int i) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragment(transaction);
        if (i == 1) {
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
                transaction.add(R.id.fl_fragment, homeFragment);
            } else {
                // Choosing the tab already on screen returns before commit, so the hides queued by
                // hideFragment are dropped and nothing changes.
                if (homeFragment.isVisible()) {
                    return;
                }
                transaction.show(homeFragment);
            }
            ivHome.setImageResource(R.mipmap.home_page_s);
            ivFood.setImageResource(R.mipmap.home_food);
            ivStatistic.setImageResource(R.mipmap.home_statistic);
            ivLive.setImageResource(R.mipmap.home_live);
            ivMine.setImageResource(R.mipmap.home_mine);
        } else if (i == 2) {
            if (foodFragment == null) {
                foodFragment = new FoodFragment();
                transaction.add(R.id.fl_fragment, foodFragment);
            } else {
                if (foodFragment.isVisible()) {
                    return;
                }
                transaction.show(foodFragment);
            }
            ivHome.setImageResource(R.mipmap.home_page);
            ivFood.setImageResource(R.mipmap.home_food_s);
            ivStatistic.setImageResource(R.mipmap.home_statistic);
            ivLive.setImageResource(R.mipmap.home_live);
            ivMine.setImageResource(R.mipmap.home_mine);
        } else if (i == 3) {
            if (statisticFragment == null) {
                statisticFragment = new StatisticFragment();
                transaction.add(R.id.fl_fragment, statisticFragment);
            } else {
                if (statisticFragment.isVisible()) {
                    return;
                }
                transaction.show(statisticFragment);
            }
            ivHome.setImageResource(R.mipmap.home_page);
            ivFood.setImageResource(R.mipmap.home_food);
            ivStatistic.setImageResource(R.mipmap.home_statistic_s);
            ivLive.setImageResource(R.mipmap.home_live);
            ivMine.setImageResource(R.mipmap.home_mine);
        } else if (i == 4) {
            if (liveFragment == null) {
                liveFragment = new LiveFragment();
                transaction.add(R.id.fl_fragment, liveFragment);
            } else {
                if (liveFragment.isVisible()) {
                    return;
                }
                transaction.show(liveFragment);
            }
            ivHome.setImageResource(R.mipmap.home_page);
            ivFood.setImageResource(R.mipmap.home_food);
            ivStatistic.setImageResource(R.mipmap.home_statistic);
            ivLive.setImageResource(R.mipmap.home_live_s);
            ivMine.setImageResource(R.mipmap.home_mine);
        } else if (i == 5) {
            if (mineFragment == null) {
                mineFragment = new MineFragment();
                transaction.add(R.id.fl_fragment, mineFragment);
            } else {
                if (mineFragment.isVisible()) {
                    return;
                }
                transaction.show(mineFragment);
            }
            ivHome.setImageResource(R.mipmap.home_page);
            ivFood.setImageResource(R.mipmap.home_food);
            ivStatistic.setImageResource(R.mipmap.home_statistic);
            ivLive.setImageResource(R.mipmap.home_live);
            ivMine.setImageResource(R.mipmap.home_mine_s);
        }
        // Any value other than 1 to 5 would still commit the hides, leaving no tab shown and the
        // icons unchanged.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    /**
     * Only queues the hides on the caller's transaction; they take effect when setTable commits
     * it.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (foodFragment != null) {
            transaction.hide(foodFragment);
        }
        if (statisticFragment != null) {
            transaction.hide(statisticFragment);
        }
        if (liveFragment != null) {
            transaction.hide(liveFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    private void setVersion() {
        PackageManager manager = this.getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            // versionCode is the integer build number, which is what the server's version field is
            // compared against.
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void getVersion() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The request has no parameters and is sent as a GET; the reply's data is read as a
        // BannerInfo for its version and url fields.
        OkHttpUtils httpUtils = new OkHttpUtils(map, "api/updateVersion", s -> {
            Gson gson = new Gson();
            HttpResponse<BannerInfo> response = gson.fromJson(s, new com.google.gson.reflect.TypeToken<HttpResponse<BannerInfo>>() {
            }.getType());
            if (response.getCode() == 1) {
                // Nothing happens when the installed build is equal or newer, or when the reply
                // code is not 1.
                if (versionCode < response.getData().getVersion()) {
                    new DownloadUtils(HomeActivity.this, response.getData().getUrl());
                }
            }
        });
        httpUtils.get();
    }
}
