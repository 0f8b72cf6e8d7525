/*
 * Passes every message handed to handleMessageProcess straight to the MusicPlayerService given
 * with it, so the message logic lives in the service.
 */
package com.main.disk.music.player;

import android.os.Message;

import com.oblefen.androidclient.Base.BaseHandler;

class MusicPlayerHandler extends BaseHandler<MusicPlayerService> {

    MusicPlayerHandler(MusicPlayerService service) {
        super(service);
    }

    @Override
    public void handleMessageProcess(Message msg, MusicPlayerService service) {
        service.handleMessage(msg);
    }
}
