/*
 * Click callback that passes the tapped view, the page or row position and the complete
 * recommended-company list, so the receiver can fetch the item.
 */
package com.main.world.job.adapter;

import android.view.View;

import com.main.world.job.bean.RecommendCompanyListModel;

import java.util.List;

public interface RecommendCompanyClickListener2 {
    void onClick(View view, int position, List<RecommendCompanyListModel.DataBean.CompanyBean> beans);
}
