/*
 * View contract for MessagePresenter: showMessages gets the unwrapped message list, and
 * showMessageDetail gets a whole result.
 */
package com.main.push.presenter.view;

import com.main.common.component.base.MVP.MvpView;
import com.main.push.model.ContactMessageResult;

import java.util.List;

public interface MessageListView extends MvpView {
    void showMessages(List<ContactMessageResult> list);

    void showMessageDetail(ContactMessageResult contactMessageResult);
}
