/*
 * Holds the views of one photo or video cell: the thumbnail, its check box, the upload marker, a
 * shadow overlay, a duration or GIF label and a circular upload progress bar.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.main.common.view.CircleProgressbar;
import com.oblefen.androidclient.R;

public class SmartAlbumPhotoListAdapter$ViewHolder extends BaseRecycleViewHolder {

    @BindView(R.id.iv_img)
    public ImageView ivImg;

    @BindView(R.id.cb_check)
    public CheckBox cbCheck;

    @BindView(R.id.upload_cloud)
    public ImageView uploadCloud;

    @BindView(R.id.v_shadow)
    public View vShadow;

    @BindView(R.id.tv_time)
    public TextView tvTime;

    @BindView(R.id.upload_progress)
    CircleProgressbar uploadProgress;

    public SmartAlbumPhotoListAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
