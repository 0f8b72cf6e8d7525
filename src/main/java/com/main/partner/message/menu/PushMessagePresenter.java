/*
 * Loads push messages with a GET RoleRequest, passing the refresh flag into the request, and hands
 * the returned ContactMessage to the attached DetailView if one is attached.
 */
package com.main.partner.message.menu;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.MVP.Presenter;
import com.main.push.model.ContactMessage;
import com.main.push.presenter.view.DetailView;
import com.main.push.request.RoleRequest;

public class PushMessagePresenter extends Presenter {

    public void loadPushMessages(boolean refresh) {
        RoleRequest request = new RoleRequest(getAppContext(), refresh);
        request.setCallback(data -> onPushLoaded(data));
        request.request(HttpMethod.Get);
    }

    private void onPushLoaded(ContactMessage data) {
        DetailView view = (DetailView) getView();
        if (view != null) {
            view.showDetail(data);
        }
    }
}
