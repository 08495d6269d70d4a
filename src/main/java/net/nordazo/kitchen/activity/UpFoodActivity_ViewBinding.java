/*
 * Connects UpFoodActivity's title, list, result and photo fields to views found by id in the given
 * root, which is the decor view by default. Clicks on the back and submit views are sent to the
 * activity's onClick. unbind reverses this: it nulls the fields and detaches both listeners.
 */
package net.nordazo.kitchen.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import net.nordazo.kitchen.R;

public class UpFoodActivity_ViewBinding implements Unbinder {
  private UpFoodActivity target;

  /**
   * Kept so unbind can remove the listener set on this view.
   */
  private View activityBackView;

  private View btnSubmitView;

  public UpFoodActivity_ViewBinding(UpFoodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpFoodActivity_ViewBinding(final UpFoodActivity target, View source) {
    this.target = target;

    View view;
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.photoLayout = Utils.findRequiredViewAsType(source, R.id.photoLayout, "field 'photoLayout'", BGASortableNinePhotoLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onClick'");
    activityBackView = view;
    // DebouncingOnClickListener forwards the click to onClick, where the view's id picks the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpFoodActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitle = null;
    target.rvList = null;
    target.tvResult = null;
    target.photoLayout = null;

    // The listeners are removed so the views no longer hold a reference to the activity.
    activityBackView.setOnClickListener(null);
    activityBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
