/*
 * Connects VisitorActivity's annotated fields to views found under a source view and routes
 * back-button clicks to the activity's onClick; unbind undoes both. The single-argument
 * constructor uses the window's decor view as the source, so the content layout must already be
 * set. Each findRequired lookup throws if the id is missing or has the wrong type, and the message
 * names the field or method.
 */
package net.nordazo.kitchen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import net.nordazo.kitchen.R;

public class VisitorActivity_ViewBinding implements Unbinder {
  private VisitorActivity target;

  private View activityBackView;

  public VisitorActivity_ViewBinding(VisitorActivity target) {
    // The decor view is the window's root, so the lookup covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public VisitorActivity_ViewBinding(final VisitorActivity target, View source) {
    this.target = target;

    View view;
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onClick'");
    activityBackView = view;
    // Debouncing lets a quick burst of taps trigger onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    VisitorActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitle = null;
    target.etSearch = null;
    target.slidingTabLayout = null;
    target.viewPager = null;

    // The listener is removed so the back view no longer refers to the activity after unbinding.
    activityBackView.setOnClickListener(null);
    activityBackView = null;
  }
}
