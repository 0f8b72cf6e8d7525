/*
 * Adapts the activity's currentFiles list into file rows, reading that list on every call instead
 * of keeping a copy, so the rows stay tied to the activity's field. Rows are recycled through a
 * FileManageViewHolder kept as the view tag.
 */
package com.main.disk.file.file.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.FileOption;

 class FileManageAdapter extends BaseAdapter {

    FileManageAdapter(FileManageActivity activity) {
        this.activity = activity;
    }

    final FileManageActivity activity;

    @Override
    public int getCount() {
        // A null list counts as empty.
        return activity.currentFiles == null ? 0 : activity.currentFiles.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.currentFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FileManageViewHolder holder;
        View myView = convertView;
        if (convertView == null) {
            holder = new FileManageViewHolder(activity);
            // Uses the activity's inflater with no parent; the list attaches the returned view.
            myView = activity.inflater.inflate(R.layout.filemangage_item, null);
            holder.icon = (ImageView) myView.findViewById(R.id.img);
            holder.title = (TextView) myView.findViewById(R.id.title);
            holder.info = (TextView) myView.findViewById(R.id.info);
            holder.check = myView.findViewById(R.id.check);
            myView.setTag(holder);
        } else {
            holder = (FileManageViewHolder) convertView.getTag();
        }

        FileOption f = (FileOption) activity.currentFiles.get(position);
        // Every row takes its icon from getType, with no thumbnail loading.
        holder.icon.setImageResource(f.getType());
        holder.title.setText(f.getKey());
        // Mode 1 rows show the check box with the entry's selection state and show the path; other
        // modes hide the box and show the level with a tip string.
        if (f.getMode() == 1) {
            holder.check.setVisibility(View.VISIBLE);
            holder.info.setText(f.getPath());
            holder.check.setChecked(f.isSelected());
        } else {
            holder.check.setVisibility(View.GONE);
            holder.info.setText(f.getLevel() + " " + activity.getString(R.string.include_file_num_tip));
        }
        return myView;
    }

}
