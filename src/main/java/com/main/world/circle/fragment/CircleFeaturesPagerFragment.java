/*
 * Shows a tab strip over a view pager of circle feature pages and forwards scroll-to-top requests
 * to the current page. onActivityCreated sets a CircleFeaturesPagerAdapter built on the child
 * fragment manager and links the strip to the pager.
 */
package com.main.world.circle.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.main.common.component.base.ScrollToTop;
import com.main.common.view.PagerSlidingTabStrip;
import com.main.world.circle.adapter.CircleFeaturesPagerAdapter;
import com.main.world.circle.base.BaseCircleFragment;
import com.oblefen.androidclient.R;

public class CircleFeaturesPagerFragment extends BaseCircleFragment implements ScrollToTop {

    @BindView(R.id.indicator_tab_strip)
    PagerSlidingTabStrip mIndicator;
    @BindView(R.id.pager_circle_features)
    ViewPager mPager;
    @BindView(R.id.iv_category_btn)
    ImageView mCategoryBtn;

    CircleFeaturesPagerAdapter pagerAdapter;

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        pagerAdapter = new CircleFeaturesPagerAdapter(getChildFragmentManager());
        mPager.setAdapter(pagerAdapter);
        mIndicator.setViewPager(mPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void scrollToTop() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Asks the adapter for the item at the current position; pages that do not implement
        // ScrollToTop are left alone. The guard above skips all of this once the activity is gone
        // or finishing.
        Fragment fragment = pagerAdapter.getItem(mPager.getCurrentItem());
        if (fragment instanceof ScrollToTop) {
            ((ScrollToTop) fragment).scrollToTop();
        }
    }


    @Override
    public int getLayoutResource() {
        return R.layout.fragment_circle_features_pager;
    }
}
