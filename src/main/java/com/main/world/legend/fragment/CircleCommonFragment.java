/*
 * Hosts a tabbed ViewPager whose pages come from CirCleCommonAdapter, and tells the visible page
 * when it is shown. restoreState builds the adapter and either adds fresh page fragments or
 * restores saved ones. initView then attaches the adapter to the pager and the tab strip. Page
 * selection, this fragment's own onShow and a delayed first selection all go through selectPage.
 * selectPage calls onShow on any page that implements LoadCallback.
 */
package com.main.world.legend.fragment;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonFragment;
import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.main.world.legend.adapter.CirCleCommonAdapter;
import com.main.world.legend.menu.LoadCallback;
import com.oblefen.androidclient.R;

public class CircleCommonFragment extends BaseCommonFragment implements OnPageChangeListener, LoadCallback {
    @BindView(R.id.viewpager)
    ViewPager mViewPage;
    @BindView(R.id.page_indicator)
    PagerSlidingTabStripWithRedDot pageIndicator;

    /**
     * Created only in restoreState. initView, onSaveInstanceState and selectPage all use it, so
     * restoreState must run before any of them.
     */
    private CirCleCommonAdapter pagerAdapter;

    @Override
    protected int provideLayoutId() {
        return R.layout.circle_common_fragment_layout;
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState, Bundle arguments) {
    }

    @Override
    protected void initView() {
        mViewPage.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(mViewPage);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        pagerAdapter = new CirCleCommonAdapter(getChildFragmentManager(), getContext());
        // Keeps up to three pages on each side of the current one alive, so their fragments
        // survive swiping away.
        mViewPage.setOffscreenPageLimit(3);
        mViewPage.addOnPageChangeListener(this);
        // A null bundle means a fresh start, so new page fragments are added. Otherwise the
        // fragments saved by onSaveInstanceState are restored.
        if (savedInstanceState == null) {
            pagerAdapter.addFragments();
        } else {
            pagerAdapter.restoreFragments(savedInstanceState);
        }
        mViewPage.setCurrentItem(0);
        // Selecting page 0 while it is already current does not fire onPageSelected, so page 0's
        // onShow is triggered explicitly 150 ms later.
        mViewPage.postDelayed(() -> selectFirstPage(), 150);
    }

    private void selectFirstPage() {
        selectPage(0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        pagerAdapter.saveFragments(outState);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    private void selectPage(int position) {
        // Does nothing once the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (pagerAdapter.getItem(position) instanceof LoadCallback) {
            ((LoadCallback) pagerAdapter.getItem(position)).onShow();
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectPage(position);
    }


    @Override
    public void onShow() {
        selectPage(mViewPage.getCurrentItem());
    }

    @Override
    public void onHide() {

    }

    public void refreshCurrentPage() {
        int position = mViewPage.getCurrentItem();
        // Only positions 0 to 2 are refreshed, and the items there must be BaseHomeListFragment or
        // the cast throws. For example, current item 1 calls refreshList on the second page, while
        // item 3 does nothing.
        switch (position) {
            case 0:
            case 1:
            case 2:
                BaseHomeListFragment fragment = (BaseHomeListFragment) pagerAdapter.getItem(position);
                fragment.refreshList();
                break;
            default:
                break;
        }
    }
}
