package com.oblefen.androidclient.UI;

import android.os.Message;

import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.message.client.MessageConnector;
import com.oblefen.androidclient.service.AppManager;

/**
 * Finishes the exit once the message server sign-out is done: closes the progress dialog and
 * exits the app.
 */
class ExitHandler extends BaseHandler<ExitActivity> {

    ExitHandler(ExitActivity activity) {
        super(activity);
    }

    @Override
    public void handleMessageProcess(Message msg, ExitActivity activity) {
        if (msg.what == MessageConnector.LOGOUT_DONE) {
            ExitActivity.dismissProgressDialog(activity);
            AppManager.exitApp(activity.getApplicationContext());
        }
    }
}
