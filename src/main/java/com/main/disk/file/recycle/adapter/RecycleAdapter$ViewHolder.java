/*
 * Holds the views of one recycle-list row, looked up by id through the ButterKnife bindings; the
 * adapter fills them on each bind and the thumbnail target changes the type icon's image and
 * scale.
 */
package com.main.disk.file.recycle.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.oblefen.androidclient.R;

public class RecycleAdapter$ViewHolder extends BaseRecycleViewHolder {

    /**
     * Public while the other fields stay package-private, so only this one is reachable outside
     * the adapter package.
     */
    @BindView(R.id.file_check)
    public CheckBox fileCheck;
    @BindView(R.id.def_icon)
    ImageView defIcon;
    @BindView(R.id.recycle_file_type)
    ImageView recycleFileType;
    @BindView(R.id.video_ico_text)
    TextView videoIcoText;
    @BindView(R.id.file_icon_frame)
    FrameLayout fileIconFrame;
    @BindView(R.id.recycle_file_name)
    TextView recycleFileName;
    @BindView(R.id.recycle_time)
    TextView recycleTime;
    @BindView(R.id.recycle_file_size)
    TextView recycleFileSize;
    @BindView(R.id.tv_duration)
    TextView tvDuration;

    public RecycleAdapter$ViewHolder(View view) {
        super(view);
    }
}
