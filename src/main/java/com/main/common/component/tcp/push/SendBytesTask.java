/*
 * Background task that hands a byte array and its b_2 callback to c_2.a().a(bytes, callback);
 * doInBackground forwards to send, which skips the call when either value is null and always
 * returns null.
 */
package com.main.common.component.tcp.push;

import com.github.b.a.a.b_2;
import com.github.b.a.a.c_2;
import com.main.common.component.base.WeakAsyncTask;

public class SendBytesTask extends WeakAsyncTask {
    private byte[] bytes;
    private b_2 callback;

    @Override
    protected Object doInBackground(Object[] objects) {
        return send((Void[]) objects);
    }

    SendBytesTask(TcpConnection obj, byte[] body, b_2 callback) {
        super(obj);
        this.bytes = body;
        this.callback = callback;
    }

    protected Void send(Void... voids) {
        if (bytes != null && callback != null) {
            c_2.a().a(bytes, callback);
        }
        return null;
    }
}
