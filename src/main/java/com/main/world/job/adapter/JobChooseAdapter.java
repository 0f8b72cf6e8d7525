/*
 * Binds job position items into rows that show each item's job name, and marks one row as selected
 * by its index. setSelectedIndex moves that mark, and deselectJob clears matching sub-items inside
 * each item's mode list. Both methods redraw the list afterwards.
 */
package com.main.world.job.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.world.job.bean.RecruitNewPositionJobModel;
import com.oblefen.androidclient.R;

public class JobChooseAdapter extends SimpleListAdapter<RecruitNewPositionJobModel.JobPositionModelItem> {

    /**
     * Starts at 0, so the first row is marked until setSelectedIndex is called; an index outside
     * the data marks no row.
     */
    private int selectedIndex = 0;

    public JobChooseAdapter(Context context) {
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
        RecruitNewPositionJobModel.JobPositionModelItem item = data.get(position);
        TextView tvTitle = holder.findView(R.id.tv_title);
        RelativeLayout itemView = holder.findView(R.id.item_view);
        // The title's selected state drives its look, and every row is compared, so a recycled row
        // drops a mark left from an earlier position.
        tvTitle.setSelected(selectedIndex == position);
        if (tvTitle != null) {
            tvTitle.setText(item.getJobName());
        }
        return convertView;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void deselectJob(String s) {
        // Only the nested mode items are changed, never the top-level items themselves.
        Stream.of(data).forEach(item -> {
            deselectModeItems(s, item);
        });
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_of_recruit_manage_choose_position;
    }

    private static void unselectItem(RecruitNewPositionJobModel.JobPositionModelItem i) {
        i.setSelected(false);
    }

    private static void deselectModeItems(String s, RecruitNewPositionJobModel.JobPositionModelItem item) {
        Stream.of(item.getModeItemList())
                .filter(i -> hasJobId(s, i))
                .forEach(i -> unselectItem(i));
    }

    /**
     * A null s matches no item; equals is called on the item's id, so that id must be non-null.
     */
    private static boolean hasJobId(String s, RecruitNewPositionJobModel.JobPositionModelItem i) {
        return i.getJobId().equals(s);
    }
}
