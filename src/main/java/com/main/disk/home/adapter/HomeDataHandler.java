/*
 * Handler that holds its HomeDataAdapter through WeakHandler; onMessage receives each message
 * together with that adapter, and its body is empty.
 */
package com.main.disk.home.adapter;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

public class HomeDataHandler extends WeakHandler<HomeDataAdapter> {

    public HomeDataHandler(HomeDataAdapter AdapterInterface) {
        super(AdapterInterface);
    }

    @Override
    public void onMessage(Message message, HomeDataAdapter AdapterInterface) {

    }

}
