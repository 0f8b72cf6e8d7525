/*
 * Hosts the resume list pages in a ViewPager with a tab strip. The pager adapter is built from
 * circleId using the child fragment manager, so the pages belong to this fragment. circleId
 * survives recreation through the saved instance state under the key "circleId".
 */
package com.oblefen.androidclient.circle.fragment;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.adapter.ResumePagerAdapter;
import com.oblefen.androidclient.view.PagerSlidingTabStripMix;

public class ResumePagerFragment extends BaseFragment {

    @BindView(R.id.indicator_tab_strip)
    PagerSlidingTabStripMix mIndicator;

    @BindView(R.id.pager_resume)
    ViewPager mPager;

    String circleId;

    ResumePagerAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On first creation the field keeps its current value; after recreation the saved value is
        // used, falling back to the current field if the key is absent.
        if (savedInstanceState != null) {
            circleId = savedInstanceState.getString("circleId", circleId);
        }
        adapter = new ResumePagerAdapter(getChildFragmentManager(), circleId);
        mPager.setAdapter(adapter);
        // The tab strip is attached after the adapter is set, so it can read the pages from the
        // pager.
        mIndicator.setViewPager(mPager);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Must use the same key that onActivityCreated reads back.
        outState.putString("circleId", circleId);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_resume_pager;
    }

}
