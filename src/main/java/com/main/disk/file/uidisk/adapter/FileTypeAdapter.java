/*
 * Lists file types for a popup filter, each row a name and a checkbox that mirrors the model's
 * selected flag. Rows are recycled through a FileTypeViewHolder kept in the view tag. Each row's
 * background depends on its place in the list, so the popup's rounded corners land on the first
 * and last rows.
 */
package com.main.disk.file.uidisk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.main.disk.file.uidisk.model.FileTypeModel;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * 文件类型搜索类别的adapter
 */
public class FileTypeAdapter extends BaseAdapter {
    /**
     * Both fields must be set before the list asks for rows, since getCount and getView read them
     * with no null checks.
     */
    Context context;
    List<FileTypeModel> types;

    @Override
    public int getCount() {
        // Every type in the list is shown as a row.
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return this.types.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so no caller may tell rows apart by id.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileTypeViewHolder holder;
        if (convertView == null) {
            holder = new FileTypeViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_disk_filetype, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_check);
            convertView.setTag(holder);
        } else {
            holder = (FileTypeViewHolder) convertView.getTag();
        }

        FileTypeModel model = this.types.get(position);
        // Set on every bind because a recycled row still carries the previous model's checked
        // state.
        holder.checkBox.setChecked(model.isSelected());
        holder.nameText.setText(model.getType());
        // With three rows, row 0 gets the top selector, row 1 the plain one and row 2 the bottom
        // one; a single row gets the all-corners selector.
        if (this.getCount() > 1) {
            if (position == 0) {
                convertView.setBackgroundResource(R.drawable.selector_list_popup_menu_item_top);
            } else if (position == this.getCount() - 1) {
                convertView.setBackgroundResource(R.drawable.selector_list_popup_menu_item_bottom);
            } else {
                convertView.setBackgroundResource(R.drawable.selector_list_popup_menu_item);
            }
        } else {
            convertView.setBackgroundResource(R.drawable.selector_list_popup_menu_item_corners);
        }

        return convertView;
    }
}
