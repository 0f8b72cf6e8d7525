/*
 * Assigns CircleFeaturesPagerFragment's tab strip, pager and category button from the given view
 * and nulls them on unbind. The base binding is constructed first and unbound last. A lookup
 * throws, naming the field, if the id is absent or the view's type does not match.
 */
package com.main.world.circle.fragment;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.main.common.view.PagerSlidingTabStrip;
import com.main.world.circle.base.BaseCircleFragment_ViewBinding;
import com.oblefen.androidclient.R;

public class CircleFeaturesPagerFragment_ViewBinding extends BaseCircleFragment_ViewBinding {
  private CircleFeaturesPagerFragment target;

  public CircleFeaturesPagerFragment_ViewBinding(CircleFeaturesPagerFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_tab_strip, "field 'mIndicator'", PagerSlidingTabStrip.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager_circle_features, "field 'mPager'", ViewPager.class);
    target.mCategoryBtn = Utils.findRequiredViewAsType(source, R.id.iv_category_btn, "field 'mCategoryBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    CircleFeaturesPagerFragment target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mPager = null;
    target.mCategoryBtn = null;

    super.unbind();
  }
}
