/*
 * Success and failure callbacks that both deliver a YunContactDetailModel to the implementing MVP
 * view.
 */
package com.main.disk.contact.listener;

import com.main.disk.contact.model.YunContactDetailModel;

public interface YunContactDetailListener extends ContactBaseListener {

    void onSuccess(YunContactDetailModel resultModel);

    void onFailure(YunContactDetailModel resultModel);
}
