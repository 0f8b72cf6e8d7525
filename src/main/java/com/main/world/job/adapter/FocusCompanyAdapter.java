/*
 * Feeds a RecyclerView with the companies a user follows, or with one placeholder row when there
 * are none. Callers append pages through addCompanies and drop entries by gid, and each of these
 * changes triggers a full refresh. getItemViewType and getItemCount both key off whether the list
 * is empty, so an empty list yields exactly one row of type 1 and a non-empty list yields one
 * type-2 row per company. Row taps and tag taps open a web detail page, while the more icon hands
 * the company gid to the registered listener.
 */
package com.main.world.job.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.component.search.view.RepeatableTagGroup;
import com.main.common.utils.TimeFormatter;
import com.main.partner.job.activity.JobWebActivity;
import com.main.world.job.bean.FocusCompanyListModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.ArrayList;
import java.util.List;

public class FocusCompanyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Grows by appending; only removeCompany and clearCompanies shrink it.
     */
    private List<FocusCompanyListModel.DataBean.ListBean> companies = new ArrayList<>();
    /**
     * Whether the placeholder row shows its text; set by callers and forced true when the last
     * company is removed.
     */
    private boolean emptyVisible;
    private MoreClickListener moreListener;

    public FocusCompanyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends rather than replaces, so a fresh load needs clearCompanies first; a null list only
     * updates the empty flag and refreshes.
     */
    public void addCompanies(List<FocusCompanyListModel.DataBean.ListBean> companies, boolean emptyVisible) {
        this.emptyVisible = emptyVisible;
        if (companies != null) {
            this.companies.addAll(companies);
        }
        notifyDataSetChanged();
    }

    public void setEmptyVisible(boolean emptyVisible) {
        this.emptyVisible = emptyVisible;
        notifyDataSetChanged();
    }

    public void removeCompany(int gid) {
        if (companies.isEmpty()) {
            return;
        }
        // Only the first company with a matching gid is removed, and returning right after the
        // remove keeps the for-each loop from continuing over the modified list.
        for (FocusCompanyListModel.DataBean.ListBean e : companies) {
            if (gid == e.getGid()) {
                companies.remove(e);
                if (companies.size() == 0) {
                    emptyVisible = true;
                }
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Empties the list without notifying, so the view changes only on the next call that notifies.
     */
    public void clearCompanies() {
        companies.clear();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View emptyView = LayoutInflater.from(context)
                        .inflate(R.layout.job_empty_layout, parent, false);
                return new EmptyViewHolder(emptyView);
            case 2:
                View itemView = LayoutInflater.from(context)
                        .inflate(R.layout.item_focus_company_list, parent, false);
                return new ViewHolder(itemView);
            default:
                // NEVER GO HERE
                return new ViewHolder(null);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 2: {
                // Type 2 only occurs when the list is non-empty, so position indexes companies
                // directly.
                final FocusCompanyListModel.DataBean.ListBean item = companies.get(position);
                ViewHolder h1 = (ViewHolder) holder;
                h1.tvCompanyName.setText(item.getCompany_name());
                String message = "";
                // Joins the non-empty fields with separators: type "A", an empty number and
                // industry "C" give "A | C", while an empty industry leaves a trailing " | ".
                message = !TextUtils.isEmpty(item.getCompany_type()) ? message + item.getCompany_type() + " | " : message;
                message = !TextUtils.isEmpty(item.getCompany_number()) ? message + item.getCompany_number() + " | " : message;
                message = !TextUtils.isEmpty(item.getCompany_industry()) ? message + item.getCompany_industry() : message;
                h1.tvCompanyNature.setText(message);

                // create_time is scaled by 1000L, a long multiply, before relative formatting.
                h1.tvDate.setText(TimeFormatter.getInstance().formatRelativeAgo(item.getCreate_time() * 1000L));
                h1.tvJobCount.setText(String.format(context.getString(R.string.job_Recruitment_count), item.getLocation_name(), item.getValid_position_num()));
                ImageLoader.loadFaceRounded(context, item.getCompany_face(), h1.ivCompanyFace, 2);

                // Tags are cleared before adding because recycled holders keep the previous
                // company's tags.
                if (item.getCompany_label() != null && item.getCompany_label().size() > 0) {
                    h1.tagGroup.clearTags();
                    for (FocusCompanyListModel.DataBean.ListBean.CompanyLabelBean e : item.getCompany_label()) {
                        String name = e.getName();
                        // Names over five characters keep their first four plus an ellipsis, so a
                        // seven-character name becomes four characters followed by "...".
                        if (name.length() > 5) {
                            name = name.substring(0, 4) + "...";
                        }
                        h1.tagGroup.addTag(name);
                    }
                    h1.tagGroup.setVisibility(View.VISIBLE);
                } else {
                    h1.tagGroup.setVisibility(View.GONE);
                    h1.tagGroup.clearTags();
                }
                h1.tagGroup.setVerticalScrollBarEnabled(false);

                // Listeners are reset on every bind, so a recycled holder acts on the company it
                // currently shows.
                h1.itemView.setOnClickListener(v -> {
                    onItemClick(item, v);
                });

                h1.tagGroup.setOnTagClickListener((parent, tagView, position1, text, checked) -> {
                    onTagClick(item, parent, tagView, position1, text, checked);
                });

                h1.ivMore.setOnClickListener(v -> {
                    onMoreClick(item, v);
                });

            }
            break;
            case 1: {
                final EmptyViewHolder h1 = (EmptyViewHolder) holder;
                // The placeholder row stays in the list even when its text is hidden.
                h1.textView.setVisibility(emptyVisible ? View.VISIBLE : View.GONE);
                h1.textView.setText(R.string.empty_company_focus);
            }
            break;
            default:
                // NEVER GO HERE
                break;
        }
    }

    private void onItemClick(FocusCompanyListModel.DataBean.ListBean item, View v) {
        openDetail(item);
    }

    private void onTagClick(FocusCompanyListModel.DataBean.ListBean item, View parent, View tagView, Object position, String text, boolean checked) {
        openDetail(item);
    }

    private void onMoreClick(FocusCompanyListModel.DataBean.ListBean item, View v) {
        // Hands the gid over as a string, so 42 becomes "42".
        moreListener.onMoreClick(String.valueOf(item.getGid()));
    }

    private void openDetail(FocusCompanyListModel.DataBean.ListBean item) {
        // The settings flag switches the job detail page to the alternate host
        String url = SettingUtil.getInstance2().isFeatureDisabledTwo() ? "http://jobs-test.example/" : "https://jobs.example/";
        // For gid 123 the address ends in m/123/jobdetail on either host.
        url += "m/" + item.getGid() + "/jobdetail";
        JobWebActivity.launch(context, url, String.valueOf(item.getGid()), item.getCompany_face());
    }

    @Override
    public int getItemViewType(int position) {
        if (companies.size() == 0) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the placeholder can be drawn.
        return companies.size() == 0 ? 1 : companies.size();
    }

    public void setMoreListener(MoreClickListener moreListener) {
        this.moreListener = moreListener;
    }

    /**
     * Holds one company row; ButterKnife fills the fields from the bound ids.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_company_face)
        ImageView ivCompanyFace;
        @BindView(R.id.tv_company_name)
        TextView tvCompanyName;
        @BindView(R.id.tv_company_nature)
        TextView tvCompanyNature;
        @BindView(R.id.tv_job_count)
        TextView tvJobCount;
        @BindView(R.id.tag_group)
        RepeatableTagGroup tagGroup;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.iv_more)
        ImageView ivMore;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the placeholder row, whose only view is the message text.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        TextView textView;


        public EmptyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
