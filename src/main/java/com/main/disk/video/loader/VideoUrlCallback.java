/*
 * Turns a result into a Message on the owning VideoUrlLoader's handler, with the code as what and
 * the first payload element as obj.
 */
package com.main.disk.video.loader;

import android.os.Message;

import com.oblefen.androidclient.g.a.ResultCallback;

class VideoUrlCallback implements ResultCallback {
    final VideoUrlLoader loader;

    VideoUrlCallback(VideoUrlLoader loader) {
        this.loader = loader;
    }

    @Override
    public void dispalyResult(int code, Object... message) {
        // Only the first element is forwarded; an empty array throws.
        sendResult(code, message[0]);
    }

    private void sendResult(int code, Object info) {
        Message message = loader.handler.obtainMessage();
        message.what = code;
        message.obj = info;
        loader.handler.sendMessage(message);
    }
}
