/*
 * Extends the base circle fragment binding with the pager, its tab strip and the category button,
 * and sends debounced taps on the button to onClickCategory. unbind clears these fields and the
 * button's listener after the base unbind.
 */
package com.oblefen.androidclient.circle.fragment;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.base.BaseCircleFragment_ViewBinding;
import com.main.common.view.PagerSlidingTabStrip;

public class CircleFeaturesPagerFragment_ViewBinding<T extends CircleFeaturesPagerFragment> extends BaseCircleFragment_ViewBinding<T> {

    /**
     * Held so unbind can remove the click listener once the fragment's own field is gone.
     */
    private View categoryView;

    public CircleFeaturesPagerFragment_ViewBinding(final T target, View source) {
        super(target, source);

        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_tab_strip, "field 'mIndicator'", PagerSlidingTabStrip.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager_circle_features, "field 'mPager'", ViewPager.class);
        View view;
        // One lookup serves both the field and the click handler, so the error text names both.
        view = Utils.findRequiredView(source, R.id.iv_category_btn, "field 'mCategoryBtn' and method 'onClickCategory'");
        target.mCategoryBtn = Utils.castView(view, R.id.iv_category_btn, "field 'mCategoryBtn'", ImageView.class);
        categoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCategory();
            }
        });
    }

    @Override
    public void unbind() {
        // Read before super.unbind in case the base call clears this.target.
        T target = this.target;
        super.unbind();

        target.mIndicator = null;
        target.mPager = null;
        target.mCategoryBtn = null;

        categoryView.setOnClickListener(null);
        categoryView = null;

    }
}
