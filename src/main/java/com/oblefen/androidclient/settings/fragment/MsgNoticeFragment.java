/*
 * Drives the message-notification settings screen. After the activity is created it wires the
 * switch listeners, shows a blocking loading dialog and asks ConfigLoader to load the config.
 * Loader results return as Handler messages that dispatchMessage routes by code: 12 applies the
 * loaded config, 13 and 14 show an error and close the activity, and 15 applies the result of a
 * save. Every switch change writes into the shared msgNoticeConfig and saves the whole object, and
 * a failed save resets the views and the config from AppSettings. No-disturb start and end times
 * are edited in a child TimePickerFragment added under the "time_picker" tag, with a mask view
 * behind it.
 */
package com.oblefen.androidclient.settings.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.message.model.MessageResult;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.LoadingDialog;
import com.main.common.view.setting.CustomSettingNoArrowView;
import com.main.common.view.setting.CustomSwitchSettingView;
import com.melverel.configration.controller.ConfigLoader;
import com.melverel.configration.model.MsgNoticeConfig;
import com.melverel.message.util.GroupTypeHelper;

import java.util.Calendar;

/*消息界面*/
public class MsgNoticeFragment extends BaseFragment {


    @BindView(R.id.new_msg_notice)
    CustomSwitchSettingView new_msg_notice;

    @BindView(R.id.ringtone)
    CustomSwitchSettingView ringtone;

    @BindView(R.id.shake)
    CustomSwitchSettingView shake;

    @BindView(R.id.msg_notice_notification)
    CustomSwitchSettingView msg_notice_notification;

    @BindView(R.id.no_disturb_mode)
    CustomSwitchSettingView no_disturb_mode;

    @BindView(R.id.start_time)
    CustomSettingNoArrowView start_time;

    @BindView(R.id.end_time)
    CustomSettingNoArrowView end_time;

    @BindView(R.id.mask_time_picker)
    View mTimeMaskView;

    @BindView(R.id.start_line)
    View mStartLine;

    @BindView(R.id.end_line)
    View mEndLine;


    @BindView(R.id.time_tips)
    View mTimeTips;

    private LoadingDialog loadingDialog;

    /**
     * Stays null until message 12 arrives. Until then the switch listeners only show a toast and
     * the time picker refuses to open.
     */
    private MsgNoticeConfig msgNoticeConfig;
    private ConfigLoader configLoader;

    private ProgressDialog progressDialog;

    /**
     * Passed to ConfigLoader, so every load and save result is delivered as a message through this
     * handler.
     */
    private Handler handler = new FragmentHandler(this);

    /**
     * A single instance is reused for every picked time. Only hour and minute are overwritten, so
     * the date part stays the one from when the fragment was created.
     */
    private Calendar calendar = Calendar.getInstance();

    private String startTimeValue;
    private String endTimeValue;

    /**
     * Unwraps the owner that BaseHandler hands back and forwards each message to the fragment's
     * dispatchMessage.
     */
    private static class FragmentHandler extends BaseHandler {

        public FragmentHandler(MsgNoticeFragment msgNoticeFragment) {
            super(msgNoticeFragment);
        }

        @Override
        public void handleMessageProcess(Message msg, Object owner) {
            handleFragmentMessage(msg, (MsgNoticeFragment) owner);
        }

        public void handleFragmentMessage(Message msg, MsgNoticeFragment msgNoticeFragment) {
            msgNoticeFragment.dispatchMessage(msg);
        }
    }


    public void dispatchMessage(Message msg) {

        // Results can arrive after the screen has gone away, so they are dropped here before any
        // view, toast or finish() call touches a dead activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        switch (msg.what) {
            case 12:
                applyConfig(msg);
                break;

            case 13:
            case 14:
                hideLoading();
                // For codes 13 and 14, msg.obj must be non-null, because its text is shown
                // directly as the toast.
                ToastUtils.show(getActivity(), msg.obj.toString());
                getActivity().finish();
                break;
            case 15:
                applyModelUpdate(msg);
                break;
        }

    }


    private void showTimeRows() {
        start_time.setVisibility(View.VISIBLE);
        end_time.setVisibility(View.VISIBLE);
        mStartLine.setVisibility(View.VISIBLE);
        mEndLine.setVisibility(View.VISIBLE);
    }


    /**
     * GONE collapses the rows entirely, so the layout shrinks when no-disturb mode or
     * notifications are off.
     */
    private void hideTimeRows() {
        start_time.setVisibility(View.GONE);
        end_time.setVisibility(View.GONE);
        mStartLine.setVisibility(View.GONE);
        mEndLine.setVisibility(View.GONE);
    }

    /**
     * The switches are set from AppSettings, not from the loaded config object. The
     * refreshSwitchStates call must come after all the setCheck calls because it reads their
     * checked states.
     */
    private void applyConfig(Message msg) {
        hideLoading();

        msgNoticeConfig = (MsgNoticeConfig) msg.obj;

        AppSettings settings = DiskApplication.getInstance().getAppSettings();
        ringtone.setCheck(settings.isRingtoneEnabled());
        shake.setCheck(settings.isShakeEnabled());
        msg_notice_notification.setCheck(settings.isNotificationEnabled());
        new_msg_notice.setCheck(settings.isNewMessageNoticeEnabled());
        no_disturb_mode.setCheck(settings.isNoDisturbEnabled());
        refreshSwitchStates();

        start_time.setSubTitle(TimeFormatter.getInstance().formatTime(GroupTypeHelper.toDate(settings.getNoDisturbStart())));
        end_time.setSubTitle(TimeFormatter.getInstance().formatTime(GroupTypeHelper.toDate(settings.getNoDisturbEnd())));

        mTimeTips.setVisibility(View.VISIBLE);

        // A config that reports failure still fills the views first, then the activity is closed
        // with the server message.
        if (!msgNoticeConfig.isSuccess()) {
            ToastUtils.show(getActivity(), msgNoticeConfig.getMessage());
            getActivity().finish();
        }
    }

    /**
     * The new-message switch is always re-synced from AppSettings. On failure, every other row and
     * every config field is reset to the stored settings, so the next save sends values that match
     * what the screen shows; notificationHidden is stored as the inverse of notification enabled.
     */
    private void applyModelUpdate(Message msg) {
        dismissProgress();
        MessageResult result = (MessageResult) msg.obj;
        AppSettings settings = DiskApplication.getInstance().getAppSettings();
        new_msg_notice.setCheck(settings.isNewMessageNoticeEnabled());
        if (!result.isSuccess()) {
            ringtone.setCheck(settings.isRingtoneEnabled());
            shake.setCheck(settings.isShakeEnabled());
            msg_notice_notification.setCheck(settings.isNotificationEnabled());
            no_disturb_mode.setCheck(settings.isNoDisturbEnabled());
            start_time.setSubTitle(TimeFormatter.getInstance().formatTime(GroupTypeHelper.toDate(settings.getNoDisturbStart())));
            end_time.setSubTitle(TimeFormatter.getInstance().formatTime(GroupTypeHelper.toDate(settings.getNoDisturbEnd())));
            if (msgNoticeConfig != null) {
                msgNoticeConfig.setNewMessageNotice(settings.isNewMessageNoticeEnabled());
                msgNoticeConfig.setRingtone(settings.isRingtoneEnabled());
                msgNoticeConfig.setShake(settings.isShakeEnabled());
                msgNoticeConfig.setNotificationHidden(!settings.isNotificationEnabled());
                msgNoticeConfig.setNoDisturbMode(settings.isNoDisturbEnabled());
                msgNoticeConfig.setStartTime(start_time.getSubTitle());
                msgNoticeConfig.setEndTime(end_time.getSubTitle());
            }
            ToastUtils.show(getActivity(), result.getMessage());
        }
        // Runs after the resets because new_msg_notice may have changed, which changes which rows
        // are enabled and shown.
        refreshSwitchStates();
    }

    /**
     * The dialog is created once and cannot be cancelled. A later call only re-shows it when it is
     * hidden, so a new message passed while it is already visible is ignored.
     */
    private void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new com.main.disk.file.uidisk.view.CustomProgressDialog(getActivity());
            progressDialog.setMessage(msg);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else if (!progressDialog.isShowing()) {
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_msg_notice_setting;
    }

    /**
     * The views are bound by this point. bindSwitchListeners also starts the load, so the
     * listeners already exist before any config message can arrive.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        bindSwitchListeners();
    }

    private void bindSwitchListeners() {
        // The master switch also calls refreshSwitchStates, which enables or greys out the four
        // dependent switches and the time rows.
        new_msg_notice.setOnCheckedChangeListener(check -> {
            if (msgNoticeConfig != null) {
                msgNoticeConfig.setNewMessageNotice(check);
                saveConfig(msgNoticeConfig);
                refreshSwitchStates();
            } else {
                // Before the config has loaded, a toggle only shows a toast; the listener does not
                // revert the switch.
                ToastUtils.showResource(getActivity(), R.string.message_load, 0);
            }
        });

        ringtone.setOnCheckedChangeListener(check -> {
            if (msgNoticeConfig != null) {
                msgNoticeConfig.setRingtone(check);
                saveConfig(msgNoticeConfig);
            } else {
                ToastUtils.showResource(getActivity(), R.string.message_load, 0);
            }
        });

        shake.setOnCheckedChangeListener(check -> {
            if (msgNoticeConfig != null) {
                msgNoticeConfig.setShake(check);
                saveConfig(msgNoticeConfig);
            } else {
                ToastUtils.showResource(getActivity(), R.string.message_load, 0);
            }
        });

        msg_notice_notification.setOnCheckedChangeListener(check -> {
            if (msgNoticeConfig != null) {
                // The switch shows notifications as enabled, but the config stores whether they
                // are hidden, so the value is inverted.
                msgNoticeConfig.setNotificationHidden(!check);
                saveConfig(msgNoticeConfig);
            } else {
                ToastUtils.showResource(getActivity(), R.string.message_load, 0);
            }
        });

        no_disturb_mode.setOnCheckedChangeListener(check -> {
            if (msgNoticeConfig != null) {
                msgNoticeConfig.setNoDisturbMode(check);
                saveConfig(msgNoticeConfig);
                // The time rows are toggled directly here; the master switch is assumed on, since
                // the dependent switches are disabled otherwise.
                if (check) {
                    showTimeRows();
                } else {
                    hideTimeRows();
                }
            } else {
                ToastUtils.showResource(getActivity(), R.string.message_load, 0);
            }
        });
        initLoader();
    }

    /**
     * Dependent switches are enabled only while new-message notice is checked. The time rows need
     * both switches on: with notice off and no-disturb on, the rows stay hidden.
     */
    private void refreshSwitchStates() {
        boolean notify = new_msg_notice.isChecked();

        ringtone.setSwitchEnable(notify);
        shake.setSwitchEnable(notify);
        msg_notice_notification.setSwitchEnable(notify);
        no_disturb_mode.setSwitchEnable(notify);

        if (notify) {
            ringtone.setTitleColor(R.color.message_unread_title_color);
            shake.setTitleColor(R.color.message_unread_title_color);
            msg_notice_notification.setTitleColor(R.color.message_unread_title_color);
            no_disturb_mode.setTitleColor(R.color.message_unread_title_color);
        } else {
            ringtone.setTitleColor(R.color.chat_time_text_color);
            shake.setTitleColor(R.color.chat_time_text_color);
            msg_notice_notification.setTitleColor(R.color.chat_time_text_color);
            no_disturb_mode.setTitleColor(R.color.chat_time_text_color);
        }

        if (no_disturb_mode.isChecked() && new_msg_notice.isChecked()) {
            showTimeRows();
        } else {
            hideTimeRows();
        }
    }

    /**
     * Every field of the config is sent on each save, not just the changed one. Unlike
     * onTimeSelected, no progress dialog is shown here, so nothing on screen waits for the result.
     */
    private void saveConfig(MsgNoticeConfig config) {
        configLoader.saveSettings(config, config.getUserId(),
                config.getDeviceId(), config.getStartTime(), config.getEndTime(), config.getTimeZone(),
                config.getGroupNotice(), config.getPushChannel(), config.isRingtone(),
                config.isNotificationHidden(), config.isShake(), config.isNewMessageNotice(),
                config.isNoDisturbMode(), config.getClientVersion()
        );
    }

    /**
     * The dialog neither auto-dismisses nor cancels, so it stays up until hideLoading runs on
     * message 12, 13 or 14.
     */
    private void initLoader() {
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(this).build();
        loadingDialog.setAutoDismiss(false);
        loadingDialog.setCancelable(false);

        showLoading();
        configLoader = new ConfigLoader(getActivity(), handler);
        configLoader.loadSettings();
    }

    /**
     * The dialog is built lazily if missing and is never shown twice in the same fragment.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(this).build();
        }
        if (loadingDialog != null && !loadingDialog.isShownIn(this)) {
            loadingDialog.showIn(this);
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShownIn(this)) {
            loadingDialog.dismissLoading();
        }
    }

    @OnClick(R.id.start_time)
    public void onStartTimeClick() {
        showTimePicker(true);
    }

    @OnClick(R.id.end_time)
    public void onEndTimeClick() {
        showTimePicker(false);
    }

    /**
     * This works as a toggle. If a picker is present and not already being removed, it is closed;
     * otherwise a new one opens. Tapping the end row while the start picker is open closes it
     * instead of switching. Nothing happens before the config has loaded.
     */
    void showTimePicker(boolean isStartTime) {
        if (msgNoticeConfig == null) return;
        final String tag = "time_picker";
        Fragment f = getChildFragmentManager().findFragmentByTag(tag);
        if (f != null && !f.isRemoving()) {
            removeTimePicker(f);
        } else {
            f = createTimePickerFragment(isStartTime);
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.abc_slide_in_bottom, 0)
                    .add(R.id.layout_time_picker, f, tag)
                    .commit();
            mTimeMaskView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The picker starts at the hour and minute parsed from the config's current start or end time,
     * elements 0 and 1 of the returned array. Cancelling it removes it through the same path as a
     * mask tap.
     */
    Fragment createTimePickerFragment(boolean isStartTime) {
        String title;
        int[] timeArr;
        if (isStartTime) {
            timeArr = GroupTypeHelper.toHourMinute(msgNoticeConfig.getStartTime());
            title = getString(R.string.apply_start_time);
        } else {
            timeArr = GroupTypeHelper.toHourMinute(msgNoticeConfig.getEndTime());
            title = getString(R.string.apply_finish_time);
        }
        TimePickerFragment timePicker = TimePickerFragment.newInstance(timeArr[0], timeArr[1], true, true, title);
        timePicker.setOnCancelListener(() -> removeTimePicker(timePicker));
        timePicker.setOnTimeSelectedListener((hour, minute) -> onTimeSelected(isStartTime, hour, minute));
        return timePicker;
    }

    /**
     * The chosen hour and minute go into the shared calendar and are formatted into the row
     * subtitle. That formatted text is then written into the config, so the config carries the
     * displayed time string. A progress dialog stays up until applyModelUpdate dismisses it.
     */
    private void onTimeSelected(boolean isStartTime, int hour, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        if (isStartTime) {
            start_time.setSubTitle(TimeFormatter.getInstance().formatTime(calendar.getTime()));
        } else {
            end_time.setSubTitle(TimeFormatter.getInstance().formatTime(calendar.getTime()));
        }
        // The picker is looked up again by tag rather than captured, because this method only
        // receives the selected time.
        removeTimePicker(getChildFragmentManager().findFragmentByTag("time_picker"));

        if (msgNoticeConfig != null) {
            showProgress(getString(R.string.processed));
            startTimeValue = msgNoticeConfig.getStartTime();
            endTimeValue = msgNoticeConfig.getEndTime();
            if (isStartTime) {
                msgNoticeConfig.setStartTime(start_time.getSubTitle());
            } else msgNoticeConfig.setEndTime(end_time.getSubTitle());
            configLoader.saveSettings(msgNoticeConfig, msgNoticeConfig.getUserId(),
                    msgNoticeConfig.getDeviceId(), msgNoticeConfig.getStartTime(), msgNoticeConfig.getEndTime(), msgNoticeConfig.getTimeZone(),
                    msgNoticeConfig.getGroupNotice(), msgNoticeConfig.getPushChannel(), msgNoticeConfig.isRingtone(),
                    msgNoticeConfig.isNotificationHidden(), msgNoticeConfig.isShake(), msgNoticeConfig.isNewMessageNotice(),
                    msgNoticeConfig.isNoDisturbMode(), msgNoticeConfig.getClientVersion()
            );
        } else {
            ToastUtils.showResource(getActivity(), R.string.message_load, 0);
        }
    }

    /**
     * The picker slides out, and the mask is hidden at once rather than after the animation.
     */
    private void removeTimePicker(Fragment timePicker) {
        getChildFragmentManager().beginTransaction()
                .setCustomAnimations(0, R.anim.abc_slide_out_bottom)
                .remove(timePicker)
                .commit();
        mTimeMaskView.setVisibility(View.GONE);
    }

    /**
     * A tap on the dimmed area behind an open picker closes the picker without saving.
     */
    @OnClick(R.id.mask_time_picker)
    public void onMaskTimePicker() {
        final String tag = "time_picker";
        Fragment f = getChildFragmentManager().findFragmentByTag(tag);
        if (f != null && !f.isRemoving()) {
            removeTimePicker(f);
        }
    }
}
