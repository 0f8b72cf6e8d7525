/*
 * Feeds a RecyclerView of job cards from a growing list of JobBean items, and shows a single
 * placeholder row when that list is empty. Callers append pages with addJobs, empty the list with
 * clear, drop one job by id with removeJob and toggle the placeholder text with setShowEmptyHint;
 * each of these ends in notifyDataSetChanged, so all rows rebind. getItemCount and getItemViewType
 * both derive from the list size, and the create and bind methods switch on the resulting type.
 * Taps on a card body or on its more icon go, together with the position and the whole list, to
 * two optional listeners.
 */
package com.main.world.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.TimeFormatter;
import com.main.world.job.bean.RecommendJobListModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class StarJobAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Assigned only in the constructor and afterwards only appended to, trimmed or cleared, so it
     * is never null.
     */
    private List<RecommendJobListModel.DataBean.JobBean> jobs;
    /**
     * Both view types are constant variables, which lets them serve as case labels in the switches
     * below; the two values only need to differ.
     */
    private final int emptyViewType = 14;
    private final int jobViewType = 15;
    /**
     * Controls only whether the placeholder's text is visible; it has no effect while jobs is
     * non-empty, because no placeholder row is shown then.
     */
    private boolean showEmptyHint;
    private RecommendJobClickListener itemClickListener;
    private JobListClickListener moreClickListener;

    public StarJobAdapter(Context context) {
        jobs = new ArrayList<>();
        this.context = context;
    }

    /**
     * Appends rather than replaces: with 10 jobs held, passing 5 leaves 15. isEmpty is stored as
     * the placeholder flag whatever the list holds, and a null list still refreshes the view.
     */
    public void addJobs(List<RecommendJobListModel.DataBean.JobBean> jobBeans, boolean isEmpty) {
        showEmptyHint = isEmpty;
        if (jobBeans != null) {
            jobs.addAll(jobBeans);
        }
        notifyDataSetChanged();
    }
    /**
     * Leaves showEmptyHint as it was, so the placeholder row that follows shows or hides its text
     * according to the last flag set.
     */
    public void clear() {
        jobs.clear();
        notifyDataSetChanged();
    }
    public void setShowEmptyHint(boolean show) {
        showEmptyHint = show;
        notifyDataSetChanged();
    }

    /**
     * Removes only the first job whose id matches; if no job matches, nothing changes and no
     * refresh happens.
     */
    public void removeJob(int job_id) {
        if (jobs.isEmpty()) {
            return;
        }
        for (RecommendJobListModel.DataBean.JobBean bean:jobs) {
            if (job_id == bean.getJob_id()) {
                // Removing from the list while iterating over it works only because the loop
                // breaks right afterwards; continuing would make the for-each iterator throw
                // ConcurrentModificationException.
                jobs.remove(bean);
                // Removing the last job turns the placeholder text on, since the list now renders
                // as the single empty row.
                if (jobs.size() == 0) {
                    showEmptyHint = true;
                }
                notifyDataSetChanged();
                break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case emptyViewType:
                View view = LayoutInflater.from(context).inflate(R.layout.job_empty_layout, parent, false);
                return new EmptyViewHolder(view);
            case jobViewType:
                View jobView = LayoutInflater.from(context).inflate(R.layout.adapter_item_job, parent, false);
                return new ViewHolder(jobView);
            default:
                return new ViewHolder(null);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the same type test as onCreateViewHolder, so each cast below matches the holder
        // that was created for that type.
        switch (getItemViewType(position)) {
            case emptyViewType:
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                // The placeholder row is present whenever the list is empty; the flag only hides
                // or shows its text.
                emptyViewHolder.textView.setVisibility(showEmptyHint ? View.VISIBLE : View.GONE);
                emptyViewHolder.textView.setText(R.string.empty_job_collection);
                break;
            case jobViewType:
                // Indexing is safe here: this type is returned only when jobs is non-empty, and
                // the row count then equals jobs.size().
                RecommendJobListModel.DataBean.JobBean job = jobs.get(position);
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.tvCompanyName.setText(job.getCompany_name());
                viewHolder.tvCompanyNature.setText(job.getCompany_brief_intro());
                viewHolder.tvJobCity.setText(job.getPosition_intro());
                viewHolder.tvJob.setText(job.getPosition_name());
                viewHolder.tvJobEducation.setText(job.getEducation());
                viewHolder.tvJobExperience.setText(job.getWork_experience());
                viewHolder.tvJobMoney.setText(job.getWork_pay());
                viewHolder.tvTime.setText(TimeFormatter.getInstance().formatRelativeAgo(job.getAdd_time()));
                // The lambdas capture the position at bind time; because every change calls
                // notifyDataSetChanged, all rows rebind and the captured index stays in step with
                // jobs.
                viewHolder.clLayout.setOnClickListener(v -> onLayoutClick(position, v));
                viewHolder.ivMore.setOnClickListener(v -> onMoreClick(position, v));
                ImageLoader.loadTransformed(context, job.getCompany_avatar(), viewHolder.ivCompany, R.drawable.face_default, 2, RoundedCornersTransformation.CornerType.LEFT);
                break;
        }
    }

    /**
     * The listeners are optional and are read at click time, so they may be set after rows are
     * bound; a tap with no listener set is ignored.
     */
    private void onLayoutClick(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onClick(v, position, jobs);
        }
    }

    private void onMoreClick(int position, View v) {
        if (moreClickListener != null) {
            moreClickListener.onClick(v, position, jobs);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one type, decided only by whether the list is empty.
        if (jobs.size() == 0) {
            return emptyViewType;
        }
        return jobViewType;
    }

    @Override
    public int getItemCount() {
        // The empty case reports one row so the placeholder can show: 0 jobs give 1 row of
        // emptyViewType, 3 jobs give 3 rows of jobViewType.
        if (jobs.size() == 0) {
            return 1;
        }
        return jobs.size();
    }

    public void setItemClickListener(RecommendJobClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setMoreClickListener(JobListClickListener listener) {
        this.moreClickListener = listener;
    }

    /**
     * Holder for a job card; ButterKnife.bind fills the annotated fields from the given view, so
     * that view must contain every listed id.
     */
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
        ConstraintLayout clLayout;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_more)
        ImageView ivMore;

        /**
         * Reference to the owning adapter instance, taken from the enclosing class.
         */
        final StarJobAdapter adapter;

        public ViewHolder(View view) {
            super(view);
            adapter = StarJobAdapter.this;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Placeholder holder whose one text field receives the empty-collection message in
     * onBindViewHolder.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        TextView textView;

        final StarJobAdapter adapter;
        public EmptyViewHolder(View view) {
            super(view);
            adapter = StarJobAdapter.this;
            ButterKnife.bind(this, view);
        }
    }
}
