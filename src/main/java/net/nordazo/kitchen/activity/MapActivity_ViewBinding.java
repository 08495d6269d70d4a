/*
 * Looks up MapActivity's title and map views under a root view and routes taps on the back view to
 * onClick, with unbind reversing both.
 */
package net.nordazo.kitchen.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

import net.nordazo.kitchen.R;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  private View activityBackView;

  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    // The back view is not a field of the activity, so it is found only to attach the debouncing
    // click listener, and it is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.activity_back, "method 'onClick'");
    activityBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    // Throws on a second call; after this call the activity's title and map fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitle = null;
    target.mapView = null;

    activityBackView.setOnClickListener(null);
    activityBackView = null;
  }
}
