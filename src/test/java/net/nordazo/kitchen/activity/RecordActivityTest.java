/*
 * Creates one report through the upload screen's helpers and ten more through
 * StatisticFragmentTest.report, then checks the record list. The list must show ten, load one more
 * on pulling up, turn off loading more, and go back to ten on refresh. The eleventh entry must be
 * the uploaded report with its dining name and failed result. Tapping it opens the detail screen,
 * where the result line, three answer rows and two photos are checked, and tapping the second
 * photo opens the browser dialog on that picture.
 */
package net.nordazo.kitchen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.nordazo.kitchen.AppTestCase;
import net.nordazo.kitchen.R;
import net.nordazo.kitchen.adapter.RecordAdapter;
import net.nordazo.kitchen.adapter.RecordDetailAdapter;
import net.nordazo.kitchen.fragment.StatisticFragmentTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class RecordActivityTest extends AppTestCase {

    @Test
    public void submittedReportIsListedWithItsDetailPhotosAndResult() throws Exception {
        login("13800000003");
        UpFoodActivity report = UpFoodActivityTest.open();
        UpFoodActivityTest.answer(report, 0, R.id.ll_right);
        UpFoodActivityTest.answer(report, 1, R.id.ll_wrong);
        UpFoodActivityTest.answer(report, 2, R.id.ll_right);
        UpFoodActivityTest.pickPhotos(report);
        click(report.findViewById(R.id.btn_submit));
        // Waiting for the upload screen to finish ensures that report exists before the ten
        // others, so it is the oldest and lands on the second page.
        waitFor(report::isFinishing);
        // Ten newer reports fill the first page exactly.
        for (int i = 0; i < 10; i++) StatisticFragmentTest.report("老街面馆", 1);

        RecordActivity activity = launch(RecordActivity.class, null);
        RecordAdapter adapter = (RecordAdapter) ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter();
        SmartRefreshLayout refresh = activity.findViewById(R.id.sr_fresh);
        waitFor(() -> adapter.getData().size() == 10);
        pull(refresh, false);
        waitFor(() -> adapter.getData().size() == 11);
        // A second page of only one entry switches loading more off.
        assertFalse(loadMoreEnabled(refresh));
        assertEquals("实验小学食堂", adapter.getData().get(10).getDiningName());
        assertEquals("不合格", adapter.getData().get(10).getReportResult());
        // Refreshing drops the list back to the first ten.
        pull(refresh, true);
        waitFor(() -> adapter.getData().size() == 10);
        pull(refresh, false);
        waitFor(() -> adapter.getData().size() == 11);

        // The listener is called directly with a null view, at position 10, the uploaded report.
        adapter.getOnItemClickListener().onItemClick(adapter, null, 10);
        Intent intent = nextStarted(activity);
        assertEquals(RecordDetailActivity.class.getName(), intent.getComponent().getClassName());
        RecordDetailActivity detail = launch(RecordDetailActivity.class, intent);
        // the rows hold a tv_result of their own
        TextView result = detail.tvResult;
        waitFor(() -> result.getText().toString().equals("结果：不合格"));
        RecordDetailAdapter rows = (RecordDetailAdapter) ((RecyclerView) detail.findViewById(R.id.rv_list)).getAdapter();
        // Three rows, one per answered item; row 1 was answered wrong.
        assertEquals(3, rows.getData().size());
        assertEquals("后厨环境卫生", rows.getData().get(1).getReportTypeName());
        assertEquals("不合格", rows.getData().get(1).getReportResultName());
        RecyclerView photos = detail.findViewById(R.id.rv_pic);
        settle();
        // settle lets the two picked photos lay out before their cells are counted.
        assertEquals(2, photos.getChildCount());
        click(photos.getChildAt(1));
        Dialog browser = ShadowDialog.getLatestDialog();
        // The browser's pager starts at index 1, the photo that was tapped.
        assertEquals(1, find(browser.getWindow().getDecorView(), ViewPager.class).getCurrentItem());
    }
}
