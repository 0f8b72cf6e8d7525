/*
 * Holds the views of one recommended-company row: the face image, the name, the nature line, the
 * job count and the clickable row layout, which RecommendCompanyAdapter fills and wires on bind.
 */
package com.main.world.job.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

class RecommendCompanyAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_company_face)
    ImageView ivCompanyFace;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_nature)
    TextView tvCompanyNature;
    @BindView(R.id.tv_job_count)
    TextView tvJobCount;
    @BindView(R.id.ll_company)
    LinearLayout llLayout;
    final RecommendCompanyAdapter adapter;

    public RecommendCompanyAdapter$ViewHolder(RecommendCompanyAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Fills the five annotated fields from itemView; they stay null before this point.
        ButterKnife.bind(this, itemView);
    }
}
