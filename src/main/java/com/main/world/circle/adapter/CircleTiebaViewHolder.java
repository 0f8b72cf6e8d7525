/*
 * Row holder for TIEBA post lists, whose constructor keeps the icon but drops the comment and like
 * counters. Binding goes through bindData, then the post's highlight title color is applied again.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;

import com.oblefen.androidclient.circle.model.PostModel;
import com.oblefen.androidclient.R;

class CircleTiebaViewHolder extends CirclePostViewHolder {

    final CircleTiebaAdapter adapter;

    public CircleTiebaViewHolder(CircleTiebaAdapter adapter, View view) {
        super(adapter, view, PostViewType.TIEBA);

        this.adapter = adapter;
    }

    @Override
    public void bindView(int position, Context context, View v) {
        super.bindData(position);
        if (titleView != null) {
            PostModel post = (PostModel) adapter.getItem(position);
            // The post comes from this adapter field, the same object the base holder received.
            setTitleColor(post, R.drawable.selector_of_recent_chat_nickname);
        }
    }

}
