/*
 * Hosts the reminder settings screen, which holds two child fragments in layout containers: a
 * normal-reminder list and a custom-reminder section. Both are set up once the activity exists,
 * and onRemindChanged refreshes only the container whose input changed, reading the inherited
 * remindChoice each time. The normal section is added or removed according to isCustomRemind,
 * while the custom section is added once and then stays visible.
 */
package com.main.life.calendar.fragment.publish;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.main.life.calendar.model.CalendarRemindChoice;
import com.oblefen.androidclient.R;

public class CalendarRemindMainFragment extends CalendarRemindChoiceBaseFragment {

    @BindView(R.id.normal_remind_layout)
    View mNormalRemindLayout;

    @BindView(R.id.custom_remind_layout)
    View mCustomRemindLayout;

    @BindView(R.id.edit_layout)
    View editLayout;

    public CalendarRemindMainFragment() {
        // 必须的构造函数
    }

    public static CalendarRemindMainFragment newInstance(CalendarRemindChoice remindChoice) {
        CalendarRemindMainFragment fragment = new CalendarRemindMainFragment();
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("key_remind_choice", remindChoice);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both updates first look up an existing child fragment by container id, so a child that
        // is already present is reused rather than added a second time.
        updateNormalRemind();
        updateCustomRemind();
    }

    @Override
    public void onRemindChanged(CalendarRemindChoice oldOption, CalendarRemindChoice newOption) {
        // Without both choices there is nothing to compare, so nothing is refreshed.
        if (oldOption == null || newOption == null) {
            return;
        }
        //update normal remind display.
        if (oldOption.isCustomRemind() != newOption.isCustomRemind()) {
            updateNormalRemind();
        }
        //update custom remind display.
        if (oldOption.getRemindMethod() != newOption.getRemindMethod()) {
            updateCustomRemind();
        }
        // Moves focus to the edit layout after every change that gets this far, even when neither
        // section needed an update.
        editLayout.requestFocus();
    }

    /**
     * When isCustomRemind() is true the normal remind section is hidden and its child fragment
     * removed; otherwise the child is added once and shown again on later calls.
     */
    private void updateNormalRemind() {
        if (remindChoice.isCustomRemind()) {
            mNormalRemindLayout.setVisibility(View.GONE);
        } else {
            mNormalRemindLayout.setVisibility(View.VISIBLE);
        }
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.normal_remind_layout);
        if (remindChoice.isCustomRemind()) {
            if (fragment != null) {
                getChildFragmentManager().beginTransaction().remove(fragment).commit();
            }
        } else {
            if (fragment == null) {
                fragment = CalendarRemindNormalFragment.newInstance(remindChoice);
                getChildFragmentManager().beginTransaction().add(R.id.normal_remind_layout, fragment).commit();
            } else {
                getChildFragmentManager().beginTransaction().show(fragment).commit();
            }
        }
    }

    /**
     * Adds the custom child only when its container is empty. Repeated calls, including those from
     * onRemindChanged when the remind method changes, leave the existing child in place and only
     * make the container visible.
     */
    private void updateCustomRemind() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.custom_remind_layout);
        if (fragment == null) {
            fragment = CalendarRemindCustomFragment.newInstance(remindChoice);
            getChildFragmentManager().beginTransaction().add(R.id.custom_remind_layout, fragment).commit();
        }
        mCustomRemindLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_calendar_remind_main;
    }
}
