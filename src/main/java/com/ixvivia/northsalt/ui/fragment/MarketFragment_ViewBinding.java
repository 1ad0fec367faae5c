/*
 * Looks up MarketFragment's views by id, stores them in its fields and attaches click listeners
 * that call onNewTitleClick and onRegistClick. unbind undoes all of this by clearing the fields
 * and listeners, and it may run only once.
 */
package com.ixvivia.northsalt.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvivia.northsalt.R;

public class MarketFragment_ViewBinding<T extends MarketFragment> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so that unbind can detach the listeners from the same views.
   */
  private View newTitleTvView;

  private View registerBtnView;

  public MarketFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, so the
    // layout must contain each of these views.
    target.dataLv = finder.findRequiredViewAsType(source, R.id.data_lv, "field 'dataLv'", ListView.class);
    target.fastRegisterLl = finder.findRequiredViewAsType(source, R.id.fast_register_ll, "field 'fastRegisterLl'", LinearLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.new_title_tv, "field 'newTitleTv' and method 'onNewTitleClick'");
    target.newTitleTv = finder.castView(view, R.id.new_title_tv, "field 'newTitleTv'", TextView.class);
    newTitleTvView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a fast double tap
    // opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewTitleClick();
      }
    });
    view = finder.findRequiredView(source, R.id.register_btn, "method 'onRegistClick'");
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegistClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dataLv = null;
    target.fastRegisterLl = null;
    target.newTitleTv = null;

    newTitleTvView.setOnClickListener(null);
    newTitleTvView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;

    this.target = null;
  }
}
