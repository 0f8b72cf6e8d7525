/*
 * Callback interface a message screen implements. It covers voice playback, state and progress,
 * and loading indicators. It also handles screenshots, title and count updates, multi-selection
 * and edit mode, the refresh state, file picks, name dialogs and activity results.
 */
package com.main.partner.message.entity;

import android.content.Intent;

import com.oblefen.androidclient.domain.RemoteFile;

import java.util.List;

/**
 * 消息语音回调
 *
 */

public interface MsgVoiceCallback {
    boolean isVoicePlaying(MsgVoice msgVoice);

    void showLoading();

    void dismissLoading();

    void sendScreenshot(String path);

    void onTitleChanged(int num, String key);

    void onActivityResult(int requestCode, Intent data);

    void setEmptyVisible(boolean isEmpty);

    void playVoice(MsgVoice msgVoice);

    void updateVoiceState(MsgVoice voice, int state);

    void updateVoiceProgress(MsgVoice voice, double progress);

    void setVoiceLoading(MsgVoice msgVoice, boolean isLoading);

    void showNameDialog(FlaggedName healthName);

    void onFileSelected(List<RemoteFile> files);

    void setEditMode(boolean isEditMode);

    void selectAll();

    boolean isSelectAll();

    void setSelectedCount(int selectedCount);

    void stopVoice(MsgVoice msgVoice);

    void setRefreshing(boolean isRefreshing);

    void onCountChanged(int countNum);
}
