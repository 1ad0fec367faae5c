/*
 * ButterKnife binder for MainActivity. The constructor looks up the pager, the tab group and the
 * trade tab button in source and stores them in the target's fields; unbind clears them.
 */
package com.ixvivia.northsalt.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.widget.UnScrollViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.menuVp = finder.findRequiredViewAsType(source, R.id.menu_vp, "field 'menuVp'", UnScrollViewPager.class);
    target.tabRg = finder.findRequiredViewAsType(source, R.id.tab_rg, "field 'tabRg'", RadioGroup.class);
    target.tradeTbRb = finder.findRequiredViewAsType(source, R.id.trade_tb_rb, "field 'tradeTbRb'", RadioButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.menuVp = null;
    target.tabRg = null;
    target.tradeTbRb = null;

    this.target = null;
  }
}
