/*
 * Holder for a phrase row with a name label and an arrow icon; the matching _ViewBinding class
 * fills both fields.
 */
package com.main.push.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.oblefen.androidclient.R;

class PhraseMessageListAdapter$ItemViewHolder extends BaseRecycleViewHolder {
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_name)
    TextView tvName;

    public PhraseMessageListAdapter$ItemViewHolder(View itemView) {
        super(itemView);
    }
}
