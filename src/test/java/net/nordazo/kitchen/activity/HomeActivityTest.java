/*
 * Tests the main tabbed screen. Five bottom tabs swap the visible fragment and the selected icon.
 * The statistic tab's visibility depends on the logged-in user. The update prompt appears only
 * when the server reports a newer version than the installed one. Two quick back presses close the
 * screen. One test recreates the activity to check that fragments are restored rather than added a
 * second time.
 */
package net.nordazo.kitchen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import net.nordazo.kitchen.AppTestCase;
import net.nordazo.kitchen.R;
import net.nordazo.kitchen.adapter.NewsAdapter;
import net.nordazo.kitchen.fragment.FoodFragment;
import net.nordazo.kitchen.fragment.HomeFragment;
import net.nordazo.kitchen.fragment.LiveFragment;
import net.nordazo.kitchen.fragment.MineFragment;
import net.nordazo.kitchen.fragment.StatisticFragment;
import net.nordazo.kitchen.widget.MyViewPagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends AppTestCase {
    /**
     * Exact text of the update prompt, looked up in the window's view tree.
     */
    static final String NEW_VERSION = "发现新版本，是否立即下载？";

    /**
     * Returns the drawable resource id that the ImageView's current image was created from, so
     * selected and unselected icons are told apart by id.
     */
    static int icon(HomeActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Settles pending work, then returns the first fragment that is not hidden, or null if all are
     * hidden. Tabs show one fragment and hide the rest, so this gives the current tab.
     */
    static Fragment shown(HomeActivity activity) {
        settle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void fiveTabsSwitchFragmentsAndIconsAndNewerVersionOffersDownload() {
        login("13800000001");
        HomeActivity activity = launch(HomeActivity.class, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_statistic).getVisibility());
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals(R.mipmap.home_page_s, icon(activity, R.id.iv_home));

        // Each row holds a tab's container id, its icon view id and the selected icon expected
        // after clicking it, in the same order as the fragment classes below. After every click,
        // the home icon must be back to its unselected image.
        int[][] tabs = {{R.id.ll_food, R.id.iv_food, R.mipmap.home_food_s}, {R.id.ll_statistic, R.id.iv_statistic, R.mipmap.home_statistic_s},
                {R.id.ll_live, R.id.iv_live, R.mipmap.home_live_s}, {R.id.ll_mine, R.id.iv_mine, R.mipmap.home_mine_s}};
        Class<?>[] fragments = {FoodFragment.class, StatisticFragment.class, LiveFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(activity.findViewById(tabs[i][0]));
            assertEquals(fragments[i], shown(activity).getClass());
            assertEquals(tabs[i][2], icon(activity, tabs[i][1]));
            assertEquals(R.mipmap.home_page, icon(activity, R.id.iv_home));
        }
        click(activity.findViewById(R.id.ll_home));
        assertTrue(shown(activity) instanceof HomeFragment);

        // The prompt depends on a network version check, so it is polled for rather than asserted
        // at once; with the default installed version, the server's version counts as newer.
        waitFor(() -> findText(activity.getWindow().getDecorView(), NEW_VERSION) != null);
    }

    @Test
    public void recreatedScreenShowsHomeAgainWithoutSecondCopies() {
        login("13800000001");
        // The controller is kept so that recreate() can tear down and rebuild this same activity
        // with its saved state.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        click(controller.get().findViewById(R.id.ll_food));
        controller.recreate();
        HomeActivity activity = controller.get();
        // After recreation exactly one fragment may be registered, and home shows again even
        // though the food tab was selected before. A second copy here would mean a fragment was
        // added on top of the restored one.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(shown(activity) instanceof HomeFragment);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The news list lives in the first page of the home fragment's ViewPager, and its view
        // exists only after the pager adapter has created it. The list counts as loaded once its
        // adapter holds 10 items.
        waitFor(() -> pager.getAdapter() != null && ((MyViewPagerAdapter) pager.getAdapter()).getItem(0).getView() != null);
        RecyclerView news = ((MyViewPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.rv_list);
        waitFor(() -> ((NewsAdapter) news.getAdapter()).getData().size() == 10);
    }

    @Test
    public void statisticTabHiddenForOtherUsersAndEqualVersionOffersNothing() throws Exception {
        // Sets the installed versionCode to 2 so it is not older than the server's version, and no
        // prompt may appear.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("net.nordazo.kitchen").versionCode = 2;
        login("13800000003");
        HomeActivity activity = launch(HomeActivity.class, null);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_statistic).getVisibility());
        settle();
        assertNull(findText(activity.getWindow().getDecorView(), NEW_VERSION));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        login("13800000002");
        HomeActivity activity = launch(HomeActivity.class, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_statistic).getVisibility());
        // onKeyDown is called directly. The first press only shows the toast and keeps the
        // activity; the second, right after, finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出明厨亮灶", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
