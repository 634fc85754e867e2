/*
 * Assigns WebActivity's toolbar and WebView fields from the layout, each of which must exist with
 * the expected type. unbind nulls them and the target, so calling it twice throws.
 */
package com.seldatix.nursingfamily.mine;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldatix.nursingfamily.R;
import com.seldatix.nursingfamily.myview.ToolBarLayout;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  protected T target;

  public WebActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.Toolbar = Utils.findRequiredViewAsType(source, R.id.web_toolbar, "field 'Toolbar'", ToolBarLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_wv, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.Toolbar = null;
    target.webView = null;

    // Clearing the target marks these bindings as released for the check above.
    this.target = null;
  }
}
