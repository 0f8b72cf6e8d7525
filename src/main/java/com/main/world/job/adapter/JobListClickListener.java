package com.main.world.job.adapter;

import android.view.View;

import com.main.world.job.bean.RecommendJobListModel;

import java.util.List;

/**
 * Gets the clicked view, its position and the job list that the position indexes into.
 */
public interface JobListClickListener {
    /**
     * 点击事件
     * @param view
     * @param position
     * @param data
     */
    void onClick(View view,int position,List<RecommendJobListModel.DataBean.JobBean> data);
}
