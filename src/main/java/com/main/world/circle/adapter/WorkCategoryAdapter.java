/*
 * Adapter over a list of GroupPickerItem. Each row shows the item's name and a checkbox that
 * mirrors its checkable flag, and a WorkCategoryViewHolder is cached in each row's tag.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.main.world.circle.mvp.model.GroupPickerItem;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class WorkCategoryAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The initial empty list is replaced by the constructor argument, which is kept by reference;
     * a null argument makes getCount throw.
     */
    private List<GroupPickerItem> items = new ArrayList<>();

    public WorkCategoryAdapter(Context context, List<GroupPickerItem> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkCategoryViewHolder holder;
        // Views are looked up once on inflation and kept in the holder, so reused rows only rebind
        // the text and check state.
        if (convertView == null) {
            holder = new WorkCategoryViewHolder(this);
            convertView = inflater.inflate(R.layout.work_category_list_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.work_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.work_check);
            convertView.setTag(holder);
        } else {
            holder = (WorkCategoryViewHolder) convertView.getTag();
        }
        holder.nameText.setText(items.get(position).name);
        // The check state comes from the item's checkable field; toggling the box does not write
        // back to the item here.
        holder.checkBox.setChecked(items.get(position).checkable);
        return convertView;
    }
}
