/*
 * Fetches contact notices and the latest notice over GET and forwards each result to the attached
 * MessageListView. Each request's callback goes to a private handler that looks up the view and
 * skips delivery when none is attached.
 */
package com.main.push.presenter;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.Presenter;
import com.main.push.model.ContactMessageResult;
import com.main.push.presenter.view.MessageListView;
import com.main.push.request.ContactsNoticeRequest;
import com.main.push.request.LastNoticeRequest;
import com.melverel.net.model.RequestParams;

public class MessagePresenter extends Presenter {

    public void loadMessages() {
        // No parameters are set on the RequestParams built here.
        ContactsNoticeRequest request = new ContactsNoticeRequest(new RequestParams(), getAppContext());
        request.setCallback(contactMessageResults -> {
            onMessagesLoaded(contactMessageResults);
        });
        request.request(HttpMethod.Get);
    }

    private void onMessagesLoaded(ContactMessageResult messageResult) {
        // The cast throws ClassCastException if the attached view does not implement
        // MessageListView.
        MessageListView view = (MessageListView) getPresenterAs();
        if (view != null) {
            // Only the message list inside the result is passed on, not the result itself.
            view.showMessages(messageResult.getMessages());
        }
    }


    public void loadMessageDetail() {
        LastNoticeRequest request = new LastNoticeRequest(getAppContext());
        // Registers its callback through handleResponse rather than setCallback as the other
        // requests do.
        request.handleResponse(contactMessageResults -> {
            onMessageDetailLoaded(contactMessageResults);
        });
        request.request(HttpMethod.Get);
    }

    private void onMessageDetailLoaded(ContactMessageResult messageResult) {
        MessageListView view = (MessageListView) getPresenterAs();
        if (view != null) {
            // Unlike showMessages, this passes on the whole result object.
            view.showMessageDetail(messageResult);
        }
    }
}
