/*
 * Binds TagItem models to rows of the tag_recycler_item layout in a draggable list. convert hands
 * each row to bindTag, which sets the RoundedButton text and picks its colors from the selected
 * flag.
 */
package com.main.common.component.tag.adapter;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.main.common.component.tag.model.TagItem;
import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

public final class TagDragAdapter extends BaseItemDraggableAdapter<TagItem, BaseViewHolder> {

    public TagDragAdapter() {
        super(R.layout.tag_recycler_item, null);
    }

    @Override
    public void convert(BaseViewHolder helper, TagItem item) {
        bindTag(helper, item);
    }


    protected void bindTag(BaseViewHolder helper, final TagItem model) {
        // A null model leaves the row as it was last drawn.
        if (model == null) {
            return;
        }

        RoundedButton tagTextView = helper.getView(R.id.tv_tag);
        tagTextView.setText(model.getName());
        // When selected, the tag's own color goes first and white second. Otherwise
        // tag_color_background goes first and the tag color second. Color.parseColor throws if
        // getColor is not a parsable color.
        if (model.isSelected()) {
            tagTextView.applyColors(Color.parseColor(model.getColor()), Color.WHITE);
        } else {
            tagTextView.applyColors(ContextCompat.getColor(mContext, R.color.tag_color_background), Color.parseColor(model.getColor()));
        }
    }
}
