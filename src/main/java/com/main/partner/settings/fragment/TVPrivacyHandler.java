package com.main.partner.settings.fragment;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

/**
 * Forwards the file operation replies to the TV privacy screen, holding it weakly so a late reply
 * does not keep a closed screen alive.
 */
class TVPrivacyHandler extends WeakHandler<TVPrivacyFragment> {

    TVPrivacyHandler(TVPrivacyFragment fragment) {
        super(fragment);
    }

    @Override
    public void onMessage(Message msg, TVPrivacyFragment fragment) {
        fragment.handleMessage(msg);
    }
}
