/*
 * Connects BalanceActivity's bound fields to views found in source and routes clicks on both date
 * views to onDataSelect. The constructor looks up each view with the finder's required lookups and
 * casts it to the field's type. It keeps the two clickable views so that unbind can detach their
 * listeners. unbind clears every field it set and may be called only once.
 */
package com.ixvivia.northsalt.ui.personal;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.widget.RefreshLayout;

public class BalanceActivity_ViewBinding<T extends BalanceActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View startDataView;

  private View endDataView;

  public BalanceActivity_ViewBinding(final T target, final Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.start_data_tv, "field 'startDataTv' and method 'onDataSelect'");
    target.startDataTv = finder.castView(view, R.id.start_data_tv, "field 'startDataTv'", TextView.class);
    startDataView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a double tap opens a single picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to TextView, the parameter type that onDataSelect
        // declares.
        target.onDataSelect(finder.<TextView>castParam(p0, "doClick", 0, "onDataSelect", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.end_data_tv, "field 'endDataTv' and method 'onDataSelect'");
    target.endDataTv = finder.castView(view, R.id.end_data_tv, "field 'endDataTv'", TextView.class);
    endDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDataSelect(finder.<TextView>castParam(p0, "doClick", 0, "onDataSelect", 0));
      }
    });
    target.dataLv = finder.findRequiredViewAsType(source, R.id.data_lv, "field 'dataLv'", ListView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target at its end, so a second call fails here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startDataTv = null;
    target.endDataTv = null;
    target.dataLv = null;
    target.refreshLayout = null;

    startDataView.setOnClickListener(null);
    startDataView = null;
    endDataView.setOnClickListener(null);
    endDataView = null;

    this.target = null;
  }
}
