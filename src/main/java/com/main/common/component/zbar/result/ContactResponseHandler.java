/*
 * Receives replies to ContactResultHandler's UserRequest. Code 6 shows the message from a
 * SimpleResult as a toast, and code 22 is passed to handleResponse. Every message, including
 * unknown codes, ends by finishing the activity.
 */
package com.main.common.component.zbar.result;

import android.os.Handler;
import android.os.Message;

import com.main.common.utils.ToastUtils;
import com.main.partner.user.model.SimpleResult;

class ContactResponseHandler extends Handler {
    final ContactResultHandler contactResultHandler;

    ContactResponseHandler(ContactResultHandler contactResultHandler) {
        this.contactResultHandler = contactResultHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6:
                SimpleResult simpleResult = (SimpleResult) msg.obj;
                ToastUtils.show(contactResultHandler.getActivity(), simpleResult.getMessage());
                break;
            case 22:
                contactResultHandler.handleResponse(msg);
                break;
            default:
                break;
        }
        // This runs after every branch, so any reply closes the scanner.
        contactResultHandler.getActivity().finish();
    }
}
