/*
 * Serves the Secret post list with two row layouts, one for pinned posts and one for all others.
 * getView inflates or recycles the matching layout and sets a position-based background on the
 * row. It then lets the holder bind the post, and the holder may lay its own background on top.
 */
package com.main.world.circle.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.main.world.circle.factory.SecretBackgrounds;
import com.oblefen.androidclient.R;

/**
 * 俱乐部-悄悄说版适配器
 */
public class CircleSecretAdapter extends CirclePostBaseAdapter {

    public CircleSecretAdapter(Activity context) {
        super(context);
        // init runs in the constructor, before any getBackgroundRes lookup made here or in the
        // holder.
        SecretBackgrounds.init();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        CirclePostViewHolder holder = null;
        switch (viewType) {
            case 1:
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item_circle_subject_list_secret_top, null);
                    holder = new CircleSecretViewHolder(this, convertView);
                } else {
                    // A recycled row keeps its tagged holder when the holder has the right class;
                    // otherwise a new holder wraps the existing row.
                    if (convertView.getTag() instanceof CircleSecretViewHolder) {
                        holder = (CircleSecretViewHolder) convertView.getTag();
                    } else {
                        holder = new CircleSecretViewHolder(this, convertView);
                    }
                }

                break;
            case 0:
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item_circle_subject_list_secret_default, null);
                    holder = new CircleSecretAdapter$ViewHolderDefault(this, convertView);
                } else {
                    if (convertView.getTag() instanceof CircleSecretAdapter$ViewHolderDefault) {
                        holder = (CircleSecretAdapter$ViewHolderDefault) convertView.getTag();
                    } else {
                        holder = new CircleSecretAdapter$ViewHolderDefault(this, convertView);
                    }
                }
                break;
            // getItemViewType returns only 0 or 1, so convertView is always non-null by the time
            // its background is set below.
            default:
                break;
        }

        // The background is set on every call because a recycled row may come from another
        // position, and the same position always gives the same resource.
        convertView.setBackgroundResource(SecretBackgrounds.getBackgroundRes(position));

        if (holder != null) {
            holder.bindView(position, context, convertView);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values, 0 and 1, that getItemViewType returns.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the pinned flag decides the layout; a post's pictures do not change its type here.
        if (items.get(position).isTop()) {
            return 1;
        }
        return 0;
    }
}
