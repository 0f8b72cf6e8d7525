/*
 * Click callback that gets the tapped view, an index and the whole company list, so the receiver
 * looks up the item itself.
 */
package com.main.world.job.adapter;

import android.view.View;

import com.main.world.job.bean.NewCompanyListModel;

import java.util.List;

public interface CompanyClickListener {
    void onClick(View view, int i, List<NewCompanyListModel.DataBean.ListBean> list);
}
