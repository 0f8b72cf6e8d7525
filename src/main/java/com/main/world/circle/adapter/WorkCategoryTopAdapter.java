/*
 * RecyclerView adapter that shows each item's name as a key label and hands the tapped item to a
 * PresenterReadyListener. Creation and binding go through createItemViewHolder and bindViewHolder,
 * which use the inflater and items inherited from the base class.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.main.world.circle.fragment.PresenterReadyListener;
import com.oblefen.androidclient.R;

public class WorkCategoryTopAdapter extends ABSCheckRecylerViewAdapter {

    private PresenterReadyListener listener;

    public WorkCategoryTopAdapter(Context context, PresenterReadyListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((WorkViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public WorkViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new WorkViewHolder(inflater.inflate(R.layout.fragment_work_category_item, parent, false));
    }

    public void bindViewHolder(WorkViewHolder holder, int position) {
        holder.keyView.setText(items.get(position).name);

        // The handler captures the bind-time position, so a tap reports whatever item sits at that
        // index in items when the click happens.
        holder.keyView.setOnClickListener(v -> onItemClick(position, v));
    }

    private void onItemClick(int position, View v) {
        // With a null listener, taps do nothing.
        if (listener != null) {
            listener.onPresenterReady(items.get(position));
        }
    }
}
