/*
 * Callback for a CircleModel item tap at a position and for an outside-tap cancel.
 */
package com.main.world.circle.fragment;

import com.main.world.circle.model.CircleModel;

public interface CircleItemClickListener {
    void onItemClickListener(CircleModel circleModel, int position);
    void onOutSideClickCancel();
}
