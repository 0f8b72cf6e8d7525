package com.main.world.circle.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

/**
 * A row of the work category strip: the category's name.
 */
public class WorkViewHolder extends RecyclerView.ViewHolder {

    public final TextView keyView;

    public WorkViewHolder(View itemView) {
        super(itemView);
        keyView = (TextView) itemView.findViewById(R.id.tv_work_key);
    }
}
