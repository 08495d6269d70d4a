/*
 * Checks the home screen for a logged-in user, first the banner and then the first news tab. The
 * first of two banners opens a web page with its URL, and the second starts nothing. The news tab
 * shows ten, loads two more with loading more turned off, and goes back to ten on refresh with
 * loading more on again. The first news item opens a page URL and the second starts nothing.
 * tapBanner selects a banner page and clicks every attached page that maps back to the wanted one.
 */
package net.nordazo.kitchen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import net.nordazo.kitchen.AppTestCase;
import net.nordazo.kitchen.R;
import net.nordazo.kitchen.activity.HomeActivity;
import net.nordazo.kitchen.activity.WebViewActivity;
import net.nordazo.kitchen.adapter.NewsAdapter;
import net.nordazo.kitchen.widget.MyViewPagerAdapter;

import org.junit.Test;

public class HomeFragmentTest extends AppTestCase {

    /**
     * Taps the banner page that shows banner number real.
     */
    private static void tapBanner(Banner<?, ?> banner, int real) {
        // Real banner n is shown at item n + 1, the offset that getRealPosition maps back.
        banner.setCurrentItem(real + 1, false);
        settle();
        // The ViewPager2's first child is its RecyclerView of page views.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            if (banner.getAdapter().getRealPosition(pages.getChildAdapterPosition(page)) == real) page.performClick();
        }
    }

    @Test
    public void bannerOpensItsUrlAndNewsTabsListPagedNews() {
        login("13800000001");
        HomeActivity activity = launch(HomeActivity.class, null);
        Banner<?, ?> banner = activity.findViewById(R.id.banner);
        // Both banners have loaded before any is tapped.
        waitFor(() -> banner.getRealCount() == 2);
        tapBanner(banner, 0);
        Intent intent = nextStarted(activity);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.baseUrl() + "about/zhuce.html", intent.getStringExtra("url"));
        tapBanner(banner, 1);
        // The second banner starts no activity.
        assertNull(nextStarted(activity));

        ViewPager pager = activity.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null && ((MyViewPagerAdapter) pager.getAdapter()).getItem(0).getView() != null);
        assertEquals("通知公告", pager.getAdapter().getPageTitle(0));
        View news = ((MyViewPagerAdapter) pager.getAdapter()).getItem(0).getView();
        NewsAdapter adapter = (NewsAdapter) ((RecyclerView) news.findViewById(R.id.rv_list)).getAdapter();
        SmartRefreshLayout refresh = news.findViewById(R.id.sr_fresh);
        waitFor(() -> adapter.getData().size() == 10);
        pull(refresh, false);
        waitFor(() -> adapter.getData().size() == 12);
        assertFalse(loadMoreEnabled(refresh));
        pull(refresh, true);
        waitFor(() -> adapter.getData().size() == 10);
        // After a refresh loading more is enabled again.
        assertTrue(loadMoreEnabled(refresh));

        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        assertEquals(server.baseUrl() + "about/yinsi.html", nextStarted(activity).getStringExtra("url"));
        adapter.getOnItemClickListener().onItemClick(adapter, null, 1);
        // The second news item starts no activity.
        assertNull(nextStarted(activity));
    }
}
