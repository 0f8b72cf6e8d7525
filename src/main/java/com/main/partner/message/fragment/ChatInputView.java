package com.main.partner.message.fragment;

import android.view.View;

import com.main.partner.message.entity.FlaggedName;

/**
 * What the chat input bar (ReplyFragment) asks of its host: recording, the emoji panel, the
 * keyboard, sending, and the long press on the voice button (isViewSelected).
 */
public interface ChatInputView {

    void setRecording(boolean recording);

    void resetInput();

    void startRecord();

    void stopRecord();

    void showEmojiPanel();

    void hideEmojiPanel();

    void sendExtraMessage(String text, FlaggedName flaggedName);

    void addAttachmentView(View view);

    void showKeyboard();

    void hideKeyboard();

    void clearInput();

    void setEmojiVisible(boolean visible);

    void onTextChanged(CharSequence s, int start, int before, int count);

    void refreshInputState();

    /** The voice button was long-pressed; true when the host took the press. */
    boolean isViewSelected(View view);
}
