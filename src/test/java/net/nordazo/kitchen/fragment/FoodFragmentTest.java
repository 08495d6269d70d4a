/*
 * Logs in, opens the home screen and switches to the dining tab, then checks the first type's
 * list. It must show ten entries, load a second page of two that turns off loading more, and go
 * back to ten on refresh. Two quick searches must leave only the reply to the latest text. An item
 * tap must open the detail screen with the dining's id.
 */
package net.nordazo.kitchen.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.nordazo.kitchen.AppTestCase;
import net.nordazo.kitchen.R;
import net.nordazo.kitchen.activity.FoodDetailActivity;
import net.nordazo.kitchen.activity.HomeActivity;
import net.nordazo.kitchen.adapter.FoodAdapter;
import net.nordazo.kitchen.widget.MyViewPagerAdapter;

import org.junit.Test;

public class FoodFragmentTest extends AppTestCase {

    @Test
    public void typeTabsListPagedDiningsWithSearchAndOpenTheDetail() {
        login("13800000003");
        HomeActivity activity = launch(HomeActivity.class, null);
        click(activity.findViewById(R.id.ll_food));
        settle();
        // The dining screen is read as fragment 1 of the activity's fragment manager after its tab
        // is clicked.
        View food = activity.getSupportFragmentManager().getFragments().get(1).getView();
        ViewPager pager = food.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null && ((MyViewPagerAdapter) pager.getAdapter()).getItem(0).getView() != null);
        View list = ((MyViewPagerAdapter) pager.getAdapter()).getItem(0).getView();
        FoodAdapter adapter = (FoodAdapter) ((RecyclerView) list.findViewById(R.id.rv_list)).getAdapter();
        SmartRefreshLayout refresh = list.findViewById(R.id.sr_fresh);
        waitFor(() -> adapter.getData().size() == 10);
        // Loading more is on while the first page is full.
        assertTrue(loadMoreEnabled(refresh));
        pull(refresh, false);
        waitFor(() -> adapter.getData().size() == 12);
        assertFalse(loadMoreEnabled(refresh));
        // Index 10 is the first entry of the second page.
        assertEquals("启明小学食堂", adapter.getData().get(10).getName());
        pull(refresh, true);
        waitFor(() -> adapter.getData().size() == 10);

        // typed quickly: the reply for the older text is dropped
        ((EditText) food.findViewById(R.id.et_search)).setText("小学");
        ((EditText) food.findViewById(R.id.et_search)).setText("大学");
        settle();
        // Only the two matches for the later text remain.
        assertEquals(2, adapter.getData().size());
        adapter.getOnItemClickListener().onItemClick(adapter, null, 1);
        Intent intent = nextStarted(activity);
        assertEquals(FoodDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The second match carries id 9.
        assertEquals("9", intent.getStringExtra("id"));
    }
}
