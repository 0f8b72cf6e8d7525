/*
 * Hosts a tabbed ViewPager of resume pages for one circle: onActivityCreated builds a
 * ResumePagerAdapter on the child fragment manager with circleId and links the tab strip to the
 * pager. circleId is written to the saved state and read back when the fragment is recreated, so
 * the adapter receives the same circle again.
 */
package com.main.world.circle.fragment;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.main.common.component.base.AppBaseFragment;
import com.main.common.view.PagerSlidingTabStripMix;
import com.main.partner.job.adapter.ResumePagerAdapter;
import com.oblefen.androidclient.R;

public class ResumePagerFragment extends AppBaseFragment {

    @BindView(R.id.pager_resume)
    ViewPager mPager;
    @BindView(R.id.indicator_tab_strip)
    PagerSlidingTabStripMix mIndicator;

    ResumePagerAdapter pagerAdapter;
    /**
     * Set from outside before onActivityCreated, and kept in the saved state so a recreated
     * fragment passes it to the adapter again.
     */
    String circleId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // The current field value is the default when the key is absent.
            circleId = savedInstanceState.getString("circleId", circleId);
        }
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        pagerAdapter = new ResumePagerAdapter(getChildFragmentManager(), circleId);
        mPager.setAdapter(pagerAdapter);
        mIndicator.setViewPager(mPager);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("circleId", circleId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resume_pager;
    }

}
