/*
 * Click listener that passes a fixed index to a callback; PatternClickableText creates one for
 * each pattern.
 */
package com.main.partner.user.view;

import android.view.View;

import com.main.common.utils.AppUtils;

import rx.functions.Action1;

class IndexClickListener implements View.OnClickListener {

    private Action1<Integer> callback;
    private int position;

    IndexClickListener(int index, Action1<Integer> callback) {
        this.callback = callback;
        position = index;
    }

    @Override
    public void onClick(View v) {
        // A null callback makes the listener do nothing, and clicks inside the 1000 ms throttle
        // window are dropped.
        if (callback != null && !AppUtils.isWithinThrottleWindow(1000L)) {
            callback.call(position);
        }
    }

}
