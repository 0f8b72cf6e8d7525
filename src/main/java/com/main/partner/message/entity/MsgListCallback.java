/*
 * Callbacks a message list uses to reach its host. They set up the ListView, show or hide the
 * reply panel, check the keyboard and control voice playback and recording. They also report long
 * clicks on a mention, multi-choice selection and checkbox changes.
 */
package com.main.partner.message.entity;

import android.view.View;
import android.widget.ListView;

import com.main.partner.message.view.VoiceTouchListener;

/**
 * 消息列表回调
 *
 */

public interface MsgListCallback {
    void onInitialView(ListView messageList);

    void hideReplyPanel();

    void showReplyPanel();

    void checkKeyboardVisible();

    boolean isHideReplyLayout();

    void stopMsgPlayVoice();

    void onMsgRecordPause();

    void onDelWithdrawVoice();

    void onAtLongClick(View v, String key, String name);

    void onMultiChoice(BaseMessage baseMessage);

    VoiceTouchListener getDeliverTouchListener();

    void onCheckChange(boolean isChecked);

    void playMsgVoice(BaseMessage baseMessage);

    MsgVoice getVoice();

    void setCurPlaySpeaker(boolean isCurPlaySpeaker);

}
