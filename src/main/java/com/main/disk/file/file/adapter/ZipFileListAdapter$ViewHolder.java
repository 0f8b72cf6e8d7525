/*
 * Row holder used by ZipFileListAdapter, with the checkbox, icon, name and date labels, content
 * layout, divider and root view of one row; the matching ViewBinding class assigns all seven
 * fields from the inflated row.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.oblefen.androidclient.R;

class ZipFileListAdapter$ViewHolder extends BaseRecycleViewHolder {

    @BindView(R.id.file_check)
    CheckBox fileCheck;
    @BindView(R.id.file_icon)
    ImageView fileIcon;
    @BindView(R.id.filename)
    TextView filename;
    @BindView(R.id.file_date)
    TextView fileDate;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.root)
    View root;

    public ZipFileListAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
