/*
 * Lists recommended jobs in a RecyclerView, with a single placeholder row when the list is empty.
 * For an empty list, getItemCount reports 1 and getItemViewType picks the empty-hint type, whose
 * text shows only while showEmptyHint is true. Job rows fill in the job text fields, highlight the
 * keyword in the position name and load the company avatar. Clicks are reported with the row's
 * position and the whole list. appendJobs and addJob both redraw the full list.
 */
package com.main.world.job.adapter;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.life.lifetime.adapter.EmptyRecycleViewHolder;
import com.main.world.job.bean.RecommendJobListModel;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.legend.menu.HighlightHelper;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RecommendJobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Toggles only the empty-row text; it has no effect while jobs are present.
     */
    private boolean showEmptyHint;

    /**
     * View type ids: 14 and 15 are named here, while 13 is used as a literal for a job whose
     * isEmpty() is true.
     */
    private final int viewTypeEmpty = 14;

    private final int viewTypeJob = 15;

    private List<RecommendJobListModel.DataBean.JobBean> jobs = new ArrayList<>();
    private String keyword;

    private OnJobClickListener onItemClickListener;

    public RecommendJobAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to the list rather than replacing it. A null list changes only the hint flag, and
     * the whole view is redrawn either way.
     */
    public void appendJobs(List<RecommendJobListModel.DataBean.JobBean> jobBeanList, boolean showEmptyHint) {
        this.showEmptyHint = showEmptyHint;
        if (null != jobBeanList) {
            jobs.addAll(jobBeanList);
        }
        notifyDataSetChanged();
    }

    public void addJob(RecommendJobListModel.DataBean.JobBean jobBean) {
        jobs.add(jobBean);
        notifyDataSetChanged();
    }

    public void setShowEmptyHint(boolean show) {
        this.showEmptyHint = show;
        notifyDataSetChanged();
    }

    /**
     * Unlike the other mutators, this does not call notifyDataSetChanged; the next appendJobs or
     * addJob refreshes the view.
     */
    public void clearJobs() {
        jobs.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 13 inflates list_empty_layout without a parent, while types 14 and 15 inflate
        // against parent without attaching. Any other type falls through to the last return.
        switch (viewType) {
            case 13:
                return new EmptyRecycleViewHolder(LayoutInflater.from(context).inflate(R.layout.list_empty_layout, null));
            case viewTypeEmpty:
                return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.job_empty_layout, parent, false));
            case viewTypeJob:
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_search_job, parent, false));
        }
        return new ViewHolder(null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int finalPosition = position;
        // Type 13 has no case here, so those rows keep their inflated layout and are not bound.
        switch (getItemViewType(position)) {
            case viewTypeEmpty:
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                emptyViewHolder.textView.setVisibility(showEmptyHint ? View.VISIBLE : View.GONE);
                emptyViewHolder.textView.setText(R.string.job_no_empty);
                break;
            case viewTypeJob:
                RecommendJobListModel.DataBean.JobBean job = jobs.get(position);
                ViewHolder jobHolder = (ViewHolder) holder;
                jobHolder.tvCompanyName.setText(job.getCompany_name());
                jobHolder.tvCompanyNature.setText(job.getCompany_brief_intro());
                jobHolder.tvJobCity.setText(job.getPosition_intro());
                // With a null or empty keyword, the position name is shown plain.
                if (!TextUtils.isEmpty(keyword)) {
                    jobHolder.tvJob.setText(HighlightHelper.getInstance().highlight(keyword, job.getPosition_name()));
                } else {
                    jobHolder.tvJob.setText(job.getPosition_name());
                }
                jobHolder.tvJobEducation.setText(job.getEducation());
                jobHolder.tvJobExperience.setText(job.getWork_experience());
                jobHolder.tvJobMoney.setText(job.getWork_pay());
                // finalPosition is the position at bind time. The listener gets it together with
                // the live list, and nothing happens while the listener is unset or the list is
                // empty.
                jobHolder.constraintLayout.setOnClickListener(view -> {
                    if (onItemClickListener != null && jobs.size() != 0) {
                        onItemClickListener.onClick(view, finalPosition, jobs);
                    }
                });

                // Uses face_default as the fallback image and rounds only the left corners.
                ImageLoader.loadTransformed(context, job.getCompany_avatar(), jobHolder.ivCompany, R.drawable.face_default, 2, RoundedCornersTransformation.CornerType.LEFT);

                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        RecommendJobListModel.DataBean.JobBean job = getJob(position);
        if (job != null && job.isEmpty()) {
            return 13;
        } else if (jobs.size() == 0) {
            return viewTypeEmpty;
        } else {
            return viewTypeJob;
        }
    }


    /**
     * Returns null only for an empty list; otherwise it indexes jobs directly, with no bounds
     * check.
     */
    private RecommendJobListModel.DataBean.JobBean getJob(int position) {
        if (!jobs.isEmpty()) {
            return jobs.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (jobs.size() == 0) {
            return 1;
        }
        return jobs.size();
    }

    public int getJobCount() {
        return jobs.size();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOnItemClickListener(OnJobClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_job)
        TextView tvJob;
        @BindView(R.id.tv_job_money)
        TextView tvJobMoney;
        @BindView(R.id.tv_job_city)
        TextView tvJobCity;

        @BindView(R.id.tv_job_experience)
        TextView tvJobExperience;
        @BindView(R.id.tv_job_education)
        TextView tvJobEducation;

        @BindView(R.id.iv_company)
        ImageView ivCompany;
        @BindView(R.id.tv_company_name)
        TextView tvCompanyName;
        @BindView(R.id.tv_company_nature)
        TextView tvCompanyNature;

        @BindView(R.id.cl_layout)
        ConstraintLayout constraintLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the placeholder row; its text ID comes from androidx.core.R.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        @BindView(androidx.core.R.id.text)
        TextView textView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the clicked view, its bind-time position and the adapter's own list, not a copy.
     */
    public interface OnJobClickListener {
        void onClick(View view, int position, List<RecommendJobListModel.DataBean.JobBean> jobBeanList);
    }

}
