package com.main.life.lifetime.fragment;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

/**
 * Forwards the file helper's messages to LifeModuleFragment.refresh (the code in what, the payload
 * in obj) through a weak reference, so pending messages do not keep the fragment alive.
 */
class LifeModuleHandler extends WeakHandler<LifeModuleFragment> {

    public LifeModuleHandler(LifeModuleFragment fragment) {
        super(fragment);
    }

    @Override
    public void onMessage(Message msg, LifeModuleFragment fragment) {
        fragment.refresh(msg.what, msg.obj);
    }
}
