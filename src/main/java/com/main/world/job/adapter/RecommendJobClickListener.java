package com.main.world.job.adapter;

import android.view.View;

import com.main.world.job.bean.RecommendJobListModel;

import java.util.List;

/**
 * Gets the clicked view, its position and the list that the position indexes into.
 */
public interface RecommendJobClickListener {
    void onClick(View v, int position, List<RecommendJobListModel.DataBean.JobBean> data);
}
