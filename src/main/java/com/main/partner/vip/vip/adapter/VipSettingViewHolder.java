/*
 * Adds nothing to BaseRecylerViewHolder; its constructor only hands the context and item view to
 * the base class.
 */
package com.main.partner.vip.vip.adapter;

import android.content.Context;
import android.view.View;

import com.main.world.legend.adapter.BaseRecylerViewHolder;

class VipSettingViewHolder extends BaseRecylerViewHolder {

    public VipSettingViewHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
