/*
 * Callback that receives the settings model of a tapped item.
 */
package com.main.partner.vip.vip.adapter;

import com.main.partner.vip.vip.mvp.model.VipSettingModel;

public interface VipSettingClickListener {
    void onClickRecycleItem(VipSettingModel model);
}
