package com.main.partner.settings.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.ToastUtils;
import com.main.partner.user.configration.api.MessageSettingsApi;
import com.main.partner.user.configration.settings.DoNotDisturbSettings;
import com.main.world.message.model.MessageBase;
import com.oblefen.androidclient.R;

/**
 * The message notice settings: notification, sound, vibration and do-not-disturb. The settings are
 * read from the server when the page opens, and each switch saves them at once. The settings
 * screen shows it as its second tab; MsgNoticeSettingActivity shows it alone.
 */
public class MsgNoticeFragment extends BaseFragment implements Handler.Callback {

    private SwitchCompat notifySwitch;
    private SwitchCompat voiceSwitch;
    private SwitchCompat shakeSwitch;
    private SwitchCompat doNotDisturbSwitch;

    private MessageSettingsApi settingsApi;
    private DoNotDisturbSettings settings;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_msg_notice_setting;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        notifySwitch = view.findViewById(R.id.sc_msg_notify);
        voiceSwitch = view.findViewById(R.id.sc_msg_voice);
        shakeSwitch = view.findViewById(R.id.sc_msg_shake);
        doNotDisturbSwitch = view.findViewById(R.id.sc_do_not_disturb);
        setSwitchesEnabled(false);

        settingsApi = new MessageSettingsApi(getActivity(), new Handler(Looper.getMainLooper(), this));
        settingsApi.getMessageSettings();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return true;
        }
        switch (msg.what) {
            case 12:
                DoNotDisturbSettings result = (DoNotDisturbSettings) msg.obj;
                if (result.getSuccess()) {
                    settings = result;
                    showSettings();
                } else {
                    ToastUtils.show(getActivity(), result.getMessage());
                }
                break;
            case 13:
            case 14:
                ToastUtils.show(getActivity(), (String) msg.obj);
                break;
            case 15:
                MessageBase saved = (MessageBase) msg.obj;
                if (!saved.isSuccess()) {
                    ToastUtils.show(getActivity(), saved.getMessage());
                    // The server kept the old values: read them again.
                    settingsApi.getMessageSettings();
                }
                break;
            default:
                return false;
        }
        return true;
    }

    private void showSettings() {
        setSwitchesEnabled(false);
        notifySwitch.setOnCheckedChangeListener(null);
        voiceSwitch.setOnCheckedChangeListener(null);
        shakeSwitch.setOnCheckedChangeListener(null);
        doNotDisturbSwitch.setOnCheckedChangeListener(null);
        notifySwitch.setChecked(settings.getMsgNotify());
        voiceSwitch.setChecked(settings.getMsgVoice());
        shakeSwitch.setChecked(settings.getMsgShake());
        doNotDisturbSwitch.setChecked(settings.getDoNotDisturb());
        CompoundButton.OnCheckedChangeListener listener = (button, checked) -> saveSettings();
        notifySwitch.setOnCheckedChangeListener(listener);
        voiceSwitch.setOnCheckedChangeListener(listener);
        shakeSwitch.setOnCheckedChangeListener(listener);
        doNotDisturbSwitch.setOnCheckedChangeListener(listener);
        setSwitchesEnabled(true);
    }

    private void saveSettings() {
        settings.setMsgNotify(notifySwitch.isChecked());
        settings.setMsgVoice(voiceSwitch.isChecked());
        settings.setMsgShake(shakeSwitch.isChecked());
        settings.setDoNotDisturb(doNotDisturbSwitch.isChecked());
        // The request stores the settings it is given locally once the server accepts them.
        settingsApi.saveMessageSettings(settings, settings.getSysMessageFlag(), true,
                settings.getDndStart(), settings.getDndStop(), settings.getDenyQid(),
                settings.getDenyUid(), settings.getDenyTid(), true, settings.getHideMessage(),
                settings.getMsgNotify(), settings.getMsgVoice(), settings.getMsgShake(),
                settings.getDoNotDisturb());
    }

    private void setSwitchesEnabled(boolean enabled) {
        notifySwitch.setEnabled(enabled);
        voiceSwitch.setEnabled(enabled);
        shakeSwitch.setEnabled(enabled);
        doNotDisturbSwitch.setEnabled(enabled);
    }
}
