/*
 * Builds the rows of an Android ListView from RemoteFile entries and reuses recycled row views.
 * getView either reuses a row or inflates a new one, resets its icon frame and shows the default
 * icon. bindItem then fills in the name, size, icon and checkbox from the entry at that position.
 * The shared list, the inflater and resetIconFrame come from BaseFileAdapter.
 */
package com.main.disk.file.file.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.disk.file.uidisk.BaseFileAdapter;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;

public class AttachmentFileAdapter extends BaseFileAdapter {

    public AttachmentFileAdapter(Context context, ArrayList<RemoteFile> list) {
        super(context, list);
    }

    /**
     * A recycled row carries its AttachmentViewHolder in the view tag, which is set when
     * inflateItem first builds the row. So the findViewById lookups run once per row view, not
     * once per bind.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttachmentViewHolder holder = null;
        if (convertView == null) {
            holder = new AttachmentViewHolder();
            convertView = inflateItem(holder);
            convertView.setTag(holder);
        } else {
            holder = (AttachmentViewHolder) convertView.getTag();
        }

        resetIconFrame(holder.iconFrame);

        // The default icon is made visible again on each bind, because a recycled row may still
        // hold the state of an earlier item.
        holder.iconFrame.findViewById(R.id.def_icon).setVisibility(View.VISIBLE);

        bindItem(position, holder);

        return convertView;
    }

    private void bindItem(int position, AttachmentViewHolder holder) {
        RemoteFile file = list.get(position);

        // Outside edit mode the checkbox is INVISIBLE rather than GONE. It keeps its space, so the
        // row layout does not shift when edit mode toggles.
        if (!file.isEdit()) {
            file.setEdit(false);
            holder.checkBox.setVisibility(View.INVISIBLE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(file.isChecked());
        }

        // Type 0 uses the plain file name and the icon key from getIco(). Type 1 uses the display
        // name and takes the icon from that name's extension. In both cases the view held in
        // fileDate shows the formatted size, not a date.
        if (file.getType() == 0) {
            resetIconFrame(holder.iconFrame);
            holder.fileName.setText(file.getFileName());
            holder.fileDate.setText(CommonUtils.formatSize(file.getFileSize()));
            holder.fileIcon.setImageResource(CommonUtils.getFileIconRes(file.getType(), file.getIco(), 1));
        } else if (file.getType() == 1) {
            holder.fileName.setText(file.getFileNameForDisplay());
            holder.fileDate.setText(CommonUtils.formatSize(file.getFileSize()));
            resetIconFrame(holder.iconFrame);
            holder.fileIcon.setImageResource(CommonUtils.getFileIconRes(file.getType(), FileTypeUtils.getExtension(file.getFileNameForDisplay()), 1));
        }

    }

    private View inflateItem(AttachmentViewHolder holder) {
        // Because the parent is null, no layout params from the list are applied to the inflated
        // root.
        View convertView = inflater.inflate(R.layout.attachment_file_list_item, null);
        holder.fileIcon = (ImageView) convertView.findViewById(R.id.file_icon);
        holder.fileName = (TextView) convertView.findViewById(R.id.filename);
        holder.fileDate = (TextView) convertView.findViewById(R.id.file_date);
        holder.checkBox = (CheckBox) convertView.findViewById(R.id.file_check);
        holder.tickIcon = (ImageView) convertView.findViewById(R.id.ic_commons_tick);
        holder.iconFrame = (FrameLayout) convertView.findViewById(R.id.file_icon_frame);
        return convertView;
    }
}
