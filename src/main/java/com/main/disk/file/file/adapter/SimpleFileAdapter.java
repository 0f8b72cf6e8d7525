/*
 * Binds share records into share rows without actions: icon, title, size, create time, share state
 * and duration badge, using the file_item_share layout. Outside edit mode the option layout shows
 * and the checkbox hides; in edit mode it is the reverse, and the checkbox shows each record's
 * selected flag. Unlike EditableFileAdapter, it shows no edit icon, receive count or share-not
 * label, and it holds no click listener.
 */
package com.main.disk.file.file.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.common.utils.CommonUtils;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.disk.file.file.model.FileShareModel;
import com.main.disk.file.file.view.FileShareTextView;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;

public final class SimpleFileAdapter extends SimpleListAdapter<FileShareModel> {
    private boolean editMode;

    public SimpleFileAdapter(Context mContext) {
        super(mContext);
    }

    public final boolean isEditMode() {
        return this.editMode;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        FileShareModel fileShareModel = this.data.get(position);
        View rootView = holder.findView(R.id.root);
        View checkView = holder.findView(R.id.file_check);
        CheckBox checkBox = (CheckBox) checkView;
        View optLayout = holder.findView(R.id.ll_opt_layout);
        View stateView = holder.findView(R.id.tvStateIcon);
        FileShareTextView fileShareTextView = (FileShareTextView) stateView;
        View iconView = holder.findView(R.id.file_icon);
        RoundedImageView roundedImageView = (RoundedImageView) iconView;
        View nameView = holder.findView(R.id.filename);
        TextView nameText = (TextView) nameView;
        View dateView = holder.findView(R.id.file_date);
        TextView dateText = (TextView) dateView;
        View sizeView = holder.findView(R.id.file_size);
        TextView sizeText = (TextView) sizeView;
        View durationView = holder.findView(R.id.tv_duration);
        CommonUtils.setDurationWithBg((TextView) durationView, fileShareModel.getPlayLong(), true);
        ImageLoader.loadDefaultLoading(this.context, fileShareModel.getIconUrl(), (ImageView) roundedImageView);
        nameText.setText(fileShareModel.getShareTitle());
        sizeText.setText(fileShareModel.getFileSize());
        // The date line is the create time only; no receive count is added.
        dateText.setText(fileShareModel.getCreateTime());
        fileShareTextView.setStateReceived(fileShareModel.getShareState());
        // The literals are View constants: 8 is GONE and 0 is VISIBLE.
        if (!this.editMode) {
            rootView.setBackground(ContextCompat.getDrawable(this.context, R.drawable.common_item_click_black_selector));
            checkBox.setVisibility(8);
            optLayout.setVisibility(0);
        } else {
            optLayout.setVisibility(8);
            checkBox.setVisibility(0);
            checkBox.setChecked(fileShareModel.getSelected());
        }
        return convertView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.file_item_share;
    }
}
