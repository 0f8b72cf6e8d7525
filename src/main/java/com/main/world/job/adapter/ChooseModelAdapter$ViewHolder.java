/*
 * Holds the views of one template tile, which ButterKnife fills in the constructor: its frame,
 * preview image, background image and name label. It also keeps a reference to the adapter that
 * created it.
 */
package com.main.world.job.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

class ChooseModelAdapter$ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rl_model_layout)
    RelativeLayout rlModelLayout;
    @BindView(R.id.iv_model)
    ImageView ivModel;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.tv_model_name)
    TextView tvModelName;
    final ChooseModelAdapter adapter;

    public ChooseModelAdapter$ViewHolder(ChooseModelAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
    }
}
