package com.bigkoo.pickerview.view;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * Stand-in for the picker library (not served): a panel at the bottom of the decor view with the
 * platform date and time pickers and a seconds picker; submit hands the chosen Date to the
 * listener.
 */
public class TimePickerView {
    private final TimePickerBuilder builder;
    private FrameLayout root;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
    }

    public void show() {
        DatePicker datePicker = new DatePicker(builder.context);
        TimePicker timePicker = new TimePicker(builder.context);
        timePicker.setIs24HourView(true);
        NumberPicker secondPicker = new NumberPicker(builder.context);
        secondPicker.setMinValue(0);
        secondPicker.setMaxValue(59);
        secondPicker.setValue(Calendar.getInstance().get(Calendar.SECOND));

        LinearLayout panel = new LinearLayout(builder.context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(builder.bgColor);
        panel.setClickable(true);
        LinearLayout bar = new LinearLayout(builder.context);
        bar.setBackgroundColor(builder.titleBgColor);
        bar.addView(button(builder.cancelText, builder.cancelColor, v -> dismiss()));
        TextView title = button(builder.titleText, builder.titleColor, null);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleSize);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button(builder.submitText, builder.submitColor, v -> {
            Calendar calendar = Calendar.getInstance();
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                    builder.type[3] ? timePicker.getHour() : 0, builder.type[4] ? timePicker.getMinute() : 0,
                    builder.type[5] ? secondPicker.getValue() : 0);
            calendar.set(Calendar.MILLISECOND, 0);
            dismiss();
            // v is the submit view here; the real library passes the view given to show(View),
            // which this stub does not offer.
            builder.listener.onTimeSelect(calendar.getTime(), v);
        }));
        panel.addView(bar);
        // The whole DatePicker appears if any of year, month or day is enabled, and its values are
        // always used, while the real library shows and reads one wheel per flag.
        if (builder.type[0] || builder.type[1] || builder.type[2]) panel.addView(datePicker);
        if (builder.type[3] || builder.type[4]) panel.addView(timePicker);
        if (builder.type[5]) panel.addView(secondPicker);

        root = new FrameLayout(builder.context);
        root.setBackgroundColor(Color.argb(0x60, 0, 0, 0));
        root.setOnClickListener(v -> {
            if (builder.outSideCancelable) dismiss();
        });
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        builder.decorView.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {
        if (root != null && root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
    }

    private TextView button(String text, int color, View.OnClickListener listener) {
        TextView view = new TextView(builder.context);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * builder.context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(listener);
        return view;
    }
}
