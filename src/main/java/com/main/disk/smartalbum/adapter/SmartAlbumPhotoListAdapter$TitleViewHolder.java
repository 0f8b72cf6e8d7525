/*
 * Holds the views of one group header row in the smart album list: the title text, a check-all box
 * shown in select mode, and a select label shown otherwise.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.oblefen.androidclient.R;

class SmartAlbumPhotoListAdapter$TitleViewHolder extends BaseRecycleViewHolder {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.cb_check_all)
    CheckBox cbCheckAll;

    @BindView(R.id.tv_select)
    TextView tvSelect;

    SmartAlbumPhotoListAdapter$TitleViewHolder(View itemView) {
        super(itemView);
    }
}
