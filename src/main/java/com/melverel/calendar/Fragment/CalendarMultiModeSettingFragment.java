/*
 * Shows a calendar settings panel that lets the user pick a week, month or year view, open the
 * full list or timeline screens, and toggle four display options. Toggle changes go to a presenter
 * through updateSettings, and the presenter answers through the callback methods here, which store
 * the flags in AppSettingsHolder, clear caches, post events or revert a failed switch. Mode picks
 * go to a ModeChangeListener when one is set, otherwise to an event post; week and month picks are
 * also saved through the presenter. The panel slides in when the activity is created, and every
 * dismissal plays an exit animation and then removes this fragment.
 */
package com.melverel.calendar.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.R;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.view.ToggleButton;
import com.melverel.androidclient.setting.AppSettingsHolder;
import com.melverel.calendar.event.CalendarCacheManager;
import com.melverel.calendar.event.CalendarDaySelectEvent;
import com.melverel.calendar.event.CalendarLunarChangeEvent;
import com.main.life.calendar.activity.CalendarAllListActivity;
import com.melverel.calendar.presenter.view.CalendarSettingCallback;
import com.melverel.calendar.presenter.view.CalendarDataCallback;
import com.melverel.calendar.utils.CalendarDateUtils;
import com.main.life.calendar.library.CalendarDay;
import com.melverel.calendar.model.CalendarSettingItem;
import com.melverel.shot.activity.ShotFileListActivity;

import java.util.Date;

/**
 * 日历模式设置Fragment
 */
public class CalendarMultiModeSettingFragment extends AbsCalendarFragment implements CalendarSettingCallback {
    @BindView(R.id.top_layout)
    View topLayout;
    @BindView(R.id.bg_layout)
    View bgLayout;
    @BindView(R.id.loading_layout_bg)
    View bgLoadingLayout;

    @BindView(R.id.birthday_switch)
    ToggleButton birthdaySwitch;
    @BindView(R.id.holiday_switch)
    ToggleButton holidaySwitch;
    @BindView(R.id.lunar_switch)
    ToggleButton lunarSwitch;
    @BindView(R.id.diary_switch)
    ToggleButton diarySwitch;


    /**
     * Taken from the parent fragment in onActivityCreated when the parent implements the
     * interface, else whatever setModeListener supplied; null means mode picks are posted as
     * events.
     */
    private ModeChangeListener modeListener;
    /**
     * Read from the arguments in onCreate; 0 when no arguments were given.
     */
    private int selectedMode;

    @BindView(R.id.mode_week_chk)
    View mModeWeekChk;

    @BindView(R.id.mode_month_chk)
    View mModeMonthChk;

    /**
     * The mode decides which check mark shows first: 1 marks week, any other value marks month.
     */
    public static CalendarMultiModeSettingFragment newInstance(String gid, int mode) {
        Bundle args = new Bundle();
        args.putString("key_gid", gid);
        args.putInt("selected_mode", mode);
        CalendarMultiModeSettingFragment fragment = new CalendarMultiModeSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_of_calendar_multi_mode_setting_fragment;
    }

    @Override
    protected boolean hasPresenter() {
        return true;
    }

    @Override
    protected CalendarDataCallback getPresenterView() {
        return this;
    }

    /**
     * Returns the hosting activity, so it is null before attach and after detach.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Tapping the dimmed background closes the panel the same way as the close icon.
     */
    @OnClick({R.id.iv_close, R.id.bg_layout})
    void onClose() {
        dismissWithAnimation();
    }

    /**
     * Having a click listener makes the loading overlay consume taps, so they cannot reach
     * bg_layout and dismiss the panel while a save is pending.
     */
    @OnClick(R.id.loading_layout_bg)
    void onClickLoadingBg() {

    }

    // mode: 1 week, 2 month, 3 year
    @OnClick(R.id.mode_week_layout)
    void onModeWeekClick() {
        // The exit animation runs asynchronously, so the check marks, the listener call and the
        // save below all happen before the fragment is removed.
        dismissWithAnimation();
        mModeWeekChk.setVisibility(View.VISIBLE);
        mModeMonthChk.setVisibility(View.GONE);
        if (modeListener != null) {
            modeListener.onModeSelected(1, null);
        } else {
            CalendarDaySelectEvent.post(1);
        }
        // Week and month are persisted; the year handler below neither saves nor moves the check
        // marks.
        presenter.saveCalendarMode(1);
    }

    @OnClick(R.id.mode_month_layout)
    void onModeMonthClick() {
        dismissWithAnimation();
        mModeWeekChk.setVisibility(View.GONE);
        mModeMonthChk.setVisibility(View.VISIBLE);
        if (modeListener != null) {
            modeListener.onModeSelected(2, null);
        } else {
            CalendarDaySelectEvent.post(2);
        }
        presenter.saveCalendarMode(2);
    }

    @OnClick(R.id.mode_year_layout)
    void onModeYearClick() {
        dismissWithAnimation();
        if (modeListener != null) {
            modeListener.onModeSelected(3, null);
        } else {
            CalendarDaySelectEvent.post(3);
        }
    }

    @OnClick(R.id.mode_all_layout)
    void onModeAllClick() {
        dismissWithAnimation();
        CalendarAllListActivity.launch(getActivity());
    }

    @OnClick(R.id.time_line)
    void onTimeLineClick() {
        // A second tap within 1000 ms is ignored so the timeline screen is not launched twice.
        if (!ClickUtils.isFastClick(1000L)) {
            dismissWithAnimation();
            // The timeline opens on today's date, formatted by CalendarDateUtils.
            ShotFileListActivity.launch(getActivity(), CalendarDateUtils.formatDate(new Date()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            selectedMode = bundle.getInt("selected_mode");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bit flags: 1 holiday, 2 birthday, 4 lunar, 8 diary
        int value = AppSettingsHolder.getInstance().getCalendarSettings().getFlags();
        // Each switch tests its own bit; for example a value of 5 (1 + 4) turns on holiday and
        // lunar and leaves birthday and diary off.
        holidaySwitch.setChecked((value & 1) == 1);
        birthdaySwitch.setChecked((value & 2) == 2);
        lunarSwitch.setChecked((value & 4) == 4);
        diarySwitch.setChecked((value & 8) == 8);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        playEnterAnimation();
        // setting type: 1 birthday, 2 holiday, 3 lunar, 4 diary
        birthdaySwitch.setOnToggleChanged(on -> {
            showLoadingDialog();
            presenter.updateSettings(1, on, holidaySwitch.isToggleOn(), lunarSwitch.isToggleOn(), diarySwitch.isToggleOn());
        });
        holidaySwitch.setOnToggleChanged(on -> {
            showLoadingDialog();
            presenter.updateSettings(2, birthdaySwitch.isToggleOn(), on, lunarSwitch.isToggleOn(), diarySwitch.isToggleOn());
        });
        lunarSwitch.setOnToggleChanged(on -> {
            showLoadingDialog();
            presenter.updateSettings(3, birthdaySwitch.isToggleOn(), holidaySwitch.isToggleOn(), on, diarySwitch.isToggleOn());
        });
        diarySwitch.setOnToggleChanged(on -> {
            showLoadingDialog();
            presenter.updateSettings(4, birthdaySwitch.isToggleOn(), holidaySwitch.isToggleOn(), lunarSwitch.isToggleOn(), on);
        });
        // Asks the presenter for the current settings; the reply arrives in onSettingsUpdated.
        presenter.loadSettings();
        if (selectedMode == 1) {
            mModeWeekChk.setVisibility(View.VISIBLE);
            mModeMonthChk.setVisibility(View.GONE);
        } else {
            mModeWeekChk.setVisibility(View.GONE);
            mModeMonthChk.setVisibility(View.VISIBLE);
        }
        // A parent implementing the interface replaces any listener set earlier through
        // setModeListener.
        if (getParentFragment() instanceof ModeChangeListener) {
            modeListener = (ModeChangeListener) getParentFragment();
        }
    }

    @Override
    public void onSettingsUpdated(CalendarSettingItem result) {
        // The flags are stored even when the view is gone; the switches are refreshed only while
        // still bound, which birthdaySwitch being non-null stands for.
        AppSettingsHolder.getInstance().getCalendarSettings().setFlags(result.isHoliday(), result.isBirthday(), result.isLunar(), result.isDiary());
        if (birthdaySwitch != null) {
            birthdaySwitch.setChecked(result.isBirthday());
            holidaySwitch.setChecked(result.isHoliday());
            lunarSwitch.setChecked(result.isLunar());
            diarySwitch.setChecked(result.isDiary());
        }
    }

    @Override
    public void showErrorMessage(int errorStatus, String errorMsg) {
        ToastUtils.show(getActivity(), errorMsg);
    }

    @Override
    public void onSettingSaved(CalendarSettingItem result) {
        // Types 1 and 2 clear CalendarCacheManager; 3 and 4 post CalendarLunarChangeEvent with the
        // lunar or diary value. A type-6 result skips the flag write. With a null result the
        // loading overlay stays up.
        if (result != null) {
            if (result.getType() == 2 || result.getType() == 1) {
                CalendarCacheManager.clear();
            } else if (result.getType() == 3) {
                CalendarLunarChangeEvent.post(result.getType(), result.isLunar());
            } else if (result.getType() == 4) {
                CalendarLunarChangeEvent.post(result.getType(), result.isDiary());
            }
            if (result.getType() != 6) {
                AppSettingsHolder.getInstance().getCalendarSettings().setFlags(result.isHoliday(), result.isBirthday(), result.isLunar(), result.isDiary());
            }
            dismissLoadingDialog();
        }
    }

    @Override
    public void onSettingSaveFailed(CalendarSettingItem result) {
        // Undoes the user's toggle by setting the opposite of the value carried in result; for
        // example a failed birthday save with isBirthday true sets the birthday switch back to
        // off.
        if (birthdaySwitch != null && holidaySwitch != null && lunarSwitch != null) {
            if (result.getType() == 1) {
                birthdaySwitch.setChecked(!result.isBirthday());
            } else if (result.getType() == 2) {
                holidaySwitch.setChecked(!result.isHoliday());
            } else if (result.getType() == 3) {
                lunarSwitch.setChecked(!result.isLunar());
            } else if (result.getType() == 4) {
                diarySwitch.setChecked(!result.isDiary());
            }
            dismissLoadingDialog();
            ToastUtils.show(getActivity(), result.getMessage());
        }
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
        // The overlay is null-checked because the dialog can be dismissed after the views are
        // unbound.
        if (bgLoadingLayout != null) {
            bgLoadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingDialog() {
        super.showLoadingDialog();
        if (bgLoadingLayout != null) {
            bgLoadingLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void playEnterAnimation() {
        // The background stays hidden while the top panel slides in and appears only when that
        // animation ends.
        bgLayout.setVisibility(View.GONE);
        Animation topAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.calendar_top_slide_in);
        topAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The animation can end after unbind has nulled the field.
                if (bgLayout != null) {
                    bgLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        topLayout.startAnimation(topAnim);
    }

    protected void playExitAnimation() {
        // Nothing animates if the view is gone or the activity is finishing, and then the fragment
        // is not removed from here either.
        if (topLayout == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.calendar_card_pop_exit);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (bgLayout != null) {
                    // Removal is posted so it runs after this animation callback has returned
                    // rather than during it.
                    bgLayout.post(() -> removeFragment());
                    bgLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bgLayout.startAnimation(animation);
        // The top panel slides out at the same time; only the background animation's end triggers
        // removal.
        Animation topAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.calendar_top_slide_out);
        topLayout.startAnimation(topAnim);
    }

    /**
     * Always returns true, whether or not the exit animation actually started.
     */
    public boolean dismissWithAnimation() {
        playExitAnimation();
        return true;
    }

    protected void removeFragment() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state. The fragment is removed through the activity's own FragmentManager.
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public void setModeListener(ModeChangeListener modeListener) {
        this.modeListener = modeListener;
    }

    public interface ModeChangeListener {
        /**
         * mode is 1 for week, 2 for month and 3 for year; every call in this class passes null for
         * calendarDay.
         */
        void onModeSelected(int mode, CalendarDay calendarDay);
    }
}
