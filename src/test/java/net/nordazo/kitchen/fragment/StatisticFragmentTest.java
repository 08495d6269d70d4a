/*
 * Checks the statistics list end to end against the test backend. Two reports are posted
 * synchronously, then the home screen's statistic tab is opened and the test waits until the
 * record adapter holds both. It then checks their order and result labels, and fires the item
 * click listener to see which detail screen starts and with which id. login runs first; the
 * reports carry Common.token as their header.
 */
package net.nordazo.kitchen.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.nordazo.kitchen.AppTestCase;
import net.nordazo.kitchen.R;
import net.nordazo.kitchen.activity.HomeActivity;
import net.nordazo.kitchen.activity.RecordDetailActivity;
import net.nordazo.kitchen.adapter.RecordAdapter;
import net.nordazo.kitchen.utils.Common;
import net.nordazo.kitchen.utils.OkHttpUtils;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;

public class StatisticFragmentTest extends AppTestCase {

    /**
     * Posts a report as UpFoodActivity does, with the given answers (1 right, 2 wrong).
     */
    public static void report(String diningName, int... answers) throws Exception {
        // Each answer becomes one detail whose type is its position plus one: answers 1, 2 give
        // {"reportType":1,"reportResult":1},{"reportType":2,"reportResult":2}.
        StringBuilder details = new StringBuilder();
        for (int i = 0; i < answers.length; i++) {
            details.append(i == 0 ? "" : ",").append("{\"reportType\":").append(i + 1).append(",\"reportResult\":").append(answers[i]).append('}');
        }
        // The dining name is pasted in without escaping, so it must hold no quote or backslash.
        String json = "{\"diningId\":\"1\",\"diningName\":\"" + diningName + "\",\"picList\":[],\"detailList\":[" + details + "]}";
        Request request = new Request.Builder().url(Common.apiUri + "api/dining/insertReport").addHeader("token", Common.token)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
        // execute() blocks until the server replies, so both reports exist before the home screen
        // loads.
        OkHttpUtils.getOkHttpClient().newCall(request).execute().close();
    }

    @Test
    public void listsTheReportsAndOpensOne() throws Exception {
        login("13800000001");
        report("实验小学食堂", 1, 1);
        report("老街面馆", 1, 2);
        HomeActivity activity = launch(HomeActivity.class, null);
        click(activity.findViewById(R.id.ll_statistic));
        settle();
        // Relies on the statistic fragment being the second fragment in the manager once its tab
        // is clicked.
        View list = activity.getSupportFragmentManager().getFragments().get(1).getView();
        RecordAdapter adapter = (RecordAdapter) ((RecyclerView) list.findViewById(R.id.rv_list)).getAdapter();
        // The adapter is filled by an asynchronous request, so its size is polled rather than read
        // at once.
        waitFor(() -> adapter.getData().size() == 2);
        // The report posted last is expected first; the 1,2 report should read 不合格 and the 1,1
        // report 合格.
        assertEquals("老街面馆", adapter.getData().get(0).getDiningName());
        assertEquals("不合格", adapter.getData().get(0).getReportResult());
        assertEquals("合格", adapter.getData().get(1).getReportResult());

        // Invokes the listener directly with position 1, the older report, and no row view.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 1);
        Intent intent = nextStarted(activity);
        assertEquals(RecordDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(adapter.getData().get(1).getId(), intent.getStringExtra("id"));
    }
}
