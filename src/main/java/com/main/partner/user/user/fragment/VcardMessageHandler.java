/*
 * Handler that passes each Message on to the handleMessage method of the VcardFragment that
 * WeakHandler supplies to onMessage.
 */
package com.main.partner.user.user.fragment;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class VcardMessageHandler extends WeakHandler<VcardFragment> {

    public VcardMessageHandler(VcardFragment vcardFragment) {
        super(vcardFragment);
    }

    @Override
    public void onMessage(Message message, VcardFragment vcardFragment) {
        vcardFragment.handleMessage(message);
    }
}
