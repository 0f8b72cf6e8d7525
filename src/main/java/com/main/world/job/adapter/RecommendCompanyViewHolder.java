/*
 * Minimal RecyclerView holder that wraps a row view and keeps a reference to the
 * RecommendCompanyAdapter it was created for; it binds no child views of its own.
 */
package com.main.world.job.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class RecommendCompanyViewHolder extends RecyclerView.ViewHolder {
    final RecommendCompanyAdapter adapter;

    public RecommendCompanyViewHolder(RecommendCompanyAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
