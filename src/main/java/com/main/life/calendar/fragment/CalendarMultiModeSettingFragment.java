/*
 * Implements a slide-in panel over the calendar for choosing week or month view, opening the year,
 * all-mode or timeline screens, and toggling holiday, birthday, lunar and diary display. Toggle
 * changes go through the presenter. Its subscribe callbacks store the resulting flags in
 * CalendarPrefsManager, update the switches, post change events and hide the loading overlay. Mode
 * choices go to a ModeSwitchListener when one is set, and are otherwise posted as CalendarDayEvent
 * types. Closing plays an exit animation and removes the fragment only after it ends.
 */
package com.main.life.calendar.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverel.shot.activity.ShotFileListActivity;
import com.main.common.utils.AppUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ToggleButton;
import com.main.life.calendar.callback.CalendarBaseCallback;
import com.main.life.calendar.callback.CalendarSubscribeCallback;
import com.main.life.calendar.event.CalendarChangeEvent;
import com.main.life.calendar.event.CalendarDayEvent;
import com.main.life.calendar.event.CalendarStatusEvent;
import com.main.life.calendar.model.CalendarConfig;
import com.main.life.calendar.setting.CalendarPrefsManager;
import com.main.life.calendar.util.DateFormatUtils;
import com.main.life.lifetime.activity.LifeTimelineActivity;
import com.oblefen.androidclient.R;

import java.util.Date;

/**
 * 日历模式切换控制面板
 */
public class CalendarMultiModeSettingFragment
        extends AbsCalendarFragment
        implements CalendarSubscribeCallback {

    /**
     * Argument key read in onViewCreated, which expects arguments to exist, so instances should
     * come from newInstance.
     */
    private static String SHOW_SETTINGS_KEY = "show_settings";
    public static CalendarMultiModeSettingFragment newInstance(boolean showSettings) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(SHOW_SETTINGS_KEY, showSettings);
        CalendarMultiModeSettingFragment fragment = new CalendarMultiModeSettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.bg_layout)
    View bgLayout;
    @BindView(R.id.top_layout)
    View topLayout;
    @BindView(R.id.loading_layout_bg)
    View bgLoadingLayout;

    @BindView(R.id.mode_all_layout)
    View modeAllLayout;

    @BindView(R.id.ll_setting_items)
    View settingItems;

    @BindView(R.id.holiday_switch)
    ToggleButton holidaySwitch;
    @BindView(R.id.birthday_switch)
    ToggleButton birthdaySwitch;
    @BindView(R.id.lunar_switch)
    ToggleButton lunarSwitch;
    @BindView(R.id.diary_switch)
    ToggleButton diarySwitch;

    @BindView(R.id.iv_selected_month)
    ImageView iv_selected_month;

    @BindView(R.id.iv_selected_week)
    ImageView iv_selected_week;

    @Override
    public Context getContext() {
        return this.getActivity();
    }

    @OnClick({2131298138, R.id.bg_layout})
    void onClose() {
        dismiss();
    }

    @OnClick(R.id.ll_mode_mouth)
    void onModeMonthClick() {
        // Dismisses first, then marks month (mode 2, per updateModeIndicator) as selected. It
        // switches through the listener, or posts the type as an event when there is no listener,
        // and then tells the presenter.
        dismiss();
        updateModeIndicator(2);
        if (modeSwitchListener != null) {
            modeSwitchListener.switchMode(2, null);
        } else {
            CalendarDayEvent.postType(2);
        }
        presenter.showMode(2);
    }

    @OnClick(R.id.ll_mode_year)
    void onModeYearClick() {
        dismiss();
        // Year (mode 3) gets no indicator here and is not sent to the presenter, unlike week and
        // month.
        if (modeSwitchListener != null)
            modeSwitchListener.switchMode(3, null);
        else
            CalendarDayEvent.postType(3);
    }

    @OnClick(R.id.ll_mode_all)
    void onModeAllClick() {
        dismiss();
        LifeTimelineActivity.launch(getActivity());
    }

    @OnClick(R.id.mtv_timeline)
    void onTimeLineClick() {
        // Returns early while AppUtils reports the call inside its 1000 ms throttle window.
        // Otherwise it opens the shot file list for today's date in compact format.
        if(AppUtils.isWithinThrottleWindow(1000L)){
            return;
        }
        dismiss();
        ShotFileListActivity.launch(getActivity(), DateFormatUtils.formatCompactDate(new Date()));
    }

    @OnClick(R.id.ll_mode_week)
    void onModeWeekClick() {
        dismiss();
        updateModeIndicator(1);
        if (modeSwitchListener != null) {
            modeSwitchListener.switchMode(1, null);
        }else {
            CalendarDayEvent.postType(1);
        }
        presenter.showMode(1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The options value is a bit set: 1 holiday, 2 birthday, 4 lunar, 8 diary. For example, 5
        // checks holiday and lunar and leaves birthday and diary unchecked.
        int optionPrefs = CalendarPrefsManager.getInstance().getOptionsPrefs().getOptions();
        holidaySwitch.setChecked((optionPrefs & 1) == 1);
        birthdaySwitch.setChecked((optionPrefs & 2) == 2);
        lunarSwitch.setChecked((optionPrefs & 4) == 4);
        diarySwitch.setChecked((optionPrefs & 8) == 8);

        boolean showSettings = getArguments().getBoolean(SHOW_SETTINGS_KEY);
        // The all-mode row is always hidden; the settings block shows only when newInstance was
        // given true.
        modeAllLayout.setVisibility(View.GONE);
        settingItems.setVisibility(showSettings ? View.VISIBLE:View.GONE);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        playEntryAnimation();
        // Toggle listeners are attached only after onViewCreated has set the initial checked
        // states, so those setChecked calls run before any listener exists.
        birthdaySwitch.setOnToggleChanged(this::onBirthdayToggled);
        holidaySwitch.setOnToggleChanged(this::onHolidayToggled);
        lunarSwitch.setOnToggleChanged(this::onLunarToggled);
        diarySwitch.setOnToggleChanged(this::onDiaryToggled);
        presenter.refresh();
        // A parent implementing the interface replaces any listener given earlier through
        // setModeSwitchListener.
        if (getParentFragment() instanceof ModeSwitchListener)
            modeSwitchListener = (ModeSwitchListener) getParentFragment();
    }

    @OnClick(R.id.loading_layout_bg)
    void onClickLoadingBg(){
        // Intentionally empty - this is just to block click events
    }

    /**
     * Each toggle shows the overlay and sends a kind number (1 birthday, 2 holiday, 3 lunar, 4
     * diary) with all four current states, in the order birthday, holiday, lunar, diary. The
     * changed state comes from the callback argument. These kind numbers differ from the bit order
     * read in onViewCreated.
     */
    private void onBirthdayToggled(boolean isOpen) {
        showLoadDialog();
        presenter.updateFlags(1, isOpen, holidaySwitch.isToggleOn(), lunarSwitch.isToggleOn(), diarySwitch.isToggleOn());
    }

    private void onHolidayToggled(boolean isOpen) {
        showLoadDialog();
        presenter.updateFlags(2, birthdaySwitch.isToggleOn(), isOpen, lunarSwitch.isToggleOn(), diarySwitch.isToggleOn());
    }

    private void onLunarToggled(boolean isOpen) {
        showLoadDialog();
        presenter.updateFlags(3, birthdaySwitch.isToggleOn(), holidaySwitch.isToggleOn(), isOpen, diarySwitch.isToggleOn());
    }

    private void onDiaryToggled(boolean isOpen) {
        showLoadDialog();
        presenter.updateFlags(4, birthdaySwitch.isToggleOn(), holidaySwitch.isToggleOn(), lunarSwitch.isToggleOn(), isOpen);
    }

    @Override
    public void onSubscribeFinish(CalendarConfig config) {

        // Preferences are written before the view check, so they are kept even when the panel's
        // view is already gone.
        CalendarPrefsManager.getInstance().getOptionsPrefs().setOptions(config.isHoliday(), config.isBirthday(), config.isLunar(), config.isDiary());
        CalendarPrefsManager.getInstance().getOptionsPrefs().setViewMode(config.getView());

        // A null birthdaySwitch is taken to mean the view is unbound, so the other views are not
        // checked.
        if (birthdaySwitch == null) return;
        birthdaySwitch.setChecked(config.isBirthday());
        holidaySwitch.setChecked(config.isHoliday());
        lunarSwitch.setChecked(config.isLunar());
        diarySwitch.setChecked(config.isDiary());
        updateModeIndicator(config.getView());

    }

    private void updateModeIndicator(int mode) {
        iv_selected_week.setVisibility(mode == 1 ? View.VISIBLE:View.GONE);
        iv_selected_month.setVisibility(mode == 2 ? View.VISIBLE:View.GONE);
    }

    @Override
    public void onSubscribeFail(int code, String message) {
        ToastUtils.show(getActivity(), message);
    }

    @Override
    public void onUnsubscribeFinish(CalendarConfig config) {
        if (config == null) return;
        // Kind 6 skips writing the options. Kinds 1 and 2 post a general change, 3 and 4 post a
        // status event with the new lunar or diary state, and other kinds post nothing. The
        // overlay is hidden for every non-null config.
        if (config.getKind() != 6)
            CalendarPrefsManager.getInstance().getOptionsPrefs().setOptions(config.isHoliday(), config.isBirthday(), config.isLunar(), config.isDiary());
        switch (config.getKind()) {
            case 1:
            case 2:
                CalendarChangeEvent.post();
                break;
            case 3:
                CalendarStatusEvent.post(config.getKind(), config.isLunar());
                break;
            case 4:
                CalendarStatusEvent.post(config.getKind(), config.isDiary());
                break;
            default:
                break;
        }
        dismissLoadDialog();
    }

    @Override
    public void onSubscribeChanged(CalendarConfig config) {
        if (birthdaySwitch == null || holidaySwitch == null || lunarSwitch == null) {
            return;
        }
        // Sets the switch of the reported kind to the opposite of the config's flag, then hides
        // the overlay and shows the config's message. For example, kind 3 with isLunar true leaves
        // lunarSwitch unchecked.
        switch (config.getKind()) {
            case 1:
                birthdaySwitch.setChecked(!config.isBirthday());
                break;
            case 2:
                holidaySwitch.setChecked(!config.isHoliday());
                break;
            case 3:
                lunarSwitch.setChecked(!config.isLunar());
                break;
            case 4:
                diarySwitch.setChecked(!config.isDiary());
                break;
            default:
                break;
        }
        dismissLoadDialog();
        ToastUtils.show(getActivity(), config.getMessage());
    }

    @Override
    public void dismissLoadDialog() {
        super.dismissLoadDialog();
        // Callbacks can arrive after the view is unbound, so the overlay may be null here.
        if (bgLoadingLayout != null)
            bgLoadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoadDialog() {
        super.showLoadDialog();
        if (bgLoadingLayout != null)
            bgLoadingLayout.setVisibility(View.VISIBLE);
    }

    protected void playEntryAnimation() {
        // The background stays hidden until the top panel's slide-in ends. The null check covers a
        // view unbound while the animation runs.
        bgLayout.setVisibility(View.GONE);
        Animation topAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.calendar_top_slide_in);
        topAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (bgLayout != null) {
                    bgLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        topLayout.startAnimation(topAnimation);
    }

    protected void playExitAnimation() {
        // Without a top view or a live activity, nothing animates and the fragment is not removed.
        if (topLayout == null || getActivity() == null || getActivity().isFinishing()) return;
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.calendar_card_pop_exit);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (bgLayout == null) return;
                // Removal is posted, so the fragment transaction runs after the animation callback
                // returns; the background is hidden at once.
                bgLayout.post(this::dismissAfterAnimation);
                bgLayout.setVisibility(View.GONE);
            }

            private void dismissAfterAnimation() {
                removeFragment();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Background and top panel animate out together, and only the end of the background
        // animation triggers removal.
        bgLayout.startAnimation(animation);
        Animation animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.calendar_top_slide_out);
        topLayout.startAnimation(animation2);
    }

    public boolean dismiss() {
        // Reports true even when playExitAnimation returned early without removing anything.
        playExitAnimation();
        return true;
    }

    protected void removeFragment() {
        if (getActivity() == null || getActivity().isFinishing()) return;
        // commitAllowingStateLoss lets the removal proceed after the activity has saved its state,
        // though the change may then be lost on restore.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .remove(this)
                .commitAllowingStateLoss();
    }

    @Override
    protected CalendarBaseCallback getCalendarCallback() {
        return this;
    }

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_calendar_multi_mode_setting_fragment;
    }

    /**
     * Null unless set by setModeSwitchListener or taken from the parent in onActivityCreated.
     * While it is null, mode clicks post CalendarDayEvent types instead.
     */
    private ModeSwitchListener modeSwitchListener;

    public void setModeSwitchListener(ModeSwitchListener modeSwitchListener) {
        this.modeSwitchListener = modeSwitchListener;
    }
}
