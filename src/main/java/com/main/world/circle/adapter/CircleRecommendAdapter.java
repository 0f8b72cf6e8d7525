/*
 * List adapter for recommended circles shown in a dialog. Each row shows the circle's avatar,
 * loaded with Glide, and its name. A mask is drawn over the one selected row, and selection is
 * tracked by position alone.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.common.log.Logger;
import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.common.view.circleimage.CircleImageView;
import com.main.world.circle.model.CircleModel;
import com.oblefen.androidclient.R;
import com.melverel.config.glide.GlideApp;

public class CircleRecommendAdapter extends SimpleListAdapter<CircleModel> {

    /**
     * -1 means nothing is selected, so no row shows the mask.
     */
    private int selectedPosition = -1;

    public CircleRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_dialog_recommend_circle;
    }

    /**
     * Refreshes the whole list so the old row loses its mask and the new row gains it.
     */
    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public View bindView(int position, View contentView, ViewHolder holder) {
        CircleImageView icon = (CircleImageView) holder.findView(R.id.iv_circle_avatar);
        CircleImageView iconMask = (CircleImageView) holder.findView(R.id.iv_circle_avatar_mask);
        TextView type = (TextView) holder.findView(R.id.tv_circle_type);
        CircleModel model = getItem(position);

        iconMask.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        // A failure while parsing the avatar or starting the load is logged, and the name is still
        // set below.
        try {
            Uri uri = Uri.parse(model.avatar);
            // Caches only the decoded resource on disk and shows the image without an animation.
            GlideApp.with(context).load(uri)
                    .placeholder(R.drawable.ic_default_loading_circle_pic)
                    .dontAnimate().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                    .into(icon);

        } catch (Exception e) {
            Logger.e(e);
        }
        type.setText(model.name);

        return contentView;
    }

}
