package com.main.partner.settings.fragment;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

/**
 * Forwards the version check's result codes to the about screen, holding it weakly so a late
 * result does not keep a closed screen alive.
 */
class UpdateMessageHandler extends WeakHandler<AboutFragment> {

    UpdateMessageHandler(AboutFragment fragment) {
        super(fragment);
    }

    @Override
    public void onMessage(Message msg, AboutFragment fragment) {
        fragment.onUpdateMessage(msg);
    }
}
