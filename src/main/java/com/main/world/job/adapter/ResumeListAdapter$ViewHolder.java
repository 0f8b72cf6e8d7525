/*
 * Holds the five views of one resume row: template icon, name, date, settings button and select
 * mark. ResumeListAdapter fills these views and sets their click handlers when it binds the row.
 */
package com.main.world.job.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class ResumeListAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_resume_type)
    ImageView ivResumeType;
    @BindView(R.id.tv_resume_name)
    TextView tvResumeName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_select)
    ImageView ivSelect;

    public ResumeListAdapter$ViewHolder(View itemView) {
        super(itemView);
        // ButterKnife finds the generated _ViewBinding class for this holder and assigns every
        // @BindView field from itemView.
        ButterKnife.bind(this, itemView);
    }
}
