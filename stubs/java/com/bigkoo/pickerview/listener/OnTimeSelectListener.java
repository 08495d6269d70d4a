package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for the picker library (not served): receives the chosen date and time.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
