/*
 * MVP view contract that a chat screen implements. Its callbacks take plain strings, a boolean, or
 * BaseMessage objects and lists, and removeMessage is overloaded to take either a message or its
 * primary-key string. Nothing here fixes an order of calls; that order is up to the presenter
 * driving it.
 */
package com.main.partner.message.chat.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.partner.message.entity.BaseMessage;

import java.util.List;

public interface ChatView extends MvpView {

    void showToast(String message);
    void showTitle(String title);
    void setLoadingState(boolean showLoading);
    void appendMessages(List<BaseMessage> messages);

    void addMessage(BaseMessage message);

    void removeMessage(BaseMessage message);

    void updateMessage(BaseMessage newMsg);

    void scrollToLatest();

    void removeMessage(String primaryKeyId);

    void startMultiChoice(BaseMessage message);

    void withdrawMessage(String mid);

    void convertVoiceToText(BaseMessage message);

    void collapseVoiceText(BaseMessage message);

    void onSpeakerModeChanged(boolean speakerOn);

    void saveToNote(List<BaseMessage> messages);

    void hideKeyboard();
}
