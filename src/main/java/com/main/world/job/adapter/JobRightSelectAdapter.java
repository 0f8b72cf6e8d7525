/*
 * Binds job position items into rows that show the name, plus a check image when the item's own
 * selected flag is set. selectJobById marks exactly one id as selected, and deselectJob clears the
 * matching ids. The flags live on the items, so each bind reads them fresh.
 */
package com.main.world.job.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.annimon.stream.Stream;
import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.world.job.bean.RecruitNewPositionJobModel;
import com.oblefen.androidclient.R;

public class JobRightSelectAdapter extends SimpleListAdapter<RecruitNewPositionJobModel.JobPositionModelItem> {

    public JobRightSelectAdapter(Context context) {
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
        RecruitNewPositionJobModel.JobPositionModelItem item = getItem(position);
        ImageView ivImage = holder.findView(R.id.iv_image);
        TextView tvTitle = holder.findView(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText(item.getJobName());
        }
        // Both branches set the colour and the image visibility, because a recycled row may still
        // show the previous item's state; INVISIBLE keeps the image's space in the layout.
        if (item.isSelected()) {
            ivImage.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_2777F8));
        }else{
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.alpha_color_1A2734));
            ivImage.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * 选中岗位
     * @param parentJobId
     */
    public void selectJobById(int parentJobId) {
        // An id of 0, or null data, leaves every flag as it was. Ids are compared as text, so 25
        // matches jobId "25"; this method does not redraw, so the caller must refresh the list.
        if (data != null && parentJobId != 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getJobId().equals(parentJobId + "")) {
                    data.get(i).setSelected(true);
                } else {
                    data.get(i).setSelected(false);
                }
            }
        }
    }

    public void deselectJob(String s) {
        // Only matching items change; items with other ids, or already unselected, keep their
        // flag.
        Stream.of(data)
                .filter(i -> matchesJobId(s, i))
                .forEach(i -> unselectItem(i));
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_of_recruit_manage_choose_position_right;
    }

    private static void unselectItem(RecruitNewPositionJobModel.JobPositionModelItem i) {
        i.setSelected(false);
    }

    private static boolean matchesJobId(String s, RecruitNewPositionJobModel.JobPositionModelItem i) {
        return i.getJobId().equals(s);
    }
}
