/*
 * Checks the visitor screen without a login: three type tabs of dinings, a search that narrows
 * every tab, and opening a dining's live list with its id and name. tab waits until the pager has
 * an adapter and the fragment for tab i has a view, then returns that fragment's list adapter;
 * waitForCount waits for an exact list size.
 */
package net.nordazo.kitchen.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import net.nordazo.kitchen.AppTestCase;
import net.nordazo.kitchen.R;
import net.nordazo.kitchen.adapter.FoodAdapter;
import net.nordazo.kitchen.model.FoodInfo;
import net.nordazo.kitchen.utils.Common;
import net.nordazo.kitchen.widget.MyViewPagerAdapter;

import org.junit.Test;

public class VisitorActivityTest extends AppTestCase {

    /**
     * The dinings tab i lists once its first page has arrived.
     */
    static FoodAdapter tab(ViewPager pager, int i) {
        // Both checks are needed, because the adapter and each fragment's view are created at
        // different times and getView is null before the view exists.
        waitFor(() -> pager.getAdapter() != null && ((MyViewPagerAdapter) pager.getAdapter()).getItem(i).getView() != null);
        RecyclerView list = ((MyViewPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.rv_list);
        return (FoodAdapter) list.getAdapter();
    }

    static void waitForCount(FoodAdapter adapter, int count) {
        waitFor(() -> adapter.getData().size() == count);
    }

    @Test
    public void typeTabsListDiningsWithoutTokenAndSearchNarrowsThem() {
        VisitorActivity activity = launch(VisitorActivity.class, null);
        // An empty token shows the lists load without logging in.
        assertEquals("", Common.token);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        FoodAdapter schools = tab(pager, 0);
        waitFor(() -> pager.getAdapter().getCount() == 3);
        assertEquals("学校食堂", pager.getAdapter().getPageTitle(0));
        // the first page of the 12 school canteens, then the 3 restaurants of the second type
        waitForCount(schools, 10);
        FoodAdapter restaurants = tab(pager, 1);
        waitForCount(restaurants, 3);

        EditText search = activity.findViewById(R.id.et_search);
        search.setText("中学");
        // The search text leaves 4 schools and no restaurants; clearing it brings back the first
        // page of each tab.
        waitForCount(schools, 4);
        waitForCount(restaurants, 0);
        for (FoodInfo info : schools.getData()) {
            assertEquals(true, info.getName().contains("中学"));
        }
        search.setText("");
        waitForCount(schools, 10);
        waitForCount(restaurants, 3);

        // Position 1 opens the live list with that dining's id and name as extras.
        schools.getOnItemClickListener().onItemClick(schools, null, 1);
        Intent intent = nextStarted(activity);
        assertEquals(LiveListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(schools.getData().get(1).getId(), intent.getStringExtra("id"));
        assertEquals(schools.getData().get(1).getName(), intent.getStringExtra("name"));
    }
}
