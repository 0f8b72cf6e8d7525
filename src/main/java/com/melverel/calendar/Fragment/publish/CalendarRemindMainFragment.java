/*
 * Hosts the two sections of the reminder screen as child fragments. The normal-reminder section is
 * added, shown or removed according to remindChoice.isNormalRemindHidden(). The custom-reminder
 * section is added once and kept visible. Both are built in onActivityCreated and later refreshed
 * only when the matching part of the choice changes.
 */
package com.melverel.calendar.Fragment.publish;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.melverel.calendar.model.CalendarRemindChoice;

public class CalendarRemindMainFragment extends CalendarRemindBaseFragment {

    @BindView(R.id.normal_remind_layout)
    View mNormalRemindLayout;

    @BindView(R.id.custom_remind_layout)
    View mCustomRemindLayout;

    public static CalendarRemindMainFragment newInstance(CalendarRemindChoice choice) {
        CalendarRemindMainFragment fragment = new CalendarRemindMainFragment();
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("key_remind_choice", choice);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_calendar_remind_main;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshNormalRemind();
        refreshCustomRemind();
    }

    @Override
    public void onRemindChoiceChanged(CalendarRemindChoice oldChoice, CalendarRemindChoice newChoice) {

        // Refreshes only the section whose flag differs between the old and new choice; if either
        // choice is null, nothing is refreshed.
        if (oldChoice != null && newChoice != null) {
            if (oldChoice.isNormalRemindHidden() != newChoice.isNormalRemindHidden()) {
                refreshNormalRemind();
            }
            if (oldChoice.getCustomRemindState() != newChoice.getCustomRemindState()) {
                refreshCustomRemind();
            }
        }
    }

    /**
     * Keeps the container's visibility and the child fragment's presence in step: when hidden, the
     * fragment is removed; when shown, it is added once or an existing one is shown again. The
     * refresh reads the current remindChoice field, not the new choice passed to the callback.
     */
    private void refreshNormalRemind() {
        if (remindChoice.isNormalRemindHidden()) {
            mNormalRemindLayout.setVisibility(View.GONE);
        } else {
            mNormalRemindLayout.setVisibility(View.VISIBLE);
        }

        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.normal_remind_layout);
        if (remindChoice.isNormalRemindHidden()) {
            if (fragment != null) {
                // commit, unlike commitAllowingStateLoss, throws if it runs after the host has
                // saved its state.
                getChildFragmentManager().beginTransaction().remove(fragment).commit();
            }
        } else {
            if (fragment == null) {
                CalendarRemindNormalFragment remindNormalFragment = CalendarRemindNormalFragment.newInstance(remindChoice);
                getChildFragmentManager().beginTransaction().add(R.id.normal_remind_layout, remindNormalFragment).commit();
            } else {
                getChildFragmentManager().beginTransaction().show(fragment).commit();
            }
        }
    }

    private void refreshCustomRemind() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.custom_remind_layout);
        if (fragment == null) {
            // Added only when the container is empty, so repeated refreshes do not stack copies.
            CalendarRemindCustomFragment customFragment = CalendarRemindCustomFragment.newInstance(remindChoice);
            getChildFragmentManager().beginTransaction().add(R.id.custom_remind_layout, customFragment).commit();
        }
        mCustomRemindLayout.setVisibility(View.VISIBLE);
    }

}
