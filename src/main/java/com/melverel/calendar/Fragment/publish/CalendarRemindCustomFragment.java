/*
 * Custom reminder screen. A switch turns custom reminders on or off in the shared remindChoice,
 * and when they are on, a two-page ViewPager with a tab strip shows the time-point and time-period
 * editors. User actions, a toggle or a page selection, write into remindChoice and then call
 * notifyChoiceChanged. Incoming changes arrive through onChoiceChanged, which redraws only when
 * the enabled flag differs. refreshViews syncs the switch and the detail area from remindChoice,
 * first in onActivityCreated and again on those changes; the pager adapter is made once, and its
 * two pages are rebuilt on each refresh.
 */
package com.melverel.calendar.Fragment.publish;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.FragmentPagerUtils;
import com.oblefen.androidclient.view.PagerSlidingTabStrip;
import com.main.common.view.ToggleButton;
import com.melverel.calendar.Adapter.publish.RemindPagerAdapter;
import com.melverel.calendar.model.CalendarRemindChoice;

/**
 * 日程自定义提醒
 */

public class CalendarRemindCustomFragment extends CalendarRemindBaseFragment implements ViewPager.OnPageChangeListener, ToggleButton.OnToggleChangedListener {
    @BindView(R.id.calendar_remind_custom_switch)
    ToggleButton mSwitchButton;

    @BindView(R.id.calendar_remind_custom_detail_layout)
    View mDetailLayout;

    @BindView(R.id.pager_indicator)
    PagerSlidingTabStrip mIndicator;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.view_top)
    View view_top;

    RemindPagerAdapter pagerAdapter;

    /**
     * Puts choice in the arguments under the key key_remind_choice, the same key the time-period
     * fragment uses.
     */
    public static CalendarRemindCustomFragment newInstance(CalendarRemindChoice choice) {
        CalendarRemindCustomFragment fragment = new CalendarRemindCustomFragment();
        Bundle arguments = new Bundle(1);
        arguments.putParcelable("key_remind_choice", choice);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_calendar_remind_custom;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached once the bound views exist, before onActivityCreated first calls
        // refreshViews.
        mSwitchButton.setOnToggleChanged(this);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshViews();
    }

    @Override
    public void onToggle(boolean on) {
        // The new enabled state goes into remindChoice before notifyChoiceChanged, so anything
        // notified reads the updated value. Here view_top follows the switch directly, while the
        // detail layout changes only through refreshViews.
        remindChoice.setCustomRemindEnabled(on);
        if(on)
            view_top.setVisibility(View.VISIBLE);
        else
            view_top.setVisibility(View.GONE);
        notifyChoiceChanged();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 maps to custom remind type 0 and page 1 to type 1; any other position leaves the
        // type as it was, but the change is still notified.
        if (position == 0) {
            remindChoice.setCustomRemindType(0);
        } else if (position == 1) {
            remindChoice.setCustomRemindType(1);
        }
        notifyChoiceChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onChoiceChanged(CalendarRemindChoice oldChoice, CalendarRemindChoice newChoice) {
        // A null old or new choice skips the redraw, and so does a change to anything other than
        // the enabled flag, such as the type.
        if (oldChoice != null && newChoice != null) {
            boolean isSwitchChanged = oldChoice.isCustomRemindEnabled() != newChoice.isCustomRemindEnabled();
            if (isSwitchChanged) {
               refreshViews();
            }
        }
    }

    private void refreshViews() {
        mSwitchButton.setChecked(remindChoice.isCustomRemindEnabled());
        updateDetailLayout();
    }

    private void updateDetailLayout() {
        if (remindChoice.isCustomRemindEnabled()) {
            mDetailLayout.setVisibility(View.VISIBLE);

            // The adapter is built only once and bound to the pager and indicator at that point;
            // later refreshes reuse it.
            if (pagerAdapter == null) {
                pagerAdapter = new RemindPagerAdapter(getChildFragmentManager());
                mViewPager.setAdapter(pagerAdapter);
                mIndicator.setViewPager(mViewPager);
            }

            // Both pages are rebuilt on every refresh: the time-point page at index 0 and the
            // time-period page at index 1, matching the positions onPageSelected maps to types.
            pagerAdapter.clearFragments();
            pagerAdapter.addFragment(getTimePointFragment());
            pagerAdapter.addFragment(getTimePeriodFragment());
            pagerAdapter.notifyDataSetChanged();

            // Type 0 selects the first page and type 1 the second; any other value leaves the
            // current page unchanged.
            switch (remindChoice.getCustomRemindType()) {
                case 0:
                    mViewPager.setCurrentItem(0);
                    break;
                case 1:
                    mViewPager.setCurrentItem(1);
                    break;
            }

            mIndicator.notifyDataSetChanged();
        } else {
            mDetailLayout.setVisibility(View.GONE);
            // When custom reminders are off and an adapter already exists, its pages are cleared
            // so the pager holds no fragments; with no adapter yet, hiding the layout is enough.
            if (pagerAdapter != null) {
                pagerAdapter.clearFragments();
                pagerAdapter.notifyDataSetChanged();
                mIndicator.notifyDataSetChanged();
            }
        }
    }

    private Fragment getTimePointFragment() {
        // Reuses a fragment already attached to this pager for item id 0; only when none is found
        // is a new one built from remindChoice. pagerAdapter must be set before this runs, which
        // updateDetailLayout ensures.
        Fragment fragment = FragmentPagerUtils.findPagerFragment(getChildFragmentManager(), mViewPager, pagerAdapter.getItemId(0));
        return fragment != null ? fragment : CalendarRemindCustomTimePointFragment.newInstance(remindChoice);
    }

    private Fragment getTimePeriodFragment() {
        Fragment fragment = FragmentPagerUtils.findPagerFragment(getChildFragmentManager(), mViewPager, pagerAdapter.getItemId(1));
        return fragment != null ? fragment : CalendarRemindCustomTimePeriodFragment.newInstance(remindChoice);
    }
}
