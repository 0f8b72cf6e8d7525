/*
 * Holds a Context and a Handler and supplies a default ResultCallback that turns each reported
 * result into a Handler Message whose what is the state. Subclasses pass callback to their
 * background operations, so results arrive on the handler's thread. The callback reads the handler
 * field each time it fires, not when it is created.
 */
package com.main.disk.file.uidisk.presenter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.oblefen.androidclient.g.a.ResultCallback;

public class BaseCallbackPresenter {


    protected Context context;
    protected Handler handler;
    /**
     * Default sink for results. obj[0] becomes message.obj and obj[1], if present, becomes the
     * message's data Bundle. With a null handler the result is dropped without notice.
     */
    protected ResultCallback callback = new ResultCallback() {
        @Override
        public void dispalyResult(int state, Object... obj) {
            if (handler != null) {
                Message message = handler.obtainMessage(state);

                if (obj.length > 0)
                    message.obj = obj[0];
                if (obj.length > 1) {
                    try {
                        // A second argument that is not a Bundle throws ClassCastException here.
                        // It is caught and printed, so the message is still sent, just without
                        // data.
                        message.setData((Bundle) obj[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A message sent after a delayed 121 or 123 without delay can reach the handler
                // before it, because sendMessageDelayed orders by delivery time.
                int sdk = Build.VERSION.SDK_INT;
                // these two results are delivered with a short delay on Lollipop and later
                if (sdk >= 21 && (state == 121 || state == 123))
                    handler.sendMessageDelayed(message, 400);
                else
                    handler.sendMessage(message);
            }

        }
    };

    public BaseCallbackPresenter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Replaces the shared callback, so later results go to the caller instead of the handler.
     */
    public void setCallback(ResultCallback callback) {
        // Only operations a subclass creates after this call receive the new callback, since each
        // method reads the field when it constructs its request.
        this.callback = callback;
    }
}
