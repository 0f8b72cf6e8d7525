/*
 * Click listener created with a CircleQiushiAdapter and the PostModel of one row, keeping both in
 * fields for the handler.
 */
package com.main.world.circle.adapter;

import android.view.View;

import com.oblefen.androidclient.circle.model.PostModel;

class PostClickListener implements View.OnClickListener {
    PostModel post;
    final CircleQiushiAdapter adapter;

    public PostClickListener(CircleQiushiAdapter adapter, PostModel post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
    }

}
