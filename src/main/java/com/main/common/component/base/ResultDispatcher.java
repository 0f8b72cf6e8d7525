/*
 * Bridges ResultCallback onto a Handler: each dispalyResult call becomes a message with the given
 * what and, when objects were passed, the first one as obj; any further objects are dropped.
 */
package com.main.common.component.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.oblefen.androidclient.g.a.ResultCallback;

public abstract class ResultDispatcher {

    protected Handler handler;

    public Context context;

    public ResultDispatcher(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    protected ResultCallback callback = new ResultCallback() {
        @Override
        public void dispalyResult(int msgWhat, Object... obj) {

            // Without a handler the result is dropped.
            if (handler != null) {
                Message msg = handler.obtainMessage(msgWhat);
                if (obj.length > 0) {
                    msg.obj = obj[0];
                }
                handler.sendMessage(msg);
            }
        }
    };

}
