/*
 * Shows the name of each ForumBrief in a checkable cell that also has a cancel button. The button
 * is hidden on every bind, so a row displays only the forum name.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageButton;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.world.circle.model.ForumBrief;
import com.oblefen.androidclient.R;

public class HotSubscribeAdapter extends SimpleListAdapter<ForumBrief> {

    public HotSubscribeAdapter(Context context) {
        super(context);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        CheckedTextView textView = holder.findView(R.id.tv_subscribe_category_name);
        ImageButton imageButton = holder.findView(R.id.ib_btn_cancel);

        // Hidden whatever the item, before the text and click handler are set.
        imageButton.setVisibility(View.GONE);
        textView.setText(getItem(position).name);
        imageButton.setOnClickListener((view -> onCancelClick(view)));
        return convertView;
    }

    private static void onCancelClick(View view) {

    }


    @Override
    public int getLayoutResId() {
        return R.layout.item_hot_subscribe;
    }
}
