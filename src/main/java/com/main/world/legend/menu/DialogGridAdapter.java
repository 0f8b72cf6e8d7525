/*
 * Adapts a list of DownloadItem entries to divider-grid cells for the dialog menu. Each cell shows
 * the item's state as an icon resource, its path as the label and its progress as a badge, while
 * progress -1 turns the cell into an empty placeholder. Label height depends on a value read once
 * from LanguagePreferences.
 */
package com.main.world.legend.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.widget.BaseAdapter;
import com.main.common.utils.LanguagePreferences;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.database.DownloadItem;

import java.util.List;

/**
 * Grid View Adapter.
 */
public class DialogGridAdapter extends BaseAdapter {

    /**
     * Stored by reference, so the caller's list backs the grid directly.
     */
    private List<DownloadItem> items;

    private Context context;
    /**
     * The LanguagePreferences language value, used as it stands: getView gives names two lines
     * when it equals 4 and one line otherwise.
     */
    private final int columnCount;

    /**
     * Instantiates a new Dialog grid adapter.
     *
     * @param context the context
     * @param items   the items
     */
    public DialogGridAdapter(Context context, List<DownloadItem> items) {
        this.context = context;
        this.items = items;
        columnCount = LanguagePreferences.getInstance().getLanguage();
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GridItemHolder holder;
        if (convertView == null || (convertView != null && null != convertView.getTag())) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_of_dialogplus_gridview_divider_item, parent, false);
            holder = new GridItemHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.badge = convertView.findViewById(R.id.tv_cirlce);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);

        } else {
            holder = (GridItemHolder) convertView.getTag();
        }

        DownloadItem item = items.get(position);

        if (columnCount == 4) {
            holder.name.setLines(2);
        } else {
            holder.name.setLines(1);
        }
        // INVISIBLE rather than GONE keeps the placeholder's space, so the grid keeps its shape;
        // ActionDialog also ignores clicks on these items.
        if (item.getProgress() == -1) {
            convertView.setBackgroundColor(0);
            holder.icon.setVisibility(View.INVISIBLE);
            holder.name.setVisibility(View.INVISIBLE);
            holder.badge.setVisibility(View.INVISIBLE);
        } else {
            holder.icon.setImageResource(item.getState());
            holder.name.setText(item.getPath());
            // Badge rules: progress 0 hides it, 150 shows "99", 5 shows "5", and exactly 1 shows a
            // visible badge with empty text.
            holder.badge.setVisibility(item.getProgress() > 0 ? View.VISIBLE : View.GONE);
            if (item.getProgress() > 99) {
                holder.badge.setText("99");
            } else if (item.getProgress() > 1) {
                holder.badge.setText(item.getProgress() + "");
            } else {
                holder.badge.setText("");
            }
        }
        return convertView;
    }

}
