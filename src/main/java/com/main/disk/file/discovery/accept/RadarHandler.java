/*
 * Forwards each Message it receives, through WeakHandler's onMessage callback, to handleMessage of
 * the RadarListAdapter given at construction.
 */
package com.main.disk.file.discovery.accept;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class RadarHandler extends WeakHandler<RadarListAdapter> {

    public RadarHandler(RadarListAdapter ref) {
        super(ref);
    }

    @Override
    public void onMessage(Message msg, RadarListAdapter ref) {
        ref.handleMessage(msg);
    }
}
