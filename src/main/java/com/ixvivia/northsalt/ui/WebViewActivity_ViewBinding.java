/*
 * ButterKnife binder that sets WebViewActivity's webview field from the layout and clears it on
 * unbind. A missing or mistyped view makes the constructor throw, and unbinding twice throws.
 */
package com.ixvivia.northsalt.ui;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvivia.northsalt.R;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> implements Unbinder {
  protected T target;

  public WebViewActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.webview = finder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;

    this.target = null;
  }
}
