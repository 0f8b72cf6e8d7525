/*
 * Holds one resume search row: its name, date and template icon views, which the search adapter
 * fills on bind.
 */
package com.main.world.job.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

public class MyResumeSearchAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_type)
    ImageView ivType;
    final MyResumeSearchAdapter adapter;

    public MyResumeSearchAdapter$ViewHolder(MyResumeSearchAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Binds tvName, tvDate and ivType from itemView; they are null before this line.
        ButterKnife.bind(this, itemView);
    }
}
