/*
 * Connects a ModifyPasswordActivity to its layout. The constructor looks up the title, the three
 * password EditTexts and the phone TextView and stores them in the activity's fields. It then
 * routes clicks on the back and submit views to the activity's single onClick, which tells them
 * apart by view id. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any root it is given. unbind undoes every field assignment and
 * listener so the views can be released, and it may be called once only.
 */
package net.nordazo.kitchen.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.nordazo.kitchen.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View activityBackView;

  private View btnSubmitView;

  /**
   * Uses the whole window as the search root, so the content view must already be set or the
   * required lookups throw.
   */
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.etOld = Utils.findRequiredViewAsType(source, R.id.et_old, "field 'etOld'", EditText.class);
    target.etNew = Utils.findRequiredViewAsType(source, R.id.et_new, "field 'etNew'", EditText.class);
    target.etConfirm = Utils.findRequiredViewAsType(source, R.id.et_confirm, "field 'etConfirm'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onClick'");
    activityBackView = view;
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
    ModifyPasswordActivity target = this.target;
    // Clearing target before the fields means any later call stops at this check instead of
    // reaching fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitle = null;
    target.etOld = null;
    target.etNew = null;
    target.etConfirm = null;
    target.tvPhone = null;

    activityBackView.setOnClickListener(null);
    activityBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
