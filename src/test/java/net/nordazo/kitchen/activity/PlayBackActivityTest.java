/*
 * Drives the playback screen through picking a start and an end time in its picker dialogs,
 * checking the toasts for a missing or reversed time. It then confirms the range and checks that
 * the timeline bar's only region and the player's play time both match the picked range. A drag on
 * the bar must then seek the player and move the bar's cursor by the dragged span. Idling the main
 * looper shows the cursor following playback. The pick helper fills a dialog; millis builds the
 * expected instants in the default time zone.
 */
package net.nordazo.kitchen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ezvizuikit.open.EZUIPlayer;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import net.nordazo.kitchen.AppTestCase;
import net.nordazo.kitchen.R;
import net.nordazo.kitchen.utils.TimerShaftBar;
import net.nordazo.kitchen.utils.TimerShaftRegionItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PlayBackActivityTest extends AppTestCase {

    /**
     * Opens the picker from the given field, sets the day in December 2026, the hour, the minute
     * and the seconds wheel, then presses the confirm button; the dialog's root is taken as the
     * last child of the content frame, so this relies on the dialog being the newest view added
     * there.
     */
    private static void pick(PlayBackActivity activity, int picker, int day, int hour, int minute, int second) {
        click(activity.findViewById(picker));
        ViewGroup content = activity.findViewById(android.R.id.content);
        View decor = content.getChildAt(content.getChildCount() - 1);
        find(decor, DatePicker.class).updateDate(2026, Calendar.DECEMBER, day);
        find(decor, TimePicker.class).setHour(hour);
        find(decor, TimePicker.class).setMinute(minute);
        find(decor, NumberPicker.class).setValue(second);
        click(findText(decor, "确定"));
    }

    private static String text(PlayBackActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Calendar.set with date and time fields keeps the current millisecond, so it is cleared to
     * make values comparable; e.g. millis(1, 10, 0, 5) is 10:00:05 on 1 December 2026.
     */
    private static long millis(int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.set(2026, Calendar.DECEMBER, day, hour, minute, second);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void rangeIsPickedAndReplayedAndTheTimelineSeeksThePlayer() {
        PlayBackActivity activity = launch(PlayBackActivity.class, LiveActivityTest.monitor(PlayBackActivity.class, "ezopen://open.ys7.com/D00001/1.live"));
        // The full-screen button turning visible is the point the test waits for before reading
        // the bar.
        waitFor(() -> activity.findViewById(R.id.iv_full).getVisibility() == View.VISIBLE);
        TimerShaftBar bar = activity.findViewById(R.id.timer_bar);
        // Even before a range is chosen the bar already holds exactly one region item.
        assertEquals(1, AppTestCase.<List<?>>field(bar, TimerShaftBar.class, "items").size());

        // Both the end field and the confirm button refuse to act until a start time exists, each
        // only showing the start-time toast.
        click(activity.findViewById(R.id.fl_end));
        assertEquals("请选择开始时间！", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.btn_confirm));
        assertEquals("请选择开始时间！", ShadowToast.getTextOfLatestToast());
        pick(activity, R.id.fl_start, 1, 10, 0, 5);
        assertEquals("2026-12-01 10:00:05", text(activity, R.id.tv_start));
        click(activity.findViewById(R.id.btn_confirm));
        assertEquals("请选择结束时间！", ShadowToast.getTextOfLatestToast());
        // An end of 09:59:00 lies before the 10:00:05 start, so it is refused with a toast and the
        // end field stays empty.
        pick(activity, R.id.fl_end, 1, 9, 59, 0);
        assertEquals("结束时间不能早于开始时间!", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.tv_end));
        pick(activity, R.id.fl_end, 1, 11, 30, 0);
        assertEquals("2026-12-01 11:30:00", text(activity, R.id.tv_end));

        // Confirming the valid range replaces the bar's region with exactly that range and starts
        // the player at its start.
        click(activity.findViewById(R.id.btn_confirm));
        settle();
        EZUIPlayer player = activity.findViewById(R.id.player);
        List<TimerShaftRegionItem> items = field(bar, TimerShaftBar.class, "items");
        assertEquals(millis(1, 10, 0, 5), AppTestCase.<Calendar>field(items.get(0), TimerShaftRegionItem.class, "start").getTimeInMillis());
        assertEquals(millis(1, 11, 30, 0), AppTestCase.<Calendar>field(items.get(0), TimerShaftRegionItem.class, "end").getTimeInMillis());
        assertEquals(millis(1, 10, 0, 5), AppTestCase.<Calendar>field(player, EZUIPlayer.class, "playTime").getTimeInMillis());

        // a quarter of the bar is half an hour: dragging it left by that much plays 30 minutes later
        float middle = bar.getWidth() / 2f;
        // A zero width would mean the bar was never laid out and the drag below would move
        // nothing.
        assertTrue(middle > 0);
        // Down at the middle, move and up at half of that, so the drag is a quarter of the width
        // to the left.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, middle, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, middle / 2, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, middle / 2, 10, 0));
        long seek = AppTestCase.<Calendar>field(player, EZUIPlayer.class, "playTime").getTimeInMillis();
        // The tolerance is two minutes spread over the bar's pixels plus one second; e.g. a 1000
        // px bar gives 120000 / 1000 = 120 ms, so 1120 ms.
        assertEquals(millis(1, 10, 30, 5), seek, 1000 * 60 * 2 / bar.getWidth() + 1000);
        // The bar's cursor holds exactly the time handed to the player.
        assertEquals(seek, (long) AppTestCase.<Long>field(bar, TimerShaftBar.class, "cursorTime"));
        // the playing time moves the cursor again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds of looper time move the cursor by exactly 2000 ms from the seek point.
        assertEquals(seek + 2000, (long) AppTestCase.<Long>field(bar, TimerShaftBar.class, "cursorTime"));
    }
}
