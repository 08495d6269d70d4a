/*
 * Connects a ModifyPhoneActivity to its layout. It fills the activity's back image, title and
 * phone EditText fields. It sends clicks on the back and submit views to the activity's onClick,
 * which tells them apart by view id. unbind clears those fields and listeners and may run only
 * once.
 */
package net.nordazo.kitchen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.nordazo.kitchen.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  private View activityBackView;

  private View btnSubmitView;

  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    // The back view is both a field and a click target, so it is looked up once and then cast. A
    // missing view, or a view that is not an ImageView, throws.
    view = Utils.findRequiredView(source, R.id.activity_back, "field 'activityBack' and method 'onClick'");
    target.activityBack = Utils.castView(view, R.id.activity_back, "field 'activityBack'", ImageView.class);
    activityBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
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
    ModifyPhoneActivity target = this.target;
    // Setting target to null before the fields means a repeated unbind stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityBack = null;
    target.activityTitle = null;
    target.etPhone = null;

    activityBackView.setOnClickListener(null);
    activityBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
