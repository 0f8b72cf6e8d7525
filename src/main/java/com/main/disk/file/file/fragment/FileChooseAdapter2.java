/*
 * Feeds the fragment's file list into a ListView, where each row shows an icon, a name, an info
 * line and a checkbox. All data and selection state are read from the shared
 * LocalFileChooseFragment; the adapter keeps no copy of its own. Rows are recycled through a view
 * holder stored as the row's tag, so getView inflates a layout only when no old row is offered.
 */
package com.main.disk.file.file.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.FileOption;

import java.util.Locale;

class FileChooseAdapter2 extends BaseAdapter {
    final LocalFileChooseFragment fragment;

    FileChooseAdapter2(LocalFileChooseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows, and never calls getItem,
        // before the fragment fills files.
        return fragment.files == null ? 0 : fragment.files.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileChooseViewHolder holder;
        View view;
        // A new row stores its holder as the tag, and a recycled row gets it back in the else
        // branch, so every row this adapter receives must have been built by this branch.
        if (convertView == null) {
            holder = new FileChooseViewHolder(fragment);
            view = fragment.inflater.inflate(R.layout.filemangage_item, null);
            holder.icon = (ImageView) view.findViewById(R.id.img);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.info = (TextView) view.findViewById(R.id.info);
            holder.check = (CheckBox) view.findViewById(R.id.check);
            view.setTag(holder);
        } else {
            holder = (FileChooseViewHolder) convertView.getTag();
            view = convertView;
        }
        FileOption node = (FileOption) fragment.files.get(position);
        holder.icon.setImageResource(node.getType());
        holder.title.setText(node.getKey());
        // Mode 1 rows show the path and the node's selection, with the checkbox visible only while
        // isMultiSelectMode() returns false. Other rows hide it and show getLevel() followed by a
        // localized suffix, so level 3 gives 3 plus a space and that text.
        if (node.getMode() == 1) {
            holder.check.setVisibility(!fragment.isMultiSelectMode() ? View.VISIBLE : View.GONE);
            holder.info.setText(node.getPath());
            holder.check.setChecked(node.isSelected());
        } else {
            holder.check.setVisibility(View.GONE);
            holder.info.setText(String.format(Locale.CHINA, "%d %s", node.getLevel(), fragment.getString(R.string
                    .include_file_num_tip)));
        }
        // The enabled state is set in both branches because a recycled row keeps whatever value
        // the previous row left.
        if (!fragment.isSelected(node)) {
            holder.check.setEnabled(false);
        } else {
            holder.check.setEnabled(true);
        }
        return view;
    }
}
