/*
 * Adapts the shared weak-reference handler to radar screens by handing every delivered message to
 * the activity's onRadarMessage.
 */
package com.main.disk.file.discovery.activity;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class RadarActivityHandler extends WeakHandler<AbsRadarBaseActivity> {

    public RadarActivityHandler(AbsRadarBaseActivity activity) {
        super(activity);
    }

    @Override
    public void onMessage(Message msg, AbsRadarBaseActivity activity) {
        activity.onRadarMessage(msg);
    }
}
