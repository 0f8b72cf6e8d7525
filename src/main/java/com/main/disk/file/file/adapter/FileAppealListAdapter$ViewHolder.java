/*
 * Holds the views of one appeal-list row. FileAppealListAdapter$ViewHolder_ViewBinding assigns the
 * @BindView fields by the ids given in the annotations, and the adapter reads them in
 * onBindViewHolder.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.oblefen.androidclient.R;

class FileAppealListAdapter$ViewHolder extends BaseRecycleViewHolder {
    @BindView(R.id.btn_appeal) RoundedButton btnAppeal;
    @BindView(R.id.file_date) TextView fileDate;
    @BindView(R.id.file_icon) RoundedImageView fileIcon;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.video_ico_text) TextView videoIcoText;

    public FileAppealListAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
