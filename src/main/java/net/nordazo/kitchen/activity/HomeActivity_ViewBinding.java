/*
 * Connects a HomeActivity to its layout. The constructor looks up five icon ImageViews and the
 * statistic LinearLayout and stores them in the activity's fields. It also attaches a click
 * listener to five tab containers, and every one of them forwards to the activity's single
 * onClick(View). The container Views are kept here so that unbind can later detach their listeners
 * and clear the activity's fields.
 */
package net.nordazo.kitchen.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.nordazo.kitchen.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Each of these five View fields is kept only so that unbind can remove that view's listener.
   */
  private View llStatisticView;

  private View llHomeView;

  private View llFoodView;

  private View llLiveView;

  private View llMineView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the search root, so each id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout change fails at bind time.
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    target.ivFood = Utils.findRequiredViewAsType(source, R.id.iv_food, "field 'ivFood'", ImageView.class);
    target.ivLive = Utils.findRequiredViewAsType(source, R.id.iv_live, "field 'ivLive'", ImageView.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.ivStatistic = Utils.findRequiredViewAsType(source, R.id.iv_statistic, "field 'ivStatistic'", ImageView.class);
    // ll_statistic is both a field and a click target, so it is found once and then cast. The
    // other containers are wired for clicks only.
    view = Utils.findRequiredView(source, R.id.ll_statistic, "field 'llStatistic' and method 'onClick'");
    target.llStatistic = Utils.castView(view, R.id.ll_statistic, "field 'llStatistic'", LinearLayout.class);
    llStatisticView = view;
    // All five containers share target.onClick, which must tell the tabs apart by view id. The
    // debouncing listener filters out rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'onClick'");
    llHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_food, "method 'onClick'");
    llFoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_live, "method 'onClick'");
    llLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "method 'onClick'");
    llMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHome = null;
    target.ivFood = null;
    target.ivLive = null;
    target.ivMine = null;
    target.ivStatistic = null;
    target.llStatistic = null;

    // Removing a listener drops the anonymous callback that captures the activity, so this view no
    // longer references it.
    llStatisticView.setOnClickListener(null);
    llStatisticView = null;
    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llFoodView.setOnClickListener(null);
    llFoodView = null;
    llLiveView.setOnClickListener(null);
    llLiveView = null;
    llMineView.setOnClickListener(null);
    llMineView = null;
  }
}
