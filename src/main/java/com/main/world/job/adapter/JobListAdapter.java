/*
 * Feeds job search results into a RecyclerView using three row kinds: a content row per job, one
 * empty-state row when the list has no items, and a placeholder row for any item whose isEmpty()
 * is true. getItemCount and getItemViewType agree on the empty case: an empty list reports one row
 * of type 14. getItem returns null there, so position 0 is never read from an empty list. The
 * keyword from setKeyword shapes both the empty-state message and the highlighted job titles. It
 * takes effect only on the next bind, because setKeyword does not notify. Taps on a content row
 * reach the JobListClickListener2 with the position and the full list.
 */
package com.main.world.job.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.life.lifetime.adapter.EmptyRecycleViewHolder;
import com.main.world.job.bean.JobListModel;
import com.main.world.legend.menu.HighlightHelper;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

public class JobListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view type ids are shared by getItemViewType, onCreateViewHolder and onBindViewHolder.
     * The placeholder type 13 is written as a literal in the places that use it.
     */
    private final int emptyViewType = 14;
    private final int contentViewType = 15;
    private Context context;
    private List<JobListModel.DataBean.ListBean> items = new ArrayList<>();
    private boolean hasMore;
    private JobListClickListener2 itemClickListener;
    private String keyword;
    private boolean hasBottomMargin;
    private int bottomMargin;

    public JobListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends rather than replaces, so a fresh result set needs clearItems first. A null list only
     * updates hasMore before the full rebind.
     */
    public void addItems(List<JobListModel.DataBean.ListBean> items, boolean hasMore) {
        this.hasMore = hasMore;
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addItem(JobListModel.DataBean.ListBean item) {
        // A single item is appended only to a non-empty list whose last entry is not a
        // placeholder. For example, with [a, b, placeholder], addItem(c) is dropped, which keeps
        // the placeholder last.
        if (this.items.size() == 0) {
            return;
        }

        if (this.items.get(this.items.size() - 1).isEmpty()) {
            return;
        }

        this.items.add(item);
        notifyDataSetChanged();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    /**
     * This does not notify, so the RecyclerView keeps its old rows until a later addItems or
     * setHasMore call triggers notifyDataSetChanged.
     */
    public void clearItems() {
        this.items.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case emptyViewType :
                View view = LayoutInflater.from(context).inflate(R.layout.job_home_empty_layout, parent, false);
                return new EmptyViewHolder(view);
            case contentViewType:
                View v = LayoutInflater.from(context).inflate(R.layout.adapter_item_search_job, parent, false);
                return new ViewHolder(v);
            // Placeholder items get list_empty_layout in an EmptyRecycleViewHolder.
            // onBindViewHolder has no case for type 13, so this row stays as inflated.
            case 13:
                View viewLast = LayoutInflater.from(context).inflate(R.layout.list_empty_layout, null);
                return new EmptyRecycleViewHolder(viewLast);
            default:
                return new ViewHolder(null);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case emptyViewType:
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                // The empty-state text is visible only while hasMore is true.
                emptyViewHolder.textView.setVisibility(hasMore? View.VISIBLE: View.GONE);
                // With a keyword, the message names the search term through
                // search_job_empty_string. Otherwise the generic job_no_empty text is used.
                if (!TextUtils.isEmpty(keyword)) {
                    emptyViewHolder.textView.setText(context.getString(R.string.search_job_empty_string, keyword));
                } else {
                    emptyViewHolder.textView.setText(R.string.job_no_empty);
                }
                if (hasBottomMargin) {
                    RecyclerView.LayoutParams emptyParams = (RecyclerView.LayoutParams) emptyViewHolder.emptyLayout.getLayoutParams();
                    emptyParams.setMargins(0, 0, 0, bottomMargin);
                    emptyViewHolder.emptyLayout.setLayoutParams(emptyParams);
                }
                break;
            case contentViewType:
                // Type 15 is returned only for a non-empty list, so position is always a valid
                // index into items here.
                JobListModel.DataBean.ListBean listBean = items.get(position);
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.tvCompanyName.setText(listBean.getCompany_name());
                viewHolder.tvCompanyNature.setText(listBean.getCompany_brief_intro());
                viewHolder.tvJobCity.setText(listBean.getPosition_intro());
                // Matches of the keyword inside the position name are highlighted through
                // HighlightHelper.
                if (!TextUtils.isEmpty(keyword)) {
                    viewHolder.tvJob.setText(HighlightHelper.getInstance().highlight(keyword, listBean.getPosition_name()));
                } else {
                    viewHolder.tvJob.setText(listBean.getPosition_name());
                }
                viewHolder.tvJobMoney.setText(listBean.getWork_pay());
                // The position is captured at bind time. Every data change goes through
                // notifyDataSetChanged, so rows are rebound and the index stays current.
                viewHolder.constraintLayout.setOnClickListener(view -> notifyItemClick(position, view));
                // The company avatar falls back to face_default and is rounded only on its left
                // corners.
                ImageLoader.loadTransformed(context, listBean.getCompany_avatar(), viewHolder.ivCompany,
                        R.drawable.face_default, 2, RoundedCornersTransformation.CornerType.LEFT);
                break;
            default:
                break;
        }
    }

    private void notifyItemClick(int p, View view) {
        // A tap is reported only when a listener is set and the list is non-empty.
        if (itemClickListener != null && items.size() != 0) {
            itemClickListener.onClick(view, p, items);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an empty list gives a count of 1 and getItem(0) null, so type 14. The list
        // [a, placeholder] gives type 15 at position 0 and 13 at position 1.
        JobListModel.DataBean.ListBean item = getItem(position);
        if (item != null && item.isEmpty()) {
            return 13;
        }
        return items.size() == 0 ? emptyViewType : contentViewType;
    }

    private JobListModel.DataBean.ListBean getItem(int position) {
        // The guard keeps getItemViewType from calling get(0) on an empty list when getItemCount
        // reports its single empty-state row.
        if (!items.isEmpty()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // One row is reported for an empty list so the empty-state view has a slot to render.
        return items.size() == 0? 1: items.size();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOnItemClickListener(JobListClickListener2 listener) {
        this.itemClickListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_job) TextView tvJob;
        @BindView(R.id.tv_job_money) TextView tvJobMoney;
        @BindView(R.id.tv_job_city) TextView tvJobCity;
        @BindView(R.id.tv_job_experience) TextView tvJobExperience;
        @BindView(R.id.tv_job_education) TextView tvJobEducation;
        @BindView(R.id.iv_company) ImageView ivCompany;
        @BindView(R.id.tv_company_name) TextView tvCompanyName;
        @BindView(R.id.tv_company_nature) TextView tvCompanyNature;
        @BindView(R.id.cl_layout) ConstraintLayout constraintLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text) TextView textView;
        @BindView(R.id.empty_layout) RelativeLayout emptyLayout;
        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
