/*
 * Wires a RecordActivity to its layout by looking up the title, list and refresh views by id into
 * the activity's fields. It also routes the back button's clicks to the activity's onClick. unbind
 * reverses this once, clearing those fields and the listener, and a second call throws.
 */
package net.nordazo.kitchen.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.nordazo.kitchen.R;

public class RecordActivity_ViewBinding implements Unbinder {
    private RecordActivity target;

    private View activityBackView;

    @UiThread
    public RecordActivity_ViewBinding(RecordActivity target) {
        // With no root given, the search starts from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecordActivity_ViewBinding(final RecordActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the quoted field, if the id is missing or the view is of
        // another type.
        target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.srFresh = Utils.findRequiredViewAsType(source, R.id.sr_fresh, "field 'srFresh'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.activity_back, "method 'onClick'");
        // Kept so unbind can detach the listener later.
        activityBackView = view;
        // Debounced, so repeated taps in quick succession do not each call onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordActivity target = this.target;
        // Because target is cleared first, a repeat unbind call hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.activityTitle = null;
        target.rvList = null;
        target.srFresh = null;

        activityBackView.setOnClickListener(null);
        activityBackView = null;
    }
}
