/*
 * Holds the empty-state row of the resume search list; the adapter fills its single text view with
 * a message naming the searched keyword.
 */
package com.main.world.job.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

class MyResumeSearchAdapter$EmptyViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.text)
    TextView textView;
    final MyResumeSearchAdapter adapter;

    public MyResumeSearchAdapter$EmptyViewHolder(MyResumeSearchAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Fills textView from itemView; the field stays null until this runs.
        ButterKnife.bind(this, itemView);
    }
}
