/*
 * Does for WebViewActivity what the Visitor binding does: it finds the title and WebView under the
 * decor view, or under a given source, and routes back-button clicks to onClick. unbind clears
 * these references. Missing or mistyped ids throw at construction, and unbinding twice throws.
 */
package net.nordazo.kitchen.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.nordazo.kitchen.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View activityBackView;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // The description string is used only in the error message if the back view is absent.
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
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitle = null;
    target.webView = null;

    // Detaching the listener stops the view from holding the activity after unbinding.
    activityBackView.setOnClickListener(null);
    activityBackView = null;
  }
}
