/*
 * Connects a LiveActivity to its layout. The constructor fills the title, bar, player and
 * fullscreen-button fields. It routes clicks on the fullscreen and back buttons to the activity's
 * onClick(View), which tells them apart by id. unbind reverses this once, clearing the fields and
 * detaching both listeners.
 */
package net.nordazo.kitchen.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ezvizuikit.open.EZUIPlayer;

import net.nordazo.kitchen.R;

public class LiveActivity_ViewBinding implements Unbinder {
  private LiveActivity target;

  private View ivFullView;

  private View activityBackView;

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    // The decor view is the search root, so ids are resolved across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    this.target = target;

    View view;
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.defaultBar = Utils.findRequiredViewAsType(source, R.id.default_bar, "field 'defaultBar'", FrameLayout.class);
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", EZUIPlayer.class);
    // iv_full is both a field and a click target, so it is found once and then cast. activity_back
    // is wired for clicks only, and its view is kept here solely so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.iv_full, "field 'ivFull' and method 'onClick'");
    target.ivFull = Utils.castView(view, R.id.iv_full, "field 'ivFull'", ImageView.class);
    ivFullView = view;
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
  }

  @Override
  public void unbind() {
    LiveActivity target = this.target;
    // Throws on a second call, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitle = null;
    target.defaultBar = null;
    target.player = null;
    target.ivFull = null;

    ivFullView.setOnClickListener(null);
    ivFullView = null;
    activityBackView.setOnClickListener(null);
    activityBackView = null;
  }
}
