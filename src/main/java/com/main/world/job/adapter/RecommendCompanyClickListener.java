package com.main.world.job.adapter;

import android.view.View;

import com.main.world.job.bean.RecommendCompanyListModel;

import java.util.List;

/**
 * Gets the clicked view, its position and the company list that the position indexes into.
 */
public interface RecommendCompanyClickListener {

    void onClick(View v,int position,List<RecommendCompanyListModel.DataBean.CompanyBean> data);
}
