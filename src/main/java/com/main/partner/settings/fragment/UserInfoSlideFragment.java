/*
 * Hosts a tabbed pager of user-info pages inside a drawer and keeps the selected tab across state
 * saves. onActivityCreated builds the adapter, fills it with fresh pages or restores them from the
 * saved Bundle, then wires up the pager, tab strip and page listener. onPageSelected records the
 * index that onSaveInstanceState writes back. The edit text shows on one page only, and the back
 * control closes the host drawer.
 */
package com.main.partner.settings.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.main.partner.settings.adapter.UserInfoPageAdapter;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;

public class UserInfoSlideFragment extends com.main.common.component.base.BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.page_indicator)
    PagerSlidingTabStripWithRedDot pageIndicator;
    @BindView(R.id.view_page)
    ViewPager mViewPage;
    @BindView(R.id.tv_edit)
    TextView tvEdit;

    private UserInfoPageAdapter adapter;
    private int currentIndex;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_of_user_info_v3;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // Read before initViewPager so that setCurrentItem reopens the tab saved under
        // "cur_index". On a fresh start the field stays 0, which is the first page.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("cur_index");
        }
        adapter = new UserInfoPageAdapter(getContext(), getChildFragmentManager());
        // Pages are added only on a fresh start. After recreation the adapter restores them from
        // the Bundle that saveFragments wrote, so those two adapter calls must agree on their
        // keys.
        if (savedInstanceState == null) {
            adapter.addPages();
        } else {
            adapter.restoreFragments(savedInstanceState);
        }
        initViewPager();
    }

    @OnClick({R.id.iv_back, R.id.tv_edit})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                closeDrawer();
                break;

            case R.id.tv_edit:
                if (adapter != null) {
                    adapter.getSignatureFragment().getDefaultContent();
                }
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the index tracked by onPageSelected. The adapter check covers a save that arrives
        // before onActivityCreated has built it.
        outState.putInt("cur_index", currentIndex);
        if (adapter != null) {
            adapter.saveFragments(outState);
        }
    }

    private void initViewPager() {
        mViewPage.setAdapter(adapter);
        pageIndicator.setViewPager(mViewPage);
        pageIndicator.setDividerColorResource(R.color.transparent);
        // Keeps up to three pages on each side of the current one alive while switching tabs.
        mViewPage.setOffscreenPageLimit(3);
        mViewPage.addOnPageChangeListener(this);
        pageIndicator.setVisibility(View.VISIBLE);
        mViewPage.setCurrentItem(currentIndex);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        // Only position 2, the third tab, shows the edit control. Selecting position 1, for
        // example, hides it.
        tvEdit.setVisibility(currentIndex == 2? View.VISIBLE:View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void closeDrawer() {
        // Does nothing when the fragment is hosted by any other activity.
        if (getActivity() instanceof MainBossActivity) {
            ((MainBossActivity) getActivity()).closeDrawerLayout();
        }
    }
}
