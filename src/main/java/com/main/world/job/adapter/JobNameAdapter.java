/*
 * Binds job position items into a one-line row layout that shows only each item's job name, and
 * keeps no selection state.
 */
package com.main.world.job.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.world.job.bean.RecruitNewPositionJobModel;
import com.oblefen.androidclient.R;

public class JobNameAdapter extends SimpleListAdapter<RecruitNewPositionJobModel.JobPositionModelItem> {

    public JobNameAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        // Reads the item through getItem; the view returned is the same convertView passed in,
        // with only its title text changed.
        RecruitNewPositionJobModel.JobPositionModelItem item = getItem(position);
        TextView tvTitle = holder.findView(R.id.tv_title);
        // When the layout has no title view, the row is returned without text.
        if (tvTitle != null) {
            tvTitle.setText(item.getJobName());
        }
        return convertView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_of_recruit_new_position_job_one;
    }
}
