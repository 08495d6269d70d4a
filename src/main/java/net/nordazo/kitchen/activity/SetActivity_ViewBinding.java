/*
 * Binds a SetActivity to its layout by fetching the title, version and cache text views into the
 * activity's fields. It also hooks five clickable views to the activity's onClick(View), each
 * through its own debounced listener. References to those five views are kept so unbind can detach
 * their listeners. unbind also nulls the three text fields and throws if it runs a second time.
 */
package net.nordazo.kitchen.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.nordazo.kitchen.R;

public class SetActivity_ViewBinding implements Unbinder {
    private SetActivity target;

    private View activityBackView;
    private View tvPwdView;
    private View flVersionView;
    private View flCacheView;
    private View btnQuitView;

    @UiThread
    public SetActivity_ViewBinding(SetActivity target) {
        // With no root given, the search starts from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetActivity_ViewBinding(final SetActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the quoted field, if the id is missing or the view is of
        // another type.
        target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
        // The local variable is reused for each clickable view, so each one's matching field is
        // what keeps its reference after the next reassignment.
        view = Utils.findRequiredView(source, R.id.activity_back, "method 'onClick'");
        activityBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the tapped view so onClick can switch on its id. All five listeners call
                // this same method.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pwd, "method 'onClick'");
        tvPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_version, "method 'onClick'");
        flVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_cache, "method 'onClick'");
        flCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_quit, "method 'onClick'");
        btnQuitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetActivity target = this.target;
        // Because target is cleared before anything else, a repeat call hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.activityTitle = null;
        target.tvVersion = null;
        target.tvCache = null;

        // Removing each listener drops the activity reference held by its anonymous class.
        activityBackView.setOnClickListener(null);
        activityBackView = null;
        tvPwdView.setOnClickListener(null);
        tvPwdView = null;
        flVersionView.setOnClickListener(null);
        flVersionView = null;
        flCacheView.setOnClickListener(null);
        flCacheView = null;
        btnQuitView.setOnClickListener(null);
        btnQuitView = null;
    }
}
