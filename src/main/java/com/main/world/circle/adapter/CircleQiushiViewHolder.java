/*
 * Row holder for QIUSHI post lists. It binds through the shared bindData, then applies the post's
 * highlight title color again.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;

import com.oblefen.androidclient.circle.model.PostModel;
import com.oblefen.androidclient.R;

class CircleQiushiViewHolder extends CirclePostViewHolder {

    final CircleQiushiAdapter adapter;

    public CircleQiushiViewHolder(CircleQiushiAdapter adapter, View view) {
        super(adapter, view, PostViewType.QIUSHI);
        this.adapter = adapter;
    }

    @Override
    public void bindView(int position, Context context, View v) {
        super.bindData(position);
        if (titleView != null) {
            PostModel post = (PostModel) adapter.getItem(position);
            // Reads the post from this class's adapter field, which shadows the base field but
            // holds the same object passed to both.
            setTitleColor(post, R.drawable.selector_of_recent_chat_nickname);
        }
    }

}
