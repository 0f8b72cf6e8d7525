/*
 * WeakHandler tied to a RemindModuleFragment whose onMessage ignores every message, so delivered
 * messages have no effect.
 */
package com.main.life.calendar.fragment;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

public class RemindModuleHandler extends WeakHandler<RemindModuleFragment> {
    public RemindModuleHandler(RemindModuleFragment fragment) {
        super(fragment);
    }

    @Override
    public void onMessage(Message message, RemindModuleFragment fragment) {

    }
}
