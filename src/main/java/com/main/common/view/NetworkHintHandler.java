/*
 * Handler tied to a NetworkHintView through WeakHandler; a message whose what is 890 runs its
 * network check, and any other code does nothing.
 */
package com.main.common.view;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class NetworkHintHandler extends WeakHandler<NetworkHintView> {
    NetworkHintHandler(NetworkHintView hintView) {
        super(hintView);
    }

    @Override
    public void onMessage(Message msg, NetworkHintView networkHintView) {
        switch (msg.what) {
            case 890:
                networkHintView.onNetworkCheck();
                break;
        }
    }
}
