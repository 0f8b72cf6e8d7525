/*
 * Shows the custom reminder time points of the shared remindChoice in a list, with a footer row
 * for adding a point and a delete action on each row, and edits them through a bottom time-picker
 * dialog. onActivityCreated builds the footer and adapter and fills the list, and
 * onRemindChoiceChanged refills it from the model. Adding, editing and deleting change
 * remindChoice first and then call notifyChoiceChanged. The dialog and its TimePickerFragment are
 * tracked separately: pickerDialog holds the dialog, while the fragment is found again by its
 * container id when it must be removed.
 */
package com.melverel.calendar.Fragment.publish;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.e.a.a_2;
import com.e.a.f_2;
import com.e.a.m;
import com.e.a.u;
import com.oblefen.androidclient.R;
import com.main.common.utils.ToastUtils;
import com.melverel.calendar.Adapter.publish.TimePointAdapter;
import com.melverel.calendar.model.CalendarRemindChoice;
import com.melverel.ohdroid.timepickerlibrary.view.TimePickerFragment;

public class CalendarRemindCustomTimePointFragment extends CalendarRemindBaseFragment {

    @BindView(android.R.id.list)
    ListView mListView;

    /**
     * Created in onActivityCreated, after onViewCreated has set the item-click listener; that
     * listener reads it only when a row is clicked.
     */
    TimePointAdapter timePointAdapter;

    View footerView;

    /**
     * Dialog of the picker currently shown, or null once dismissPicker has run.
     */
    a_2 pickerDialog;

    public static CalendarRemindCustomTimePointFragment newInstance(CalendarRemindChoice choice) {
        CalendarRemindCustomTimePointFragment fragment = new CalendarRemindCustomTimePointFragment();
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("key_remind_choice", choice);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_calendar_remind_custom_point;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView.setOnItemClickListener((parent, view1, position, id) -> showPickerForPoint(timePointAdapter.getItem(position)));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inflated with a null parent, so the footer joins the list only through addFooterView
        // below; the inner calendar_time_point_footer view gets the click listener and the
        // visibility changes.
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.layout_calendar_remind_time_point_footer, null);
        footerView = footer.findViewById(R.id.calendar_time_point_footer);
        footerView.setOnClickListener(v -> onFooterClick());
        // addFooterView is called before setAdapter, which older Android versions require.
        mListView.addFooterView(footer);
        mListView.setFooterDividersEnabled(true);

        timePointAdapter = new TimePointAdapter(getActivity());
        // The adapter passes the stored time point value of the deleted row to deleteTimePoint.
        timePointAdapter.setOnDeleteListener(this::deleteTimePoint);
        mListView.setAdapter(timePointAdapter);

        refreshTimePoints();
    }

    /**
     * Replaces the adapter's items with the model's custom times and then re-evaluates the footer,
     * so it must run after the adapter exists.
     */
    private void refreshTimePoints() {
        timePointAdapter.setItems(remindChoice.getCustomTimes());
        updateFooterVisibility();
    }

    private void onFooterClick() {
        showCustomPicker();
    }

    /**
     * The model is changed and listeners are notified before the row is removed from the adapter.
     */
    private void deleteTimePoint(long timePoint) {
        remindChoice.deleteCustomTime(timePoint);
        notifyChoiceChanged();
        timePointAdapter.removeItem(timePoint);
    }

    /**
     * Opens the picker to edit an existing point (isNew false), splitting the stored long into
     * hour and minute with CalendarRemindChoice's helpers.
     */
    private void showPickerForPoint(long timePoint) {
        int hourOfDay = (int) CalendarRemindChoice.hourOf(timePoint);
        int minute = (int) CalendarRemindChoice.minuteOf(timePoint);
        showTimePicker(hourOfDay, minute, false);
    }

    /**
     * Caps the list at 20 points by hiding the add footer: with 19 items it stays visible, and at
     * 20 or more it is GONE.
     */
    private void updateFooterVisibility() {
        if (timePointAdapter.getCount() >= 20) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRemindChoiceChanged(CalendarRemindChoice oldChoice, CalendarRemindChoice newChoice) {
        refreshTimePoints();
    }

    /**
     * Dismisses any open picker at once and removes a leftover picker fragment, then opens a new
     * picker preset to 08:00 with isNew true.
     */
    private void showCustomPicker() {
        dismissPicker(true);
        removePickerFragment();
        showTimePicker(8, 0, true);
    }

    /**
     * Builds the dialog, adds a fresh TimePickerFragment to the dialog's container and wires the
     * header buttons. On OK the picked time is added first. For an edit, the old time (initHour,
     * initMinutes) is removed only if that add succeeded, so a failed add leaves the original
     * point in place. When the add fails, a toast is shown unless this is an edit that kept the
     * same hour and minute: editing 09:30 and confirming 09:30 shows nothing, while a new 09:30
     * over an existing one shows the toast.
     */
    private void showTimePicker(int initHour, int initMinutes, final boolean isNew) {
        final f_2 container = new u(R.layout.layout_calendar_remind_period_choice_fragment_container);
        int dim = getResources().getDimensionPixelSize(R.dimen.vcard_cornerRadius);
        container.d(dim, dim, dim, dim);
        // The lambda passed as m calls removePickerFragment, so the picker fragment is removed on
        // this path as well as from showCustomPicker.
        final a_2 dialog = a_2.a(getActivity()).a(container).d(Gravity.BOTTOM)
                .c(R.color.float_back_color).b(false).a(true).a((m) dismissedDialog -> removePickerFragment()).c();
        dialog.a();
        pickerDialog = dialog;
        final TimePickerFragment timePickerFragment = TimePickerFragment.newInstance(initHour, initMinutes);
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, though the change may then be lost on restore. The container id used here is the
        // one removePickerFragment looks up.
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.calendar_remind_period_interval_time_fragment, timePickerFragment).commitAllowingStateLoss();
        dialog.a(R.id.calendar_time_header_cancel).setOnClickListener(v -> dismissPicker(false));
        dialog.a(R.id.calendar_time_header_ok).setOnClickListener(v -> {
            int hour = timePickerFragment.getHour();
            int minute = timePickerFragment.getMinute();
            if (remindChoice.addCustomTime(hour, minute, 0)) {
                if (!isNew) {
                    remindChoice.removeCustomTime(initHour, initMinutes, 0L);
                }
                notifyChoiceChanged();
                if (isNew) {
                    // Scrolls to position getCount(), the row just past the last item, which is
                    // the footer when the list has no headers.
                    mListView.smoothScrollToPosition(timePointAdapter.getCount());
                }
            } else {
                if (isNew || (initHour != hour || initMinutes != minute)) {
                    ToastUtils.show(getActivity(), R.string.calendar_remind_same_time_point_message);
                }
            }
            // Both outcomes end here, so b() decides whether c() is called on the dialog.
            dismissPicker(false);
        });
    }

    private void removePickerFragment() {
        Fragment timePickerFragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.calendar_remind_period_interval_time_fragment);
        if (timePickerFragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(timePickerFragment).commitAllowingStateLoss();
        }
    }

    /**
     * When immediately is true, c() is always called; otherwise c() is called only when b()
     * returns true. The field is cleared either way, so a second call does nothing.
     */
    private void dismissPicker(boolean immediately) {
        if (pickerDialog != null) {
            if (immediately) {
                pickerDialog.c();
            } else {
                if (pickerDialog.b()) {
                    pickerDialog.c();
                }
            }
            pickerDialog = null;
        }
    }
}
