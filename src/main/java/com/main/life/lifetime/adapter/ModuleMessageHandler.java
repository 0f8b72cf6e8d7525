/*
 * Message handler typed to LifeModuleAdapter via WeakHandler. Its onMessage receives each message
 * together with the adapter and takes no action on it.
 */
package com.main.life.lifetime.adapter;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

public class ModuleMessageHandler extends WeakHandler<LifeModuleAdapter> {

    public ModuleMessageHandler(LifeModuleAdapter adapter) {
        super(adapter);
    }

    @Override
    public void onMessage(Message msg, LifeModuleAdapter adapter) {

    }
}
