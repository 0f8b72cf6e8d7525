/*
 * Binds RemoteFile entries to attachment rows in the same way as AttachmentFileAdapter, and marks
 * one entry as the current choice. getView reuses or inflates a row and resets its icon frame.
 * bindItem then fills in the name, the save path and the icon, and shows the checkbox only in edit
 * mode. It colours red the name of the entry whose file id equals selectedPath. The row uses the
 * attachment_file_list_item layout with its own holder type.
 */
package com.main.disk.file.file.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.main.common.utils.CommonUtils;
import com.main.disk.file.uidisk.BaseFileAdapter;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.ArrayList;

public class SelectableAttachmentAdapter extends BaseFileAdapter {

    /**
     * File id of the entry to highlight. It is fixed at construction and compared with each
     * entry's getFileId() on every bind.
     */
    private final String selectedPath;

    public SelectableAttachmentAdapter(Context context, String selectedPath, ArrayList<RemoteFile> list) {
        super(context, list);
        this.selectedPath = selectedPath;
    }

    /**
     * A new row gets its holder from inflateItem and stores it in the view tag; a recycled row
     * reads the holder back from the tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectableAttachmentViewHolder holder = null;
        if (convertView == null) {
            holder = new SelectableAttachmentViewHolder();
            convertView = inflateItem(holder);
            convertView.setTag(holder);
        } else {
            holder = (SelectableAttachmentViewHolder) convertView.getTag();
        }

        resetIconFrame(holder.iconFrame);

        holder.iconFrame.findViewById(R.id.def_icon).setVisibility(View.VISIBLE);

        bindItem(position, holder);

        return convertView;
    }

    private void bindItem(int position, SelectableAttachmentViewHolder holder) {
        // The name style is reset first so that a recycled row does not keep the styling of the
        // entry it showed before. The colour itself is set again at the end of bindItem.
        resetNameStyle(holder.fileName);

        RemoteFile file = list.get(position);

        if (!file.isEdit()) {
            file.setEdit(false);
            holder.checkBox.setVisibility(View.INVISIBLE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(file.isChecked());
        }

        // Both types take the icon from getIco(). The only difference is that type 0 uses the
        // plain file name and type 1 the display name. Here the fileDate view shows the save path.
        if (file.getType() == 0) {
            resetIconFrame(holder.iconFrame);
            holder.fileName.setText(file.getFileName());
            holder.fileDate.setText(file.getSavePath());
            holder.fileIcon.setImageResource(CommonUtils.getFileIconRes(file.getType(), file.getIco(), 1));
        } else if (file.getType() == 1) {
            holder.fileName.setText(file.getFileNameForDisplay());
            holder.fileDate.setText(file.getSavePath());
            resetIconFrame(holder.iconFrame);
            holder.fileIcon.setImageResource(CommonUtils.getFileIconRes(file.getType(), file.getIco(), 1));
        }

        // Only the name whose file id matches selectedPath turns red; every other name gets the
        // normal colour. A null selectedPath matches only a null id.
        if (TextUtils.equals(file.getFileId(), selectedPath)) {
            holder.fileName.setTextColor(Color.RED);
        } else {
            // The normal colour has to be set explicitly, because a recycled row that last showed
            // the selected entry would otherwise stay red.
            holder.fileName.setTextColor(context.getResources().getColor(R.color.disk_file_title_text));
        }

    }

    private View inflateItem(SelectableAttachmentViewHolder holder) {
        // findViewById is generic here, so these assignments need no casts.
        View convertView = inflater.inflate(R.layout.attachment_file_list_item, null);
        holder.fileIcon = convertView.findViewById(R.id.file_icon);
        holder.fileName = convertView.findViewById(R.id.filename);
        holder.fileDate = convertView.findViewById(R.id.file_date);
        holder.checkBox = convertView.findViewById(R.id.file_check);
        holder.tickIcon = convertView.findViewById(R.id.ic_commons_tick);
        holder.iconFrame = convertView.findViewById(R.id.file_icon_frame);
        return convertView;
    }
}
