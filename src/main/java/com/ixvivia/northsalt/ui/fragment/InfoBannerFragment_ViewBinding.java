/*
 * Looks up InfoBannerFragment's pager, dot group and title view by id and type from the source,
 * failing at bind time if any is absent. unbind sets them back to null; a second unbind throws,
 * because target is cleared at the end of the first.
 */
package com.ixvivia.northsalt.ui.fragment;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvivia.northsalt.R;

public class InfoBannerFragment_ViewBinding<T extends InfoBannerFragment> implements Unbinder {
  protected T target;

  public InfoBannerFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.topImgVp = finder.findRequiredViewAsType(source, R.id.top_img_vp, "field 'topImgVp'", ViewPager.class);
    target.dotRg = finder.findRequiredViewAsType(source, R.id.dot_rg, "field 'dotRg'", RadioGroup.class);
    target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topImgVp = null;
    target.dotRg = null;
    target.titleTv = null;

    this.target = null;
  }
}
