/*
 * Row holder used by SuffixClassifyAdapter: a name TextView and a line View, both assigned by the
 * matching ViewBinding class from the inflated row.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.oblefen.androidclient.R;

class SuffixClassifyAdapter$ViewHolder extends BaseRecycleViewHolder {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.v_line)
    View vLine;

    public SuffixClassifyAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
