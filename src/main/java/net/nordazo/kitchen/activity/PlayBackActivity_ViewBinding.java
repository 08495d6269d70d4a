/*
 * Binds PlayBackActivity's views and click handlers from a root view, and undoes both on unbind.
 * Each required lookup fails if the id is missing or the view has the wrong type, with the field
 * or method named in the message. Every clickable view gets a debouncing listener that forwards to
 * target.onClick, and is kept in its own field so unbind can detach it.
 */
package net.nordazo.kitchen.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ezvizuikit.open.EZUIPlayer;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.utils.TimerShaftBar;

public class PlayBackActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. It is null after unbind, which is how a second unbind is
     * detected.
     */
    private PlayBackActivity target;

    private View ivFullView;
    private View btnConfirmView;
    private View flStartView;
    private View flEndView;
    private View activityBackView;

    /**
     * Uses the window's decor view as the root, so every id is looked up in the whole activity
     * layout.
     */
    public PlayBackActivity_ViewBinding(PlayBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The target is final so the click listeners below can call its onClick.
     */
    public PlayBackActivity_ViewBinding(final PlayBackActivity target, View source) {
        this.target = target;

        View view;
        target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
        target.defaultBar = Utils.findRequiredViewAsType(source, R.id.default_bar, "field 'defaultBar'", FrameLayout.class);
        target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", EZUIPlayer.class);
        // iv_full is both a field and a click target, so its view is also kept in ivFullView for
        // unbind.
        view = Utils.findRequiredView(source, R.id.iv_full, "field 'ivFull' and method 'onClick'");
        target.ivFull = Utils.castView(view, R.id.iv_full, "field 'ivFull'", ImageView.class);
        ivFullView = view;
        // The debouncing listener drops a second tap that arrives before the first click's
        // dispatch has reset, so onClick is not run twice for one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.timerBar = Utils.findRequiredViewAsType(source, R.id.timer_bar, "field 'timerBar'", TimerShaftBar.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
        // activity_back has no field, only a click handler, so only its view is kept.
        view = Utils.findRequiredView(source, R.id.activity_back, "method 'onClick'");
        activityBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_start, "method 'onClick'");
        flStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_end, "method 'onClick'");
        flEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the target first, so a repeated call throws instead of acting twice. It then nulls
     * every bound field and removes each click listener, so the views no longer reach the
     * activity.
     */
    @Override
    public void unbind() {
        PlayBackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityTitle = null;
        target.defaultBar = null;
        target.player = null;
        target.ivFull = null;
        target.timerBar = null;
        target.llBottom = null;
        target.tvStart = null;
        target.tvEnd = null;

        ivFullView.setOnClickListener(null);
        ivFullView = null;
        activityBackView.setOnClickListener(null);
        activityBackView = null;
        flStartView.setOnClickListener(null);
        flStartView = null;
        flEndView.setOnClickListener(null);
        flEndView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
