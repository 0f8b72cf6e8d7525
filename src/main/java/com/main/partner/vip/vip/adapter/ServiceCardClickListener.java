/*
 * Callback that receives the service card model of a tapped item.
 */
package com.main.partner.vip.vip.adapter;

import com.main.partner.vip.vip.mvp.model.VipServiceCardModel;

public interface ServiceCardClickListener {
    void onClickRecycleItem(VipServiceCardModel item);
}
