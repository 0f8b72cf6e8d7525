/*
 * WeakHandler bound to a YYWHomeListFragment; onMessage receives each message together with the
 * fragment and takes no action on it.
 */
package com.main.world.legend.fragment;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class YYWHomeListHandler extends WeakHandler<YYWHomeListFragment> {

    public YYWHomeListHandler(YYWHomeListFragment master) {
        super(master);
    }

    @Override
    public void onMessage(Message msg, YYWHomeListFragment yywHomeListFragment) {

    }
}
