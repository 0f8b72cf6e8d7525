/*
 * Binds search results into rows that show the job name and its parent category name, passing the
 * name through HighlightHelper when a keyword is set. setKeyword only stores the keyword, so it
 * takes effect on the next bind or list refresh.
 */
package com.main.world.job.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.world.job.bean.RecruitNewPositionJobPositionModel;
import com.main.world.legend.menu.HighlightHelper;
import com.oblefen.androidclient.R;

public class JobSearchAdapter extends SimpleListAdapter<RecruitNewPositionJobPositionModel.PositionModelItem> {

    /**
     * Null or empty means names are shown as plain text.
     */
    private String keyword;

    public JobSearchAdapter(Context context) {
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
        RecruitNewPositionJobPositionModel.PositionModelItem item = getItem(position);
        TextView tvTitle = holder.findView(R.id.tv_title);
        TextView tvTitleCategory = holder.findView(R.id.tv_title_category);
        if (tvTitle != null) {
            // TextUtils.isEmpty treats null and "" alike, so both skip highlighting.
            if (!TextUtils.isEmpty(keyword)) {
                tvTitle.setText(HighlightHelper.getInstance().highlight(keyword, item.getJobName()));
            } else {
                tvTitle.setText(item.getJobName());
            }
        }
        // The category text is set independently of the title, so a layout missing one of the
        // views still fills the other.
        if (tvTitleCategory != null) {
            tvTitleCategory.setText(item.getJobParentName());
        }
        return convertView;
    }

    /**
     * Set this before the list is refreshed so that rows bound afterwards use the new keyword.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_of_recruit_new_position_job_search;
    }
}
