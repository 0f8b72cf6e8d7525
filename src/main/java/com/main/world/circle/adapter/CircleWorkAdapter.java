/*
 * Renders job search results. Each row loads a group icon and shows the job title, group name and
 * a combined info line, each with the current search keyword highlighted. It also shows a delivery
 * label whose text, style and visibility depend on the job's type.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.world.circle.model.JobItem2;
import com.main.world.legend.menu.HighlightHelper;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

public class CircleWorkAdapter extends SimpleListAdapter<JobItem2> {

    public CircleWorkAdapter(Context context) {
        super(context);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Starts as an empty string, not null, and is passed to the highlighter on every bind.
     * setKeyword does not refresh the list, so a new keyword appears only as rows are rebound.
     */
    String keyword = "";

    @Override
    public View bindView(int i, View view, ViewHolder viewHolder) {

        ImageView iv_group_icon = viewHolder.findView(R.id.iv_group_icon);
        TextView tv_work_title = viewHolder.findView(R.id.tv_work_title);
        TextView tv_work_group = viewHolder.findView(R.id.tv_work_group);
        TextView tv_group_info = viewHolder.findView(R.id.tv_group_info);
        TextView tv_delivery_info = viewHolder.findView(R.id.tv_delivery_info);

        JobItem2 jobItem2 = getItem(i);
        ImageLoader.loadDefaultLoading(context, jobItem2.getIconUrl(), iv_group_icon);

        tv_work_title.setText(HighlightHelper.getInstance().buildHighlightedText(jobItem2.getWorkTitle(), this.keyword));
        tv_work_group.setText(HighlightHelper.getInstance().buildHighlightedText(jobItem2.getGroupName(), this.keyword));

        String infoPrefix = jobItem2.getInfoPrefix();
        String infoSuffix = jobItem2.getInfoSuffix();

        // The two parts are joined with one space; a prefix of 3 years and a suffix of Bachelor
        // give 3 years Bachelor, which is then highlighted as one string.
        String info = infoPrefix + " " + infoSuffix;

        tv_group_info.setText(
                HighlightHelper.getInstance().buildHighlightedText(info, this.keyword));


        // Type 1 shows a visible, plain cloud resume label with no background. Every other type
        // gets the blue pressable delivery styling but is hidden. Each branch sets text, color,
        // background and visibility, so a recycled row carries nothing over.
        if (jobItem2.getType() == 1) {
            tv_delivery_info.setText(this.context.getString(R.string.circle_cloud_resume_list));
            tv_delivery_info.setTextColor(this.context.getResources().getColor(R.color.item_user_color));
            tv_delivery_info.setBackgroundResource(0);
            tv_delivery_info.setVisibility(View.VISIBLE);
        } else {
            tv_delivery_info.setText(this.context.getString(R.string.circle_resume_delivery));
            tv_delivery_info.setTextColor(this.context.getResources().getColorStateList(R.color.selector_text_color_blue_normal_white_press));
            tv_delivery_info.setBackgroundResource(R.drawable.selector_resume_rect_blue_normal);
            tv_delivery_info.setVisibility(View.GONE);
        }


        return view;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_search_jobs;
    }

    private ItemListener itemListener;

    public void setListener(ItemListener listener) {
        this.itemListener = listener;
    }
}
