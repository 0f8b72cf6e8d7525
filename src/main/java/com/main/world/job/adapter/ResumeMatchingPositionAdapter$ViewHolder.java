/*
 * Holds the job-name text and delete icon of one matching-position row; both are looked up with
 * findViewById once, when the holder is created.
 */
package com.main.world.job.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

public class ResumeMatchingPositionAdapter$ViewHolder extends RecyclerView.ViewHolder {

    TextView tvPosition;

    ImageView ivDelete;

    public ResumeMatchingPositionAdapter$ViewHolder(View itemView) {
        super(itemView);
        tvPosition = itemView.findViewById(R.id.tv_position);
        ivDelete = itemView.findViewById(R.id.position_delete);
    }
}
