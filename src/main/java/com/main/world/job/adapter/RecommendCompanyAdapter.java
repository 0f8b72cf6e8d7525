/*
 * Lists recommended companies, or a single empty-state row when the list is empty; both
 * getItemViewType and getItemCount make that choice from companies.size(). Company rows show the
 * name, two brief intros and a rounded avatar. A tap on a row hands the view, the position and the
 * whole list to the registered click listener. companies and context must be set before the
 * adapter is asked for counts or views.
 */
package com.main.world.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.main.world.job.bean.RecommendCompanyListModel;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * 推荐公司
 */
public class RecommendCompanyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * Shared by counting, binding and click dispatch; an empty list shows one empty row rather
     * than nothing.
     */
    private List<RecommendCompanyListModel.DataBean.CompanyBean> companies;
    /**
     * Optional; while it is null, taps on a row do nothing.
     */
    private RecommendCompanyClickListener2 clickListener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // Type 14 means the list is empty, and the empty layout is wrapped in
            // RecommendCompanyViewHolder.
            case 14:
                View emptyView = LayoutInflater.from(context).inflate(R.layout.job_empty_layout, parent, false);
                return new RecommendCompanyViewHolder(this, emptyView);
            case 15:
                View viewInflate = LayoutInflater.from(context).inflate(R.layout.adapter_item_recommend_company, parent, false);
                return new RecommendCompanyAdapter$ViewHolder(this, viewInflate);
            default:
                return new RecommendCompanyAdapter$ViewHolder(this, null);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only type 15 is bound; the empty row stays as inflated.
        switch (getItemViewType(position)) {
            case 15:
                // position indexes companies directly. This is valid because type 15 occurs only
                // when the list is non-empty and the count equals its size.
                RecommendCompanyListModel.DataBean.CompanyBean companyBean = companies.get(position);
                RecommendCompanyAdapter$ViewHolder viewHolder15 = (RecommendCompanyAdapter$ViewHolder) holder;

                viewHolder15.tvCompanyName.setText(companyBean.getCompany_name());
                viewHolder15.tvCompanyNature.setText(companyBean.getCompany_brief_intro());
                viewHolder15.tvJobCount.setText(companyBean.getPosition_brief_intro());
                ImageLoader.loadFaceRounded(context, companyBean.getAvatar(), viewHolder15.ivCompanyFace, 2);

                // position is captured at bind time, so a click reports the index this row had
                // when it was last bound.
                viewHolder15.llLayout.setOnClickListener(v -> dispatchItemClick(position, v));


                break;
        }

    }

    private void dispatchItemClick(int position, View view) {
        if (clickListener != null) {
            // The full list is passed so the listener can look up the company at position itself.
            clickListener.onClick(view, position, companies);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type: 14 for an empty list, 15 otherwise.
        return companies.size() == 0 ? 14 : 15;
    }

    @Override
    public int getItemCount() {
        final int count;
        if (companies.size() == 0) {
            // An empty list still yields one row so the empty layout is shown; e.g. 0 companies
            // gives 1 and 3 companies gives 3.
            count = 1;
        } else {
            count = companies.size();
        }

        return count;
    }
}
