/*
 * Connects a PersonInfoActivity to its layout. It stores the title, name, branch, phone and avatar
 * views in the activity's fields. It routes taps on the avatar, the back view, the name row and
 * the phone row to the activity's onClick, which tells them apart by view id. Each clickable view
 * is kept in its own field so unbind can detach its listener. unbind then clears the five activity
 * fields and may be called once only.
 */
package net.nordazo.kitchen.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.widget.CircleImageView;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  private View ivHeaderView;

  private View activityBackView;

  private View flNameView;

  private View flPhoneView;

  /**
   * Searches the window's decor view, so the content view must be set before this runs.
   */
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The avatar is both a field and a click target, so one lookup serves both. castView throws if
    // the view is not a CircleImageView.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'ivHeader' and method 'onClick'");
    target.ivHeader = Utils.castView(view, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    ivHeaderView = view;
    // DebouncingOnClickListener drops taps that arrive before the main thread re-enables it after
    // the previous tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onClick'");
    activityBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_name, "method 'onClick'");
    flNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_phone, "method 'onClick'");
    flPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonInfoActivity target = this.target;
    // Setting target to null first makes a second call stop here, before it touches fields already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitle = null;
    target.tvName = null;
    target.tvCompany = null;
    target.tvPhone = null;
    target.ivHeader = null;

    ivHeaderView.setOnClickListener(null);
    ivHeaderView = null;
    activityBackView.setOnClickListener(null);
    activityBackView = null;
    flNameView.setOnClickListener(null);
    flNameView = null;
    flPhoneView.setOnClickListener(null);
    flPhoneView = null;
  }
}
