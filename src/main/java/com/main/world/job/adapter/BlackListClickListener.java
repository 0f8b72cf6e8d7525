/*
 * Callback pair for short taps and long presses on a list entry, receiving the
 * BlackListCompanyModel item and its position.
 */
package com.main.world.job.adapter;

import com.main.world.job.bean.BlackListCompanyModel;

public interface BlackListClickListener {
    void onClick(BlackListCompanyModel.DataBean.ListBean bean, int position);

    void onLongClick(BlackListCompanyModel.DataBean.ListBean bean, int position);
}
