/*
 * Hosts a ViewPager of circle feature pages under a tab strip. Once the activity exists, an
 * adapter on the child fragment manager is set on the pager and the tab strip is attached to it;
 * scrollToTop later forwards to the page showing, when that page is a HandlerHost.
 */
package com.oblefen.androidclient.circle.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.Base.HandlerHost;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.adapter.CircleFeaturesPagerAdapter;
import com.oblefen.androidclient.circle.base.BaseCircleFragment;
import com.main.common.view.PagerSlidingTabStrip;

public class CircleFeaturesPagerFragment extends BaseCircleFragment implements HandlerHost {

    @BindView(R.id.pager_circle_features)
    ViewPager mPager;

    @BindView(R.id.indicator_tab_strip)
    PagerSlidingTabStrip mIndicator;

    @BindView(R.id.iv_category_btn)
    ImageView mCategoryBtn;

    CircleFeaturesPagerAdapter pagerAdapter;

    @Override
    protected void initViews(View view) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The child fragment manager keeps the pages nested under this fragment's lifecycle.
        pagerAdapter = new CircleFeaturesPagerAdapter(getChildFragmentManager());
        mPager.setAdapter(pagerAdapter);
        mIndicator.setViewPager(mPager);
    }

    @OnClick(R.id.iv_category_btn)
    public void onClickCategory() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle_features_pager;
    }

    @Override
    public void scrollToTop() {
        // Nothing is scrolled while the activity is missing or closing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The page is found by the pager's current index; pages that are not a HandlerHost are
        // skipped.
        Fragment fragment = pagerAdapter.getItem(mPager.getCurrentItem());
        if (fragment instanceof HandlerHost) {
            ((HandlerHost) fragment).scrollToTop();
        }
    }
}
