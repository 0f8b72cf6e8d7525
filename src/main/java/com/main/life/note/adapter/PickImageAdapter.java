package com.main.life.note.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.UploadFile;

public class PickImageAdapter extends SimpleListAdapter<UploadFile> {

    private RemoveListener removeListener;

    public PickImageAdapter(Context context) {
        super(context);
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        ImageView ivThumb = (ImageView) holder.findView(R.id.drawee_view);
        ImageView ivDelete = (ImageView) holder.findView(R.id.iv_delete_btn);
        String imageUrl = "file://" + getItem(position).getPath();
        com.common.log.Logger.c("path: " + imageUrl);
        ImageLoader.loadWithPlaceholder(context, imageUrl, ivThumb, R.drawable.home_default_loading);

        ivDelete.setOnClickListener(v -> onDeleteClick(position, v));
        return convertView;
    }

    /**
     * The item is already gone when onRemove runs, so pos is the index it had before removal.
     */
    private void onDeleteClick(int pos, View v) {
        removeItemAt(pos);
        if (removeListener != null) {
            removeListener.onRemove(v, pos);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_pick_image;
    }
}
