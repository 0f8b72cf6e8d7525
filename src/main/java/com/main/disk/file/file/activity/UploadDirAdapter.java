/*
 * Shows a list of transfer items as folder rows, each with a name, a size text and a folder icon
 * chosen by priority. Rows are recycled through an UploadDirViewHolder stored as the view tag.
 * Finished transfers get a star drawable beside the size text.
 */
package com.main.disk.file.file.activity;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.TransferItem;

import java.util.ArrayList;

class UploadDirAdapter extends BaseAdapter {

    private ArrayList<TransferItem> transfers;
    private final LayoutInflater inflater;

    /**
     * constructor
     *
     * @param context context
     */
    UploadDirAdapter(Context context, ArrayList<TransferItem> transfers) {
        this.transfers = transfers;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Requires a non-null list.
        return transfers.size();
    }

    @Override
    public Object getItem(int position) {
        return transfers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UploadDirViewHolder holder;
        View myView = convertView;
        if (convertView == null) {
            holder = new UploadDirViewHolder();
            // No parent on inflation; the list attaches the returned view.
            myView = inflater.inflate(R.layout.upload_dir_list_item, null);
            holder.name = (TextView) myView.findViewById(R.id.folder_name);
            holder.icon = (ImageView) myView.findViewById(R.id.file_icon);
            holder.time = (TextView) myView.findViewById(R.id.folder_time);
            myView.setTag(holder);
        } else {
            holder = (UploadDirViewHolder) convertView.getTag();
        }
        try {
            TransferItem transfer = transfers.get(position);

            // Both branches set the drawable, so a recycled row never keeps a star from a finished
            // transfer it showed before.
            if (transfer.isFinished()) {
                String name = transfer.getName();
                SpannableString sstring = new SpannableString(name);
                holder.name.setText(sstring);
                // The star sits on the left of the size text.
                holder.time.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_file_star, 0, 0, 0);
            } else {
                holder.name.setText(transfer.getName());
                holder.time.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // The icon resource comes from the transfer's priority via
            // RemoteFile.getFolderIconRes.
            holder.icon.setImageResource(RemoteFile.getFolderIconRes(transfer.getPriority()));
            holder.time.setText(transfer.getFormattedSize());
        } catch (Exception e) {
            com.common.log.Logger.e("UploadDirTree : getView", (e.getMessage() != null ? e.getMessage() : "no msg..."));
        }
        return myView;
    }
}
