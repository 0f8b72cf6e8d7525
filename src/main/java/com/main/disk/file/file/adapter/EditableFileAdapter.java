/*
 * Binds share records (FileShareModel) into share rows, in two modes. Outside edit mode each row
 * shows its option layout and, when the record is not in its active range, an edit icon; a tap on
 * that icon reaches the OnShareItemClickListener through ItemClickHandler. In edit mode a checkbox
 * shows each record's selected flag instead. Turning edit mode off clears every selection and
 * redraws the list.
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

import java.util.List;

public final class EditableFileAdapter extends SimpleListAdapter<FileShareModel> {
    private boolean editMode;
    private OnShareItemClickListener listener;

    public EditableFileAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Static accessor that lets ItemClickHandler read the private listener at tap time, so a
     * listener set after binding is still used.
     */
    public static final OnShareItemClickListener getListener(EditableFileAdapter adapter) {
        return adapter.listener;
    }

    public final boolean isEditMode() {
        return this.editMode;
    }

    /**
     * Leaving edit mode clears the selected flag of every record in data, so old selections do not
     * return when the checkboxes reappear; entering it keeps them. The list is redrawn in both
     * cases.
     */
    public final void setEditMode(boolean enabled) {
        this.editMode = enabled;
        if (!enabled) {
            List<FileShareModel> mList = this.data;
            for (FileShareModel isSelected : mList) {
                isSelected.setSelected(false);
            }
        }
        notifyDataSetChanged();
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
        View editView = holder.findView(R.id.file_edit);
        ImageView imageView = (ImageView) editView;
        View iconView = holder.findView(R.id.file_icon);
        RoundedImageView roundedImageView = (RoundedImageView) iconView;
        View nameView = holder.findView(R.id.filename);
        TextView nameText = (TextView) nameView;
        View dateView = holder.findView(R.id.file_date);
        TextView dateText = (TextView) dateView;
        View sizeView = holder.findView(R.id.file_size);
        TextView sizeText = (TextView) sizeView;
        View durationView = holder.findView(R.id.tv_duration);
        TextView durationText = (TextView) durationView;
        View shareNotView = holder.findView(R.id.tv_share_not);
        TextView shareNotText = (TextView) shareNotView;
        CommonUtils.setDurationWithBg(durationText, fileShareModel.getPlayLong(), true);
        ImageLoader.loadDefaultLoading(this.context, fileShareModel.getIconUrl(), (ImageView) roundedImageView);
        nameText.setText(fileShareModel.getShareTitle());
        sizeText.setText(fileShareModel.getFileSize());
        // With a receive count above zero, the date line also carries the count; for example, a
        // count of 3 gives the create time plus 3 in the file_date_and_receive_times format. With
        // a count of zero, the create time stands alone.
        if (fileShareModel.getReceiveCount() > 0) {
            Context context = this.context;
            dateText.setText(context.getString(R.string.file_date_and_receive_times, new Object[]{fileShareModel.getCreateTime(), Integer.valueOf(fileShareModel.getReceiveCount())}));
        } else {
            dateText.setText(fileShareModel.getCreateTime());
        }
        fileShareTextView.setStateReceived(fileShareModel.getShareState());
        if (!this.editMode) {
            rootView.setBackground(ContextCompat.getDrawable(this.context, R.drawable.common_item_click_black_selector));
            // The visibility literals are the View constants: 8 is GONE and 0 is VISIBLE.
            checkBox.setVisibility(8);
            optLayout.setVisibility(0);
            imageView.setVisibility(!fileShareModel.isInActiveRange() ? 0 : 8);
            // A new ItemClickHandler is bound on each call, so the tap reports this position's
            // record rather than the one a reused row showed before.
            imageView.setOnClickListener(new ItemClickHandler(this, fileShareModel)::invoke);
        } else {
            optLayout.setVisibility(8);
            imageView.setVisibility(8);
            checkBox.setVisibility(0);
            checkBox.setChecked(fileShareModel.getSelected());
        }
        // For share states 2, 3 and 6 the share-not label shows only outside edit mode; every
        // other state hides it.
        if (fileShareModel.getShareState() == 2 || fileShareModel.getShareState() == 3 || fileShareModel.getShareState() == 6) {
            if (this.editMode) {
                shareNotText.setVisibility(8);
            } else {
                shareNotText.setVisibility(0);
            }
        } else {
            shareNotText.setVisibility(8);
        }
        return convertView;
    }

    public final void setListener(OnShareItemClickListener onShareItemClickListener) {
        this.listener = onShareItemClickListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.file_item_share;
    }
}
