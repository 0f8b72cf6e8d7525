/*
 * Shows a list of forum-style posts using three row layouts: pinned posts, posts with one or two
 * images, and all other posts. getItemViewType picks the layout from the PostModel at a position.
 * getView inflates that layout or reuses the recycled row, finds or builds the matching holder,
 * and lets the holder bind the row. Each holder keeps a reference to this adapter, so it can read
 * the same item and use the adapter's image loading.
 */
package com.main.world.circle.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.oblefen.androidclient.circle.model.PostModel;
import com.oblefen.androidclient.R;

public class CircleTiebaAdapter extends CirclePostBaseAdapter {

    static final int ITEM_TYPE_DEFAULT = 0;
    static final int ITEM_TYPE_TOP = 1;
    static final int ITEM_TYPE_ONE_IMAGE = 2;

    public CircleTiebaAdapter(Activity context) {
        super(context);
    }

    /**
     * 置顶的样式不同
     */
    @Override
    public int getItemViewType(int position) {
        // A pinned post always gets the top layout, whatever its images. For example, a pinned
        // post with three images returns ITEM_TYPE_TOP; an unpinned one with two images returns
        // ITEM_TYPE_ONE_IMAGE; one with zero or three images returns ITEM_TYPE_DEFAULT.
        PostModel model = items.get(position);
        if (model.isTop()) {
            return ITEM_TYPE_TOP;
        } else if (model.getImageList().size() == 1 || model.getImageList().size() == 2) {
            return ITEM_TYPE_ONE_IMAGE;
        }
        return ITEM_TYPE_DEFAULT;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three type values 0 to 2 above, because the list view expects every type
        // to be below this count.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        CirclePostViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM_TYPE_DEFAULT:
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item_circle_subject_list_tieba_default, null);
                    viewHolder = new CircleTiebaAdapter$ViewHolderDefault(this, convertView);
                } else {
                    // A recycled row is reused when its tag already holds the matching holder
                    // type; otherwise a new holder is built over the same view.
                    Object tag = convertView.getTag();
                    if (tag instanceof CircleTiebaAdapter$ViewHolderDefault) {
                        viewHolder = (CircleTiebaAdapter$ViewHolderDefault) tag;
                    } else {
                        viewHolder = new CircleTiebaAdapter$ViewHolderDefault(this, convertView);
                    }
                }
                break;
            case ITEM_TYPE_TOP:
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item_circle_subject_list_tieba_top, null);
                    viewHolder = new CircleTiebaViewHolder(this, convertView);
                } else {
                    Object tag = convertView.getTag();
                    if (tag instanceof CircleTiebaViewHolder) {
                        viewHolder = (CircleTiebaViewHolder) tag;
                    } else {
                        viewHolder = new CircleTiebaViewHolder(this, convertView);
                    }
                }
                break;
            case ITEM_TYPE_ONE_IMAGE:
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item_circle_subject_list_tieba_one_image, null);
                    viewHolder = new CircleTiebaAdapter$ViewHolderOneImage(this, convertView);
                } else {
                    Object tag = convertView.getTag();
                    if (tag instanceof CircleTiebaAdapter$ViewHolderOneImage) {
                        viewHolder = (CircleTiebaAdapter$ViewHolderOneImage) tag;
                    } else {
                        viewHolder = new CircleTiebaAdapter$ViewHolderOneImage(this, convertView);
                    }
                }
                break;
            default:
                // getItemViewType only returns the three handled values, so this branch is not
                // reached; if it were, the row would be returned unbound.
                break;
        }
        if (viewHolder != null) {
            viewHolder.bindView(position, context, convertView);
        }
        return convertView;
    }
}
