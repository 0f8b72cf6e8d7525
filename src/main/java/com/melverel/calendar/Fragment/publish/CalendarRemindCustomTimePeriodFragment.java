/*
 * Time-period reminder editor: shows the period's start time, end time and repeat interval from
 * remindChoice, and lets the user change each one through a bottom popup. Each popup hosts a
 * picker fragment, either a time picker or a list of 1 to 6, added to the activity's fragment
 * manager in a container inside the popup. The OK button writes the picked value into
 * remindChoice, calls notifyChoiceChanged and closes the popup, and onChoiceChanged redraws the
 * texts. The open popup is tracked in popupMenu, and removePickerFragment clears the container
 * before a new picker opens, when a popup closes, and in onActivityCreated.
 */
package com.melverel.calendar.Fragment.publish;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.popup.dialog.OnPopupDismissListener;
import com.popup.dialog.PopupDialog;
import com.popup.dialog.PopupHolder;
import com.popup.dialog.PopupViewHolder;
import com.oblefen.androidclient.R;
import com.melverel.calendar.model.CalendarRemindChoice;
import com.melverel.ohdroid.timepickerlibrary.view.ListPickerFragment;
import com.melverel.ohdroid.timepickerlibrary.view.TimePickerFragment;

import java.util.ArrayList;

/**
 * 自定义提醒 - 时间段
 */

public class CalendarRemindCustomTimePeriodFragment extends CalendarRemindBaseFragment {
    @BindView(R.id.calendar_remind_period_start_time)
    TextView mStartTimeTv;

    @BindView(R.id.calendar_remind_period_end_time)
    TextView mEndTimeTv;

    @BindView(R.id.calendar_remind_period_interval_time)
    TextView mIntervalTimeTv;

    /**
     * The popup currently tracked, or null; dismissPicker clears it, and each show method replaces
     * it.
     */
    PopupDialog popupMenu;

    public static CalendarRemindCustomTimePeriodFragment newInstance(CalendarRemindChoice choice) {
        CalendarRemindCustomTimePeriodFragment fragment = new CalendarRemindCustomTimePeriodFragment();
        Bundle arguments = new Bundle(1);
        arguments.putParcelable("key_remind_choice", choice);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_calendar_remind_custom_time;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Texts are filled from remindChoice first, then any picker fragment still in the shared
        // container is removed.
        updateTimeTexts();
        removePickerFragment();
    }

    @Override
    public void onChoiceChanged(CalendarRemindChoice oldChoice, CalendarRemindChoice newChoice) {
        updateTimeTexts();
    }

    private void updateTimeTexts() {
        // Does nothing while remindChoice is null.
        if (remindChoice != null) {
            mStartTimeTv.setText(com.melverel.calendar.model.CalendarRemindChoice.formatTime(remindChoice.getPeriodStartTime()));
            mEndTimeTv.setText(com.melverel.calendar.model.CalendarRemindChoice.formatTime(remindChoice.getPeriodEndTime()));
            // The interval is passed as the format argument of
            // calendar_remind_period_interval_value.
            mIntervalTimeTv.setText(getString(R.string.calendar_remind_period_interval_value, remindChoice.getPeriodInterval()));
        }
    }

    @OnClick(R.id.calendar_remind_period_start_time_layout)
    void onStartTimeClick() {
        showTimePicker(true);
    }


    @OnClick(R.id.calendar_remind_period_end_time_layout)
    void onEndTimeClick() {
        showTimePicker(false);
    }


    @OnClick(R.id.calendar_remind_period_interval_time_layout)
    void onIntervalTimeClick() {
        // Any open popup is closed and the old picker removed first, so only one picker fragment
        // sits in the shared container.
        dismissPicker(true);
        removePickerFragment();

        PopupHolder viewConvert = new PopupViewHolder(R.layout.layout_calendar_remind_period_choice_fragment_container);
        int radius = getResources().getDimensionPixelSize(R.dimen.vcard_cornerRadius);
        viewConvert.setCornerRadii(radius, radius, radius, radius);

        ArrayList<String> numbers = new ArrayList<>();
        // Options are the strings 1 through 6; list index i stands for interval i + 1.
        for (int i = 1; i <= 6; i++) {
            numbers.add(String.valueOf(i));
        }

        // Built with setCancelable(false), and its dismiss listener removes the picker fragment
        // when the popup closes.
        PopupDialog popupMenu = PopupDialog.newDialog(getActivity())
                .setContentHolder(viewConvert)
                .setGravity(Gravity.BOTTOM)
                .setOverlayBackgroundResource(R.color.float_back_color)
                .setCancelable(false)
                .setExpanded(true)
                .setOnDismissListener((OnPopupDismissListener) dialog -> removePickerFragment())
                .create();
        popupMenu.show();
        // Stored after show so dismissPicker can close this popup later.
        this.popupMenu = popupMenu;

        // The interval is shifted to a 0-based index to preselect the row: an interval of 3
        // preselects index 2, the string 3.
        final ListPickerFragment intervalPicker = ListPickerFragment.newInstance(
                numbers,
                getString(R.string.calendar_repeat_choice_header2),
                getString(R.string.calendar_remind_period_interval_time),
                remindChoice.getPeriodInterval() - 1
        );

        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost that the transaction may be lost on restore.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.calendar_remind_period_interval_time_fragment, intervalPicker)
                .commitAllowingStateLoss();

        // Cancel closes the popup without touching remindChoice.
        popupMenu.findViewById(R.id.calendar_time_header_cancel).setOnClickListener(view -> dismissPicker(false));
        popupMenu.findViewById(R.id.calendar_time_header_ok).setOnClickListener(view -> {
            // Maps the index back: picking index 4, the string 5, stores an interval of 5.
            remindChoice.setPeriodInterval(intervalPicker.getSelectedIndex() + 1);
            notifyChoiceChanged();
            dismissPicker(false);
        });
    }

    private void showTimePicker(boolean isStart) {
        // Same order as the interval popup: close any popup, clear the container, then open a new
        // one.
        dismissPicker(true);
        removePickerFragment();

        PopupHolder viewConvert = new PopupViewHolder(R.layout.layout_calendar_remind_period_choice_fragment_container);
        int radius = getResources().getDimensionPixelSize(R.dimen.vcard_cornerRadius);
        viewConvert.setCornerRadii(radius, radius, radius, radius);
        PopupDialog popupMenu = PopupDialog.newDialog(getActivity())
                .setContentHolder(viewConvert)
                .setGravity(Gravity.BOTTOM)
                .setOverlayBackgroundResource(R.color.float_back_color)
                .setCancelable(false)
                .setExpanded(true)
                .setOnDismissListener((OnPopupDismissListener) dialog -> removePickerFragment())
                .create();
        popupMenu.show();
        this.popupMenu = popupMenu;

        // The picker starts at the hour and minute of either the start or the end time, chosen by
        // isStart, read through CalendarRemindChoice's static helpers and cast to int.
        final TimePickerFragment timePicker = TimePickerFragment.newInstance(
                (int) com.melverel.calendar.model.CalendarRemindChoice.getHour(isStart ? remindChoice.getPeriodStartTime() : remindChoice.getPeriodEndTime()),
                (int) CalendarRemindChoice.getMinute(isStart ? remindChoice.getPeriodStartTime() : remindChoice.getPeriodEndTime())
        );

        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.calendar_remind_period_interval_time_fragment, timePicker)
                .commitAllowingStateLoss();

        popupMenu.findViewById(R.id.calendar_time_header_cancel).setOnClickListener(view -> dismissPicker(false));
        popupMenu.findViewById(R.id.calendar_time_header_ok).setOnClickListener(view -> {
            // isStart, captured from the call, decides whether the start or the end time receives
            // the picked hour and minute; the other time is left as it is.
            if (isStart) {
                remindChoice.setPeriodStartTime(timePicker.getHour(), timePicker.getMinute(), 0L);
            } else {
                remindChoice.setPeriodEndTime(timePicker.getHour(), timePicker.getMinute(), 0L);
            }
            notifyChoiceChanged();
            dismissPicker(false);
        });
    }

    private void removePickerFragment() {
        // Searches the activity's fragment manager rather than the child one, because the pickers
        // are added there.
        Fragment pickerFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.calendar_remind_period_interval_time_fragment);
        if (pickerFragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(pickerFragment).commitAllowingStateLoss();
        }
    }

    /**
     * With forceBack true the popup is dismissed without checking isShowing; with false it is
     * dismissed only while still showing. In both cases popupMenu becomes null, so a later call
     * with no popup does nothing.
     */
    private void dismissPicker(boolean forceBack) {
        if (popupMenu != null) {
            if (forceBack) {
                popupMenu.dismiss();
            } else {
                if (popupMenu.isShowing()) {
                    popupMenu.dismiss();
                }
            }
            popupMenu = null;
        }
    }
}
