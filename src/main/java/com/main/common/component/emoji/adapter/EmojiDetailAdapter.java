/*
 * Grid adapter that shows each EmojiDetail's image in a square cell sized from the span count.
 * Rows are inflated once and reused. Child views come from ViewHolderFinder's tag cache, and each
 * bind resizes the container and loads the image through ImageLoader.
 */
package com.main.common.component.emoji.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.main.common.component.emoji.model.EmojiDetail;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.adapter.ListBaseAdapter;
import com.oblefen.androidclient.service.StorageConfig;

/**
 * 表情详情 adapter
 */
public class EmojiDetailAdapter extends ListBaseAdapter {

    private int itemSize;
    private LayoutInflater inflater;

    public EmojiDetailAdapter(Activity activity, int spanCount) {
        super(activity);
        this.inflater = LayoutInflater.from(activity);
        // Cell side is StorageConfig.getStatusCode() divided by spanCount with integer division,
        // e.g. 1080 / 4 = 270; a spanCount of 0 throws ArithmeticException.
        this.itemSize = StorageConfig.getStatusCode() / spanCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_of_emoji_detail_item, null);
        }

        final ImageView icon = ViewHolderFinder.findView(convertView, R.id.imageview);
        final View container = ViewHolderFinder.findView(convertView, R.id.image_layout);
        // The cast requires the container's parent to be a RelativeLayout. Size is set on every
        // bind, so recycled rows always get the same square.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        params.width = itemSize;
        params.height = itemSize;

        final EmojiDetail emojiDetail = (EmojiDetail) getItem(position);

        ImageLoader.loadDefaultLoading(activity, emojiDetail.img, icon);

        return convertView;
    }
}
