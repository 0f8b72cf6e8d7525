/*
 * Row holder used by ZipFileListPathAdapter: a title TextView and an arrow ImageView, both
 * assigned by the matching ViewBinding class from the inflated row.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.oblefen.androidclient.R;

class ZipFileListPathAdapter$ViewHolder extends BaseRecycleViewHolder {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;

    public ZipFileListPathAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
