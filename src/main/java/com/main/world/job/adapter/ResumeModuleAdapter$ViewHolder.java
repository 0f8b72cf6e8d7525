/*
 * Holds the check mark and title of one resume-section row; ButterKnife fills both fields from the
 * row view when the holder is built.
 */
package com.main.world.job.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class ResumeModuleAdapter$ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.tv_content)
    TextView tvContent;

    public ResumeModuleAdapter$ViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
