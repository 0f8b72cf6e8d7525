/*
 * Row holder for SECRET post lists. It binds through the shared bindData, then forces the title to
 * white.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;

import com.oblefen.androidclient.R;

class CircleSecretViewHolder extends CirclePostViewHolder {

    final CircleSecretAdapter adapter;

    public CircleSecretViewHolder(CircleSecretAdapter adapter, View view) {
        super(adapter, view, PostViewType.SECRET);
        this.adapter = adapter;
    }

    @Override
    public void bindView(int position, Context context, View v) {
        super.bindData(position);
        // Runs after bindData, so white replaces both the read colors and any highlight color.
        if (titleView != null)
            titleView.setTextColor(adapter.context.getResources().getColor(R.color.white));
    }
}
