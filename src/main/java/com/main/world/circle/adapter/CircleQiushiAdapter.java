/*
 * Serves the Qiushi post list to a list view and chooses one of three row layouts for each post:
 * pinned posts, posts with one or two images, and all other posts. getItemViewType picks the type
 * from the post. getView then inflates or recycles the matching layout, gets a holder for it and
 * hands the row to the holder's bindView.
 */
package com.main.world.circle.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.oblefen.androidclient.circle.model.PostModel;
import com.oblefen.androidclient.R;

/**
 * 俱乐部-糗事版适配器
 */
public class CircleQiushiAdapter extends CirclePostBaseAdapter {

    public CircleQiushiAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type comes from the same position the list view used, so any recycled convertView it
        // passes should already use this type's layout.
        int viewType = getItemViewType(position);
        CirclePostViewHolder holder = null;

        switch (viewType) {
            // Type 1 is the pinned-post layout, which is bound by CircleQiushiViewHolder.
            case 1:
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item_circle_subject_list_qiushi_top, null);
                    holder = new CircleQiushiViewHolder(this, convertView);
                } else {
                    // A recycled row is reused with its tagged holder when the holder has the
                    // right class; otherwise a new holder is built over the existing row.
                    if (convertView.getTag() instanceof CircleQiushiViewHolder) {
                        holder = (CircleQiushiViewHolder) convertView.getTag();
                    } else {
                        holder = new CircleQiushiViewHolder(this, convertView);
                    }
                }

                break;
            case 0:
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item_circle_subject_list_qiushi_default, null);
                    holder = new CircleQiushiAdapter$ViewHolderDefault(this, convertView);
                } else {
                    if (convertView.getTag() instanceof CircleQiushiAdapter$ViewHolderDefault) {
                        holder = (CircleQiushiAdapter$ViewHolderDefault) convertView.getTag();
                    } else {
                        holder = new CircleQiushiAdapter$ViewHolderDefault(this, convertView);
                    }
                }
                break;
            case 2:
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item_circle_subject_list_qiushi_one_image, null);
                    holder = new CircleQiushiAdapter$ViewHolderOneImage(this, convertView);
                } else {
                    if (convertView.getTag() instanceof CircleQiushiAdapter$ViewHolderOneImage) {
                        holder = (CircleQiushiAdapter$ViewHolderOneImage) convertView.getTag();
                    } else {
                        holder = new CircleQiushiAdapter$ViewHolderOneImage(this, convertView);
                    }
                }
                break;
            // This branch is never reached, because getItemViewType returns only 0, 1 or 2; if it
            // were, holder would stay null and the row would be returned unbound.
            default:
                break;
        }

        if (holder != null) {
            holder.bindView(position, context, convertView);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three values 0 to 2 that getItemViewType returns, because the list view
        // keeps a separate recycle pool for each type.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        PostModel item = items.get(position);
        // The pinned check comes first, so a pinned post with one image still gets type 1.
        if (item.isTop()) {
            return 1;
        }
        // For example, a post with 1 or 2 images gets type 2, and a post with 0 or 3 or more
        // images gets type 0.
        if (item.getImageList().size() == 1 || item.getImageList().size() == 2) {
            return 2;
        }
        return 0;
    }
}
