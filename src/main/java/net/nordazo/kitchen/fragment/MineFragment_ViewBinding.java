/*
 * Finds the avatar and name views in the inflated layout and assigns them into MineFragment's
 * fields. It routes clicks on the three rows to MineFragment.onClick. The row views are kept so
 * unbind can remove their listeners and null the fragment's fields.
 */
package net.nordazo.kitchen.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.nordazo.kitchen.R;
import net.nordazo.kitchen.widget.CircleImageView;

/**
 * Binds MineFragment's avatar and name, and the clicks of its three rows.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View tvInfoView;

  private View tvRecordView;

  private View tvSetView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source, and the quoted description
    // is part of the error message.
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_info, "method 'onClick'");
    tvInfoView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "method 'onClick'");
    tvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "method 'onClick'");
    tvSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // target is nulled on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvName = null;

    tvInfoView.setOnClickListener(null);
    tvInfoView = null;
    tvRecordView.setOnClickListener(null);
    tvRecordView = null;
    tvSetView.setOnClickListener(null);
    tvSetView = null;
  }
}
