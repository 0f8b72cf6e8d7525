/*
 * Shows resume search results, or a single row saying nothing matched the keyword when a non-null
 * page leaves the list empty. dataState decides both the view type of every position and the item
 * count, and only appendItems and clearItems change it. Result rows highlight the keyword in the
 * remarks, show a relative update time and a template icon, and open the resume detail on tap.
 * setKeyword only stores the term and triggers no refresh, so it should be called before results
 * are shown.
 */
package com.main.world.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.TimeFormatter;
import com.main.world.job.activity.ResumeDetailActivity;
import com.main.world.job.bean.ResumeListModel;
import com.main.world.legend.menu.HighlightHelper;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class MyResumeSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //数据
    private List<ResumeListModel.DataBean.ListBean> items = new ArrayList<>();

    /**
     * Search term, used to highlight result names and to word the empty message; null until
     * setKeyword is called.
     */
    private String keyword;

    private Context context;

    public MyResumeSearchAdapter(Context context) {
        this.context = context;
    }

    public void appendItems(List<ResumeListModel.DataBean.ListBean> items) {
        if (items != null) {
            // New items go after any already held, so successive pages accumulate until
            // clearItems.
            this.items.addAll(items);
            // After a non-null page the state follows all held items: any give 1 and none give 0.
            // A null page keeps the state but still refreshes.
            dataState = !this.items.isEmpty() ? 1 : 0;
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        // State 1 with no items gives a count of zero, so clearing shows a blank list rather than
        // the no-results row. If an empty page is appended after clearing, the state becomes 0 and
        // one empty row appears.
        dataState = 1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type is dataState, so 0 builds the empty row and 1 builds a result row.
        switch (i) {
            case 0:
                //暂无数据
                View inflate = LayoutInflater.from(context).inflate(R.layout.job_empty_layout, viewGroup, false);
                return new MyResumeSearchAdapter$EmptyViewHolder(this, inflate);
            case 1:
                //简历列表
                View view = LayoutInflater.from(context).inflate(R.layout.item_my_resume_search, null);
                final MyResumeSearchAdapter$ViewHolder viewHolder = new MyResumeSearchAdapter$ViewHolder(this, view);
                return viewHolder;
        }

        return new MyResumeSearchAdapter$ViewHolder(this, null);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // Switches on the shared state rather than the holder's type; both come from dataState, so
        // the cast below matches the holder built for it.
        switch (getItemViewType(i)) {
            case 0:
                MyResumeSearchAdapter$EmptyViewHolder emptyViewHolder = (MyResumeSearchAdapter$EmptyViewHolder) viewHolder;
                // Without a keyword, the text view keeps whatever the layout or an earlier bind
                // left in it.
                if (keyword == null) {
                    return;
                }
                emptyViewHolder.textView.setVisibility(View.VISIBLE);
                // The keyword fills the placeholder of the empty-search string.
                emptyViewHolder.textView.setText(context.getString(R.string.search_resume_empty_string, keyword));
                break;
            case 1:
                MyResumeSearchAdapter$ViewHolder viewHolder1 = (MyResumeSearchAdapter$ViewHolder) viewHolder;
                // In state 1 the count equals items.size(), so i is a valid index here.
                ResumeListModel.DataBean.ListBean item = items.get(i);
                // highlight receives the keyword, which is still null if setKeyword was never
                // called.
                viewHolder1.tvName.setText(HighlightHelper.getInstance().highlight(keyword, item.getRemarks()));
                // Update time is scaled from seconds to milliseconds before formatting, e.g. 60
                // becomes 60000.
                viewHolder1.tvDate.setText(TimeFormatter.getInstance().formatRelativeAgo(item.getUpdate_time() * 1000L));
                // Captures this row's item; re-set on every bind so a recycled row opens the
                // resume it now shows.
                viewHolder1.itemView.setOnClickListener(view -> {
                    openResumeDetail(item, view);
                });

                /*模板 0 经典模板，1 商务模板，2 剪悦模板，3 明亮模板，4 柔合模板*/
                switch (item.getTemplet()) {
                    case 0:
                        viewHolder1.ivType.setImageResource(R.drawable.job_skin_jingdian);
                        break;
                    case 1:
                        viewHolder1.ivType.setImageResource(R.drawable.job_skin_shangwu);
                        break;
                    case 2:
                        viewHolder1.ivType.setImageResource(R.drawable.job_skin_jianyue);
                        break;
                    case 3:
                        viewHolder1.ivType.setImageResource(R.drawable.job_skin_mingliang);
                        break;
                    case 4:
                        viewHolder1.ivType.setImageResource(R.drawable.job_skin_rouhe);
                        break;
                    // Any template value outside 0 to 4 falls back to the same icon as template 0.
                    default:
                        viewHolder1.ivType.setImageResource(R.drawable.job_skin_jingdian);
                        break;
                }
                break;
        }


    }

    /**
     * 点击打开简历详情
     */
    private void openResumeDetail(ResumeListModel.DataBean.ListBean data, View view) {
        // Passes false as the flag and the resume id as text, e.g. id 7 is passed as "7".
        ResumeDetailActivity.launch(context, false, String.valueOf(data.getResume_id()));
    }

    //数据状态
    //0代表空数据    1简历数据
    private int dataState = 1;

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so the list is either all results or the single empty
        // row.
        return dataState;
    }

    @Override
    public int getItemCount() {
        final int count;
        // State 0 forces exactly one row, the empty message, whatever items holds.
        if (dataState == 0) {
            count = 1;
        } else {
            count = items.size();
        }
        return count;
    }

    public void setKeyword(String keyword) {
        // Only stores the term; rows already on screen keep their old highlight until the next
        // refresh.
        this.keyword = keyword;
    }
}
