/*
 * Handler that routes each message it gets to the NetworkReceiver passed in by calling that
 * receiver's handleMessage.
 */
package com.main.common.receiver;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class NetworkHandler extends WeakHandler<NetworkReceiver> {

    public NetworkHandler(NetworkReceiver networkReceiver) {
        super(networkReceiver);
    }

    @Override
    public void onMessage(Message msg, NetworkReceiver networkReceiver) {
        networkReceiver.handleMessage(msg);
    }
}
