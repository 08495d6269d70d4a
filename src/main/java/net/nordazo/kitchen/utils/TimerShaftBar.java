/*
 * Custom View that draws a two-hour timeline window centred on cursorTime: recorded regions as
 * filled bars, half-hour ticks with HH:mm labels, and a red centre line. While followPlayer is
 * true, cursorTime tracks setPlayCalendar. A touch down clears followPlayer, and moving the finger
 * shifts cursorTime the opposite way. Release reports the centre time through the listener. After
 * a drag the bar stays detached from the player until setRefereshPlayTimeWithPlayer is called.
 */
package net.nordazo.kitchen.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Playback timeline: the recorded regions on a two-hour window whose middle is the play time.
 * It follows the player until the user drags it; on release the time under the middle goes to
 * the listener.
 */
public class TimerShaftBar extends View {
    /**
     * Window width in ms: 2 h is 7,200,000, so one hour lies on each side of the centre line.
     */
    private static final long SPAN = 2 * 60 * 60 * 1000L;
    private static final long HOUR = 60 * 60 * 1000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Uses the device's default time zone, so tick labels show local clock time.
     */
    private final SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private List<TimerShaftRegionItem> items = new ArrayList<>();
    private TimerShaftBarListener listener;
    /**
     * Time shown under the horizontal centre; it starts at the construction moment until items or
     * the player set it.
     */
    private long cursorTime = System.currentTimeMillis();
    private boolean followPlayer = true;
    /**
     * Becomes true on the first setPlayCalendar; from then on, new items no longer move the cursor
     * to their first start.
     */
    private boolean played;
    /**
     * downX and downTime hold the touch x and cursorTime at ACTION_DOWN, the base every drag step
     * is measured from.
     */
    private float downX;
    private long downTime;

    public interface TimerShaftBarListener {
        void onTimerShaftBarDown();

        void onTimerShaftBarPosChanged(Calendar playbackTime);
    }

    public TimerShaftBar(Context context) {
        this(context, null);
    }

    public TimerShaftBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTimerShaftLayoutListener(TimerShaftBarListener listener) {
        this.listener = listener;
    }

    /**
     * Until the player reports a time, the window starts at the first region.
     */
    public void setTimeShaftItems(List<TimerShaftRegionItem> items) {
        this.items = items;
        // Applies only before playback reports; an empty list keeps the current cursor, and a null
        // list throws here.
        if (!played && !items.isEmpty()) {
            cursorTime = items.get(0).start.getTimeInMillis();
        }
        invalidate();
    }

    public void setPlayCalendar(Calendar calendar) {
        played = true;
        // During a drag the player's time is dropped, though played is still set.
        if (followPlayer) {
            cursorTime = calendar.getTimeInMillis();
            invalidate();
        }
    }

    /**
     * Makes the bar follow the player's time again after a drag.
     */
    public void setRefereshPlayTimeWithPlayer() {
        followPlayer = true;
    }

    private float msPerPixel() {
        // Width is floored at 1 so there is no division by zero before layout; for example, width
        // 720 gives 10000 ms per pixel.
        return SPAN / (float) Math.max(getWidth(), 1);
    }

    private float xOf(long time) {
        // Example: width 720, and an item 300000 ms after cursorTime lands at 360 + 30 = 390 px.
        return getWidth() / 2f + (time - cursorTime) / msPerPixel();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                followPlayer = false;
                downX = event.getX();
                downTime = cursorTime;
                if (listener != null) listener.onTimerShaftBarDown();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging right by 36 px at 10000 ms/px moves the cursor 360000 ms earlier, so
                // the content slides along with the finger.
                cursorTime = downTime - (long) ((event.getX() - downX) * msPerPixel());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            // CANCEL is handled like a release, so an interrupted gesture still reports a
            // position.
            case MotionEvent.ACTION_CANCEL:
                // Recomputed from the final x, so the reported time matches this event even when
                // no MOVE came before it.
                cursorTime = downTime - (long) ((event.getX() - downX) * msPerPixel());
                invalidate();
                if (listener != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(cursorTime);
                    listener.onTimerShaftBarPosChanged(calendar);
                }
                return true;
        }
        // Other actions, such as a second finger going down, get the default View handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        canvas.drawColor(Color.parseColor("#FF333333"));
        paint.setColor(Color.parseColor("#FF3487FF"));
        for (TimerShaftRegionItem item : items) {
            // Bars span from a third of the height to the bottom; regions outside the window get
            // coordinates beyond the view and are clipped by the canvas.
            canvas.drawRect(xOf(item.start.getTimeInMillis()), h / 3f, xOf(item.end.getTimeInMillis()), h, paint);
        }
        paint.setColor(Color.WHITE);
        // First 30-minute multiple since the epoch at or before the window's left edge; floorMod
        // keeps this right for negative values. Example: left edge 2,000,000 ms gives 2,000,000 −
        // 200,000 = 1,800,000.
        long first = cursorTime - SPAN / 2 - Math.floorMod(cursorTime - SPAN / 2, HOUR / 2);
        // Stepping 30 min across a two-hour window always draws five ticks, and the first may lie
        // slightly off the left edge.
        for (long t = first; t <= cursorTime + SPAN / 2; t += HOUR / 2) {
            float x = xOf(t);
            canvas.drawLine(x, h / 3f, x, h / 2f, paint);
            canvas.drawText(hourFormat.format(t), x + 4, h / 3f - 4, paint);
        }
        paint.setColor(Color.RED);
        canvas.drawLine(w / 2f, 0, w / 2f, h, paint);
    }
}
