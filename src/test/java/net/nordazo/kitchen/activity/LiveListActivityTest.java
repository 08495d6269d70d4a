/*
 * Tests finding a dining and its cameras. From the home screen's live tab, the dining list is
 * searched by name, and a result opens the camera list screen for that dining. That screen loads
 * cameras 10 at a time, takes the 11th through a pull-up load, and then disables loading more.
 * Each row opens either the live player or the playback player with the row's MonitorInfo, and a
 * dining without cameras shows the empty-view text.
 */
package net.nordazo.kitchen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.nordazo.kitchen.AppTestCase;
import net.nordazo.kitchen.R;
import net.nordazo.kitchen.adapter.FoodAdapter;
import net.nordazo.kitchen.adapter.LiveAdapter;
import net.nordazo.kitchen.model.MonitorInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LiveListActivityTest extends AppTestCase {

    /**
     * Opens the camera list with the given dining id and a fixed dining name as extras.
     */
    static LiveListActivity open(String diningId) {
        return launch(LiveListActivity.class, new Intent(RuntimeEnvironment.getApplication(), LiveListActivity.class)
                .putExtra("id", diningId).putExtra("name", "实验小学食堂"));
    }

    @Test
    public void liveTabSearchesDiningsAndOpensTheirMonitors() {
        login("13800000003");
        HomeActivity home = launch(HomeActivity.class, null);
        click(home.findViewById(R.id.ll_live));
        settle();
        // The live fragment is taken at index 1, with the home fragment at index 0.
        View live = home.getSupportFragmentManager().getFragments().get(1).getView();
        // Reuses VisitorActivityTest helpers to get the adapter of the pager's first page and to
        // poll until it holds a given count. Typing the search text filters 10 dinings down to 2.
        FoodAdapter dinings = VisitorActivityTest.tab((ViewPager) live.findViewById(R.id.viewPager), 0);
        VisitorActivityTest.waitForCount(dinings, 10);
        ((EditText) live.findViewById(R.id.et_search)).setText("小学");
        VisitorActivityTest.waitForCount(dinings, 2);
        // The item listener is invoked directly with a null view; position 0 of the filtered list
        // is dining id 1.
        dinings.getOnItemClickListener().onItemClick(dinings, null, 0);
        Intent intent = nextStarted(home);
        assertEquals(LiveListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("id"));
    }

    @Test
    public void monitorsArePagedAndOpenLiveOrPlayback() {
        LiveListActivity activity = open("1");
        RecyclerView list = activity.findViewById(R.id.rv_list);
        LiveAdapter adapter = (LiveAdapter) list.getAdapter();
        SmartRefreshLayout refresh = activity.findViewById(R.id.sr_fresh);
        waitFor(() -> adapter.getData().size() == 10);
        // The pull-up load adds the next page; ending at 11 means that page had one item, so
        // loading more must be switched off.
        pull(refresh, false);
        waitFor(() -> adapter.getData().size() == 11);
        assertFalse(loadMoreEnabled(refresh));
        // Lays rows out so getChildAt finds them before their buttons are clicked.
        settle();

        click(list.getChildAt(1).findViewById(R.id.tv_live));
        Intent live = nextStarted(activity);
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("实验小学食堂后厨2号", ((MonitorInfo) live.getSerializableExtra("info")).getMonitorName());
        click(list.getChildAt(0).findViewById(R.id.tv_back));
        Intent back = nextStarted(activity);
        assertEquals(PlayBackActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("ezopen://open.ys7.com/D00001/1.rec", ((MonitorInfo) back.getSerializableExtra("info")).getMonitorReplay());
    }

    @Test
    public void diningWithoutMonitorsShowsTheEmptyView() {
        LiveListActivity activity = open("3");
        settle();
        assertNotNull(findText(activity.findViewById(R.id.rv_list), "暂无数据"));
    }
}
