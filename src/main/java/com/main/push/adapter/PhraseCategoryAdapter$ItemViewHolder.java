/*
 * Holder for a category name row; its single label is filled by the matching _ViewBinding class.
 */
package com.main.push.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.oblefen.androidclient.R;

class PhraseCategoryAdapter$ItemViewHolder extends BaseRecycleViewHolder {
    @BindView(R.id.tv_name)
    TextView tvName;

    public PhraseCategoryAdapter$ItemViewHolder(View itemView) {
        super(itemView);
    }
}
