/*
 * Lets the user edit an event's start and end time, whole-day flag, lunar mode, reminder, repeat
 * rule and up to nine locations, then hands them back. onCreate reads launch extras and
 * transaction data into fields and passes each through its setter, which stores the value and
 * refreshes its label. Time pickers, sub-screens, sorting results and bus events all feed back
 * through those same setters. The menu button either returns the values with setResult or, in
 * next-step mode, starts another screen with request code 995 and reloads whatever it sends back.
 * finish removes the two transaction-data entries the launchers may have stored.
 */
package com.main.life.calendar.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.common.log.Logger;
import com.main.common.component.map.activity.CalendarShowMapActivity;
import com.main.common.component.map.activity.OfficeLocationIntentBuilder;
import com.main.common.component.map.event.OfficeLocationBusEvent;
import com.main.common.component.map.event.OfficeLocationListEvent;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.AppUtils;
import com.oblefen.androidclient.view.LinearListView;
import com.main.common.view.ToggleButton;
import com.main.common.view.OnToggleChangedListener;
import com.main.life.calendar.adapter.CalendarLocationAdapter;
import com.main.life.calendar.event.CalendarChangeEvent;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.calendar.model.CalendarCommonType;
import com.main.life.calendar.model.CalendarDetail;
import com.main.life.calendar.model.CalendarRemindChoice;
import com.main.life.calendar.model.CalendarRepeatChoice;
import com.melverel.calendar.model.LocalAlbum;
import com.main.life.calendar.model.OfficeLocation;
import com.main.life.calendar.util.DateFormatUtils;
import com.oblefen.androidclient.R;
import com.melverel.ohdroid.timepickerlibrary.newlib.view.TwoChoiceTimePickFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Implements OnToggleChangedListener so that flipping the whole-day switch calls onToggle.
 */
public class CalendarAddSetTimeActivity extends CalendarBaseActivity implements OnToggleChangedListener {
    /**
     * Limit on locations. onAddLocationClick refuses to add past it, and refreshLocationViews
     * hides the add row once the list reaches it.
     */
    public static final int CHOOSE_LOCATION_MAX_SUM = 9;

    /**
     * Set from the launch extras, from each picker through isLeapMonth, and from the 995 result.
     * When true, both time setters format with formatFullWithTime.
     */
    protected boolean useLunar;
    /**
     * Both times may be null until setStartTime and setEndTime fill in defaults.
     */
    protected Date startTime;
    protected Date endTime;

    protected CalendarRepeatChoice repeatChoice;
    protected CalendarRemindChoice remindChoice;
    @BindView(android.R.id.list)
    LinearListView mListView;
    @BindView(R.id.calendar_location_layout)
    View calendar_location_layout;
    @BindView(R.id.calendar_start_time_text)
    TextView mStartTimeSetTime;
    @BindView(R.id.calendar_end_time_text)
    TextView mEndTimeSetTime;
    @BindView(R.id.calendar_repeat_text)
    TextView mRepeatText;
    @BindView(R.id.calendar_remind_text)
    TextView mRemindText;
    @BindView(R.id.calendar_whole_day_switch)
    ToggleButton mWholeDaySwitch;
    ArrayList<OfficeLocation> locations;
    protected CalendarDay selectedDay;
    private CalendarLocationAdapter locationAdapter;
    private boolean multiUser;//是否多人
    private boolean wholeDay;
    private ArrayList<CalendarDetail.DetailUser> inviteUsers = null;
    private ArrayList<CalendarDetail.DetailUser> followUsers = null;
    private ArrayList<LocalAlbum> albumUsers = null;

    /**
     * True only when "IS_NEXT" is set, which both launch methods do and launchForResult does not.
     * It picks the menu title and decides whether back presses may be intercepted.
     */
    private boolean nextStep;
    /**
     * Set only from the 995 result. Back is intercepted only when this and nextStep are both true.
     */
    private boolean hasContent;

    CalendarCommonType calendarType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration enables the onEventMainThread handlers below, and onDestroy undoes it.
        EventBusUtils.registerIfAbsent(this);
        nextStep = getIntent().getBooleanExtra("IS_NEXT", false);
        multiUser = getIntent().getBooleanExtra("key_multi", false);
        long startTm = getIntent().getLongExtra("key_start_time", 0);
        long endTm = getIntent().getLongExtra("key_end_time", 0);
        wholeDay = getIntent().getBooleanExtra("key_whole_day", false);
        // The invite users and the location list arrive through transaction data rather than
        // extras. finish removes those entries again.
        inviteUsers = (ArrayList<CalendarDetail.DetailUser>) getTransactionData("key_invite_user_list");
        followUsers = getIntent().getParcelableArrayListExtra("key_follow_user_list");
        albumUsers = getIntent().getParcelableArrayListExtra("key_album_user_list");
        useLunar = getIntent().getBooleanExtra("key_time_lunar", false);
        repeatChoice = (CalendarRepeatChoice) getIntent().getParcelableExtra("key_repeat_choice");
        remindChoice = (CalendarRemindChoice) getIntent().getParcelableExtra("key_remind_choice");
        calendarType = (CalendarCommonType) getIntent().getParcelableExtra("key_calendar_type");
        locations = (ArrayList<OfficeLocation>) getTransactionData("key_location_list");
        if (locations == null) {
            locations = new ArrayList<>();
        }
        // A positive start is used, and the end only if it is also positive; otherwise the end
        // defaults from the start. Without a start both times stay null and the day falls back
        // to today. The one-argument launch sends only a start time, so its end is defaulted.
        if (startTm > 0) {
            startTime = new Date(startTm);
            endTime = endTm > 0 ? new Date(endTm) : null;
            selectedDay = CalendarDay.from(startTime);
        } else {
            selectedDay = CalendarDay.today();
        }
        // The switch state is set before the time setters run because they read it through
        // getSwitchValue to choose a date-only or date-time label.
        mWholeDaySwitch.setChecked(wholeDay);
        mWholeDaySwitch.setOnToggleChanged(this);
        // Start must be set before end, because setEndTime defaults a null end to start plus one
        // hour (start 10:30 gives end 11:30). setRepeatChoice also reads startTime for its
        // default.
        setStartTime(startTime);
        setEndTime(endTime);
        setRemindChoice(remindChoice);
        setRepeatChoice(repeatChoice);
        locationAdapter = new CalendarLocationAdapter(this);
        mListView.setAdapter(locationAdapter);
        // A delete removes the entry from both the field list and the adapter, so the two stay
        // aligned by index. The refresh then brings back the add row once the count drops below
        // the limit.
        locationAdapter.setListener(index -> {
            locations.remove((int) index);
            locationAdapter.removeItemAt(index);
            refreshLocationViews();
        });
        // Called only after the adapter exists, since setLocations does nothing while
        // locationAdapter is null.
        setLocations(locations);
        setCalendarType(calendarType);
        Locale.setDefault(Locale.CHINESE);
        bindListeners();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_calendar_add_set_time_activity;
    }

    private void bindListeners() {
        // throttleFirst passes the first tap and drops any further taps within 800 ms, so one
        // burst opens one picker.
        RxView.clicks(findViewById(R.id.calendar_location_layout))
                .throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(this::onAddLocationClick);
        mListView.setOnItemClickListener(this::onLocationItemClick);
        mListView.setOnItemLongClickListener(this::onLocationItemLongClick);
    }

    /**
     * The Void parameter is what RxView click streams emit. With 9 locations a toast shows the
     * limit. Otherwise the picker opens with position -1, which is not a list index.
     */
    private void onAddLocationClick(Void v) {
        int sum = locations.size();
        if (sum >= CHOOSE_LOCATION_MAX_SUM) {
            ToastUtils.show(this, getString(R.string.location_had_choose_max, CHOOSE_LOCATION_MAX_SUM));
        } else {
            showMapPicker(-1);
        }
    }

    /**
     * Taps that fall inside the 1000 ms throttle window are ignored. Otherwise the picker opens at
     * the tapped index.
     */
    private void onLocationItemClick(LinearListView parent, View v, int position, long id) {
        if (AppUtils.isWithinThrottleWindow(1000L)) {
            return;
        }
        showMapPicker(position);
    }

    /**
     * Sorting needs at least two entries. The sorted list returns under request code 996 and
     * replaces the current one in onActivityResult.
     */
    private void onLocationItemLongClick(LinearListView parent, View v, int position, long id) {
        int sum = locations.size();
        if (sum > 1) {
            CalendarSortLocationActivity.launchForResult(this, 996, locations, position);
        }
    }

    /**
     * Passes the current list and the position to the map screen. It is started with no request
     * code, so onActivityResult has no case for it.
     */
    private void showMapPicker(int position) {
        new OfficeLocationIntentBuilder(this)
                .setLocationList(locations)
                .setPosition(position)
                .setModuleSign(2)
                .setTargetClass(CalendarShowMapActivity.class)
                .start();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is inflated here and its title set on each prepare. The title text later
        // decides what the button does.
        getMenuInflater().inflate(R.menu.menu_calendar_remind, menu);
        MenuItem item = menu.findItem(R.id.calendar_remind_ok);
        if (nextStep) {
            item.setTitle(getString(R.string.add_set_time_next));
        } else {
            item.setTitle(getString(R.string.ok));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Taps inside the throttle window go to super instead of being handled.
        if (AppUtils.isWithinThrottleWindow(1000L)) {
            return super.onOptionsItemSelected(item);
        }
        if (item.getItemId() == R.id.calendar_remind_ok) {
            // The action is chosen by comparing the title. An "ok" title returns the result
            // directly. Any other title, meaning next-step mode, opens the next screen.
            if (item.getTitle().equals(getString(R.string.ok))) {
                returnResult();
            } else {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // Null times are sent as 0. The screen's answer comes back on request code
                    // 995.
                    CalendarAddH5Activity.launchForResult(this,
                            gid,
                            startTime != null ? startTime.getTime() : 0,
                            endTime != null ? endTime.getTime() : 0,
                            useLunar,
                            wholeDay,
                            remindChoice,
                            repeatChoice,
                            calendarType,
                            locations,
                            inviteUsers,
                            followUsers,
                            albumUsers,
                            multiUser,
                            995);
                } else {
                    ToastUtils.showNetworkError(this);
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.calendar_start_time_text)
    public void onStartTimeClick() {
        showStartPicker();
    }

    @OnClick(R.id.calendar_end_time_text)
    public void onEndTimeClick() {
        showEndPicker();
    }

    @OnClick(R.id.calendar_remind_layout)
    public void onRemindClick() {
        // Reminder and repeat screens report back on 999 and 998, handled in onActivityResult.
        CalendarRemindMainActivity.launchForResult(this, remindChoice, 999);
    }

    @OnClick(R.id.calendar_repeat_layout)
    public void onRepeatClick() {
        CalendarRepeatMainActivity.launchForResult(this, repeatChoice, 998);
    }

    @Override
    public void onToggle(boolean isOn) {
        if (!isOn) {
            resetToNextHalfHour();
        }
        wholeDay = isOn;
        setStartTime(startTime);
        setEndTime(endTime);
    }

    /**
     * Rounds now up to the next half hour and moves start and end to it, keeping each one's date.
     * At 14:40, c becomes 15:00, start becomes 15:00:00 and end 16:00:00. At 14:10, start is 14:30
     * and end 15:30. Only hour and minute are copied from c, so the date that c lands on does not
     * matter.
     */
    private void resetToNextHalfHour() {
        Calendar c = Calendar.getInstance();
        if (c.get(Calendar.MINUTE) >= 30) {
            c.add(Calendar.HOUR_OF_DAY, 1);
            c.set(Calendar.MINUTE, 0);
        } else {
            c.set(Calendar.MINUTE, 30);
        }
        Calendar c2 = Calendar.getInstance();
        c2.setTime(startTime);
        c2.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY));
        c2.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
        c2.set(Calendar.SECOND, 0);
        startTime = c2.getTime();

        Calendar c3 = Calendar.getInstance();
        c3.setTime(endTime);
        c3.set(Calendar.HOUR_OF_DAY, c2.get(Calendar.HOUR_OF_DAY) + 1);
        c3.set(Calendar.MINUTE, c.get(Calendar.MINUTE));
        c3.set(Calendar.SECOND, 0);
        endTime = c3.getTime();
        Logger.d("devlog:" + c.get(Calendar.HOUR_OF_DAY) + "   " + c.get(Calendar.MINUTE));
    }

    private void showStartPicker() {

        // Once the activity is finishing, no dialog is opened.
        if (isFinishing()) {
            return;
        }

        try {
            openStartPicker();
        } catch (Exception e) {
        }
    }

    private void openStartPicker() {

        // With whole-day on, the picker is asked for a date only. It starts at startTime, or now
        // when none is set.
        final boolean dateOnly = getSwitchValue();
        final TwoChoiceTimePickFragment fragment = TwoChoiceTimePickFragment.showDialog(getSupportFragmentManager(), startTime == null ? new Date() : startTime, useLunar, useLunar, dateOnly, false, true);
        fragment.setListener((time, useLunarPicked) -> onStartTimePicked(fragment, time, useLunarPicked));
    }

    /**
     * After the new start is shown, clampEndTime keeps the end at least an hour later. For
     * example, start 10:00 with end 10:30 moves the end to 11:00.
     */
    private void onStartTimePicked(TwoChoiceTimePickFragment fragment, int[] time, boolean useLunarPicked) {
        useLunar = TwoChoiceTimePickFragment.isLeapMonth(time);
        setStartTime(TwoChoiceTimePickFragment.toDateTime(time, useLunarPicked));
        clampEndTime();
        fragment.dismiss();
    }

    /**
     * Only moves the start when it is not before the end, and then puts it one hour before the
     * end. End 09:00 with start 09:00 gives a start of 08:00. A start of 08:30 with that end is
     * left alone.
     */
    private void clampStartTime() {
        if (startTime == null || endTime == null)
            return;
        long startTm = startTime.getTime();
        long endTm = endTime.getTime();
        Date picked = startTime;
        setStartTime(startTm >= endTm ? new Date(endTm - 3600000L) : picked);
    }

    /**
     * Requires a gap of at least one hour. Start 10:00 with end 10:59 sets the end to 11:00, while
     * end 11:00 or later is kept.
     */
    private void clampEndTime() {
        if (startTime == null || endTime == null)
            return;
        long startTm = startTime.getTime();
        long endTm = endTime.getTime();
        Date picked = endTime;
        setEndTime(startTm + 3600000L > endTm ? new Date(startTm + 3600000L) : picked);
    }

    /**
     * The switch state, not the wholeDay field, drives picker mode and label format.
     */
    private boolean getSwitchValue() {
        return mWholeDaySwitch.isToggleOn();
    }

    private void showEndPicker() {
        if (isFinishing()) {
            return;
        }

        try {
            openEndPicker();
        } catch (Exception e) {
        }
    }

    private void openEndPicker() {
        final boolean hourOnly = getSwitchValue();
        // The flag is passed to the picker in the same argument slot as dateOnly in
        // openStartPicker.
        final TwoChoiceTimePickFragment fragment = TwoChoiceTimePickFragment.showDialog(getSupportFragmentManager(), endTime == null ? new Date() : endTime, useLunar, useLunar, hourOnly, false, true);
        fragment.setListener((time, useLunarPicked) -> onEndTimePicked(fragment, time, useLunarPicked));
    }

    /**
     * A lunar pick is converted with toDateTime. A solar pick uses toDate. clampStartTime then
     * keeps the start before the new end.
     */
    private void onEndTimePicked(TwoChoiceTimePickFragment fragment, int[] time, boolean useLunarPicked) {
        useLunar = TwoChoiceTimePickFragment.isLeapMonth(time);
        if (useLunarPicked) {
            setEndTime(TwoChoiceTimePickFragment.toDateTime(time, true));
        } else {
            setEndTime(TwoChoiceTimePickFragment.toDate(time));
        }
        clampStartTime();
        fragment.dismiss();
    }

    /**
     * returnResult, the exit dialog and the deleted-event handler all end here, so the transaction
     * entries are removed on each of those paths.
     */
    @Override
    public void finish() {
        removeTransactionData("key_invite_user_list");
        removeTransactionData("key_location_list");
        super.finish();
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregisterIfRegistered(this);
        super.onDestroy();
    }

    public void onEventMainThread(CalendarChangeEvent event) {
        // When an event is reported deleted, this screen closes.
        if (event.isDeleted()) {
            finish();
        }
    }

    /**
     * A null or empty list from this event is ignored, so it can never clear the current
     * locations.
     */
    public void onEventMainThread(OfficeLocationBusEvent event) {
        ArrayList<OfficeLocation> op = event.getLocations();
        if (op == null || op.isEmpty()) return;
        setLocations(op);
    }

    @Override
    protected boolean shouldInterceptBack() {
        // Uses the same condition as onBackPressed, so both back paths behave alike.
        return nextStep && interceptBackIfUnsaved();
    }

    @Override
    public void onBackPressed() {
        if (nextStep && interceptBackIfUnsaved()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Returns false when there is no content, letting back proceed. Otherwise it shows the dialog
     * and consumes the press.
     */
    private boolean interceptBackIfUnsaved() {
        if (!hasContent) return false;
        showUnsavedDialog();
        return true;
    }

    /**
     * Cancel, a tap outside, or back only dismisses the dialog. Exit dismisses it and finishes
     * with no result set.
     */
    private void showUnsavedDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.calendar_save_exit_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.exit, this::onExitConfirmed)
                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void onExitConfirmed(DialogInterface di, int which) {
        di.dismiss();
        finish();
    }

    /**
     * A null time becomes selectedDay's date at the next half hour with seconds zeroed. On 5 March
     * at 09:40 that gives 5 March 10:00:00. With no selectedDay it is the current moment,
     * unrounded. The repeat rule's initial time follows the new start.
     */
    protected void setStartTime(Date time) {
        if (isFinishing()) {
            return;
        }
        if (time == null) {
            Calendar calendar = Calendar.getInstance();
            if (selectedDay != null) {
                calendar.set(Calendar.YEAR, selectedDay.getYear());
                calendar.set(Calendar.MONTH, selectedDay.getMonth());
                calendar.set(Calendar.DAY_OF_MONTH, selectedDay.getDay());
                calendar.set(Calendar.SECOND, 0);
                if (calendar.get(Calendar.MINUTE) >= 30) {
                    calendar.add(Calendar.HOUR_OF_DAY, 1);
                    calendar.set(Calendar.MINUTE, 0);
                } else {
                    calendar.set(Calendar.MINUTE, 30);
                }
            }
            time = calendar.getTime();
        }

        startTime = time;
        if (useLunar) {
            // The second argument is true when whole-day is off, so the lunar label includes the
            // time.
            mStartTimeSetTime.setText(DateFormatUtils.formatFullWithTime(startTime, !getSwitchValue()));
        } else {
            if (getSwitchValue()) {
                mStartTimeSetTime.setText(DateFormatUtils.formatChineseDate(startTime));
            } else {
                mStartTimeSetTime.setText(DateFormatUtils.formatChineseDateTime(startTime));
            }
        }
        if (repeatChoice != null) {
            repeatChoice.setInitialTime(startTime.getTime());
        }
    }

    protected void setEndTime(Date time) {
        if (isFinishing()) {
            return;
        }
        // A null end becomes start plus one hour. If there is no start, the end stays null.
        if (time == null && selectedDay != null && startTime != null) {
            time = new Date(startTime.getTime() + 60 * 60 * 1000);
        }

        endTime = time;
        if (useLunar) {
            mEndTimeSetTime.setText(DateFormatUtils.formatFullWithTime(endTime, !getSwitchValue()));
        } else {
            if (getSwitchValue()) {
                mEndTimeSetTime.setText(DateFormatUtils.formatChineseDate(endTime));
            } else {
                mEndTimeSetTime.setText(DateFormatUtils.formatChineseDateTime(endTime));
            }
        }
    }

    /**
     * Expects both times to be non-null, which the setters' defaults provide. The keys match the
     * launch extras, so a caller reads the result under the same names.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("key_start_time", startTime.getTime());
        intent.putExtra("key_end_time", endTime.getTime());
        intent.putExtra("key_time_lunar", useLunar);
        intent.putExtra("key_whole_day", getSwitchValue());
        intent.putExtra("key_remind_choice", remindChoice);
        intent.putExtra("key_repeat_choice", repeatChoice);
        intent.putExtra("key_calendar_type", calendarType);
        intent.putParcelableArrayListExtra("key_location_list", locations);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Request codes are 999 reminder, 998 repeat, 995 next-step screen, 996 location sort and 997
     * calendar type.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 999: {
                if (resultCode == RESULT_OK && data != null) {
                    setRemindChoice((CalendarRemindChoice) data.getParcelableExtra("key_remind_choice"));
                }
                break;
            }
            case 998: {
                if (resultCode == RESULT_OK && data != null) {
                    setRepeatChoice((CalendarRepeatChoice) data.getParcelableExtra("key_repeat_choice"));
                }
                break;
            }
            case 995: {
                // The flags and the switch are restored before the time setters run, so the labels
                // come out in the returned lunar and whole-day format.
                if (resultCode == RESULT_OK && data != null) {
                    multiUser = data.getBooleanExtra("key_multi", false);
                    useLunar = data.getBooleanExtra("key_time_lunar", false);
                    wholeDay = data.getBooleanExtra("key_whole_day", false);
                    inviteUsers = data.getParcelableArrayListExtra("key_invite_user_list");
                    followUsers = data.getParcelableArrayListExtra("key_follow_user_list");
                    albumUsers = data.getParcelableArrayListExtra("key_album_user_list");
                    mWholeDaySwitch.setChecked(wholeDay);
                    setStartTime(new Date(data.getLongExtra("key_start_time", 0)));
                    setEndTime(new Date(data.getLongExtra("key_end_time", 0)));
                    setRemindChoice((CalendarRemindChoice) data.getParcelableExtra("key_remind_choice"));
                    setRepeatChoice((CalendarRepeatChoice) data.getParcelableExtra("key_repeat_choice"));
                    setLocations(data.getParcelableArrayListExtra("key_location_list"));
                    setCalendarType((CalendarCommonType) data.getParcelableExtra("key_calendar_type"));
                    hasContent = data.getBooleanExtra("key_has_content", false);
                }
                break;
            }
            case 996: {
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<OfficeLocation> list = data.getParcelableArrayListExtra("key_location_list");
                    // An empty or missing sorted list leaves the current locations unchanged.
                    if (list != null && list.size() > 0) {
                        setLocations(list);
                    }
                }
                break;
            }
            case 997: {
                if (resultCode == RESULT_OK && data != null) {
                    setCalendarType((CalendarCommonType) data.getParcelableExtra("key_calendar_type"));
                }
            }
            default:
                break;
        }
    }

    protected void setRemindChoice(CalendarRemindChoice choice) {
        if (isFinishing()) {
            return;
        }
        // A null choice is replaced by the default, so the label always has text.
        remindChoice = choice == null ? CalendarRemindChoice.createDefault() : choice;
        mRemindText.setText(remindChoice.getDisplayText(this));
    }

    protected void setRepeatChoice(CalendarRepeatChoice choice) {
        if (isFinishing()) {
            return;
        }
        // A null choice becomes a new rule anchored at startTime, or at the current time when
        // there is no start.
        repeatChoice = choice == null ? CalendarRepeatChoice.newInstance(startTime != null ? startTime.getTime() : System.currentTimeMillis()) : choice;
        mRepeatText.setText(repeatChoice.getRepeatTypeName(this));
    }

    /**
     * Ignored until the adapter exists. The given list object itself is stored, not copied, and a
     * null list becomes a new empty one. The adapter is filled or cleared to match.
     */
    protected void setLocations(ArrayList<OfficeLocation> locations) {
        if (locationAdapter == null)
            return;
        this.locations = locations != null ? locations : new ArrayList<>();
        if (locations != null && locations.size() > 0) {
            locationAdapter.replaceItems(locations);
        } else {
            locationAdapter.clear();
        }
        refreshLocationViews();
    }

    private void refreshLocationViews() {
        // The list view is hidden when empty. The add row is hidden once the adapter holds the
        // maximum of 9.
        if (mListView == null || mListView.getAdapter() == null) return;
        int count = mListView.getAdapter().getCount();
        if (count > 0) {
            mListView.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.GONE);
        }
        // update location add button visibility;
        if (count >= CHOOSE_LOCATION_MAX_SUM) {
            calendar_location_layout.setVisibility(View.GONE);
        } else {
            calendar_location_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike OfficeLocationBusEvent, this event passes a null or empty list straight through,
     * which clears the locations.
     */
    public void onEventMainThread(OfficeLocationListEvent event) {
        setLocations(event.getLocations());
    }

    protected void setCalendarType(CalendarCommonType type) {

    }

    /**
     * Sends only a start time in next-step mode, so onCreate defaults the end to one hour later.
     */
    public static void launch(Context context, long startTm) {
        Intent intent = new Intent(context, CalendarAddSetTimeActivity.class);
        intent.putExtra("IS_NEXT", true);
        intent.putExtra("key_start_time", startTm);
        context.startActivity(intent);
    }

    /**
     * Starts next-step mode with a gid and start and end times. The invite list goes through
     * transaction data, and onCreate reads it back under the same key.
     */
    public static void launch(Context context, String gid, ArrayList<CalendarDetail.DetailUser> userList, boolean multi, long startTime, long endTime) {
        Intent intent = new Intent(context, CalendarAddSetTimeActivity.class);
        intent.putExtra("key_gid", gid);
        intent.putExtra("key_start_time", startTime);
        intent.putExtra("key_end_time", endTime);
        intent.putExtra("IS_NEXT", true);
        intent.putExtra("key_multi", multi);
        setTransactionData("key_invite_user_list", userList);
        context.startActivity(intent);
    }

    /**
     * Does not set "IS_NEXT", so the screen shows the OK button and returns its values through
     * setResult. The calendar type and the locations are only attached when they are non-null.
     */
    public static void launchForResult(Fragment fragment,
                                       String gid,
                                       int requestCode,
                                       long startTime,
                                       long endTime,
                                       boolean time_lunar,
                                       boolean whole_day,
                                       CalendarRemindChoice remindChoice,
                                       CalendarRepeatChoice repeatChoice,
                                       CalendarCommonType calendarType,
                                       ArrayList<OfficeLocation> locations) {
        Intent intent = new Intent(fragment.getActivity(), CalendarAddSetTimeActivity.class);
        intent.putExtra("key_gid", gid);
        intent.putExtra("key_start_time", startTime);
        intent.putExtra("key_end_time", endTime);
        intent.putExtra("key_time_lunar", time_lunar);
        intent.putExtra("key_whole_day", whole_day);
        intent.putExtra("key_remind_choice", remindChoice);
        intent.putExtra("key_repeat_choice", repeatChoice);
        if (calendarType != null) {
            intent.putExtra("key_calendar_type", calendarType);
        }
        if (locations != null) {
            setTransactionData("key_location_list", locations);
        }
        fragment.startActivityForResult(intent, requestCode);
    }
}
