/*
 * Click callback that hands over the tapped view, a position and the full job list it points into.
 */
package com.main.world.job.adapter;

import android.view.View;

import com.main.world.job.bean.JobListModel;

import java.util.List;

public interface JobListClickListener2 {
    void onClick(View view, int position, List<JobListModel.DataBean.ListBean> beans);
}
