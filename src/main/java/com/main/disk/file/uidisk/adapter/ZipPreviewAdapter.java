/*
 * Lists FileItem entries for a preview screen. setItems copies the given list, then sortItems
 * fills in unknown entry types through the FolderChecker and orders the list with
 * ZipSortComparator before the view is refreshed. getView reuses rows through ZipItemViewHolder,
 * and bindView fills in the name, an info line and a type icon.
 */
package com.main.disk.file.uidisk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.FileTypeUtils;
import com.main.disk.file.uidisk.model.FileItem;
import com.oblefen.androidclient.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class ZipPreviewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private SimpleDateFormat dateFormat;
    private FolderChecker listener;
    private String separator = "";
    private ArrayList<FileItem> items = new ArrayList<>();
    private Comparator<FileItem> comparator = new ZipSortComparator(this);

    public ZipPreviewAdapter(Context context, FolderChecker folderChecker) {
        this.inflater = LayoutInflater.from(context);
        // Pattern for the time in each row's info line; no locale is given, so the device default
        // applies.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        this.listener = folderChecker;
        // Four spaces placed between the size text and the time in the info line.
        this.separator = " " + " " + " " + " ";
    }

    /**
     * The caller's list is copied into the adapter's own list, so later changes to it do not reach
     * the adapter until setItems is called again.
     */
    public void setItems(ArrayList<FileItem> itemList) {
        items.clear();
        items.addAll(itemList);
        sortItems();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ZipItemViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ZipItemViewHolder(this);
            view = inflater.inflate(R.layout.item_of_zip_preview_list, null);
            holder.nameText = (TextView) view.findViewById(R.id.name);
            holder.infoText = (TextView) view.findViewById(R.id.info);
            holder.iconView = (ImageView) view.findViewById(R.id.icon);
            view.setTag(holder);
        } else {
            holder = (ZipItemViewHolder) convertView.getTag();
            view = convertView;
        }

        bindView(position, holder);
        return view;
    }

    private void bindView(int position, ZipItemViewHolder holder) {
        FileItem item = items.get(position);
        holder.nameText.setText(item.getPath());
        String timeString = "";
        // The value from getSize is read as seconds and multiplied by 1000 for Date; for example
        // 60 becomes 60000 ms. Zero or less leaves the time empty.
        if (item.getSize() > 0) {
            Date date = new Date(item.getSize() * 1000);
            timeString = dateFormat.format(date);
        }

        // A positive getModifiedTime is passed as a decimal string to formatFileSizeString and
        // joined to the time with the separator; otherwise only the time is shown.
        if (item.getModifiedTime() > 0) {
            String fileSizeStr = CommonUtils.formatFileSizeString("" + item.getModifiedTime());
            holder.infoText.setText(fileSizeStr + separator + timeString);
        } else {
            holder.infoText.setText(timeString);
        }

        // When both values are zero the text is empty and the line is hidden; visibility is set in
        // both branches because rows are recycled.
        if ("".equals(holder.infoText.getText().toString().trim())) {
            holder.infoText.setVisibility(View.GONE);
        } else {
            holder.infoText.setVisibility(View.VISIBLE);
        }

        // Icon for the entry's type and extension
        int resId = CommonUtils.getFileIconRes(item.getType(), FileTypeUtils.getExtension(item.getPath()), 1);
        holder.iconView.setImageResource(resId);
    }

    public void sortItems() {
        // Entries of type -1 are resolved before sorting: the name plus "/" is given to the
        // FolderChecker, yielding 1 when it reports a directory and 0 otherwise. This changes the
        // FileItem objects themselves.
        for (FileItem item : items) {
            if (item.getType() == -1) {
                item.setType(listener.isDirectory(item.getName() + "/") ? 1 : 0);
            }
        }
        Collections.sort(items, comparator);
    }
}
