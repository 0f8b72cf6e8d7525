/*
 * Feeds a grid with one cell per DownloadItem, taken from a copy of the list given at
 * construction. getView inflates a cell only when no recycled view is passed in, caches its icon,
 * name and label in a DividerViewHolder stored as the view's tag, and keeps the cell's original
 * background under a second tag. Each call then fills the cell from its item: progress -1 blanks
 * it, otherwise the state gives the icon resource and the path gives the text. A language value
 * read once in the constructor sets how many lines the name gets.
 */
package com.oblefen.androidclient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.utils.LanguagePreferences;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.database.DownloadItem;

import java.util.ArrayList;
import java.util.List;

public class DividerGridAdapter extends BaseAdapter {
    List<DownloadItem> items = new ArrayList<DownloadItem>();
    private Context context;
    private int columns;
    private final int spanCount;

    public DividerGridAdapter(Context context, List<DownloadItem> items, int columns) {

        this.context = context;

        this.columns = columns;
        // A null list leaves the adapter empty; otherwise the references are copied, so later
        // changes to the caller's list are not seen here.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        // Read only once, so a language change after construction does not reach this adapter; a
        // value of 3 gives names two lines in getView.
        spanCount = LanguagePreferences.getInstance().getLanguage();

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

        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_of_dialogplus_gridview_divider_item, null);
            DividerViewHolder dividerHolder = new DividerViewHolder(this);
            dividerHolder.icon = (ImageView) view.findViewById(R.id.icon);
            dividerHolder.name = (TextView) view.findViewById(R.id.name);
            dividerHolder.circleLabel = (TextView) view.findViewById(R.id.tv_cirlce);

            view.setTag(dividerHolder);
            // Keeps the inflated background so the else branch below can put it back after a -1
            // item turned this recycled cell transparent.
            view.setTag(R.id.icon, view.getBackground());
        }

        DividerViewHolder holder = (DividerViewHolder) view.getTag();

        DownloadItem item = items.get(position);
        if (spanCount == 3) {
            holder.name.setLines(2);
        } else {
            holder.name.setLines(1);
        }
        // Progress -1 hides icon, name and label; the else branch restores them, so a
        // recycled view shows them again.
        if (item.getProgress() == -1) {
            view.setBackgroundColor(Color.TRANSPARENT);
            holder.icon.setVisibility(View.INVISIBLE);
            holder.name.setVisibility(View.INVISIBLE);
            holder.circleLabel.setVisibility(View.GONE);
        } else {
            view.setBackgroundDrawable((android.graphics.drawable.Drawable) view.getTag(R.id.icon));
            holder.icon.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.VISIBLE);
            // The label shows only for positive progress, e.g. 5, and is gone for 0.
            holder.circleLabel.setVisibility(item.getProgress() > 0 ? View.VISIBLE : View.GONE);
            holder.icon.setImageResource(item.getState());
            holder.name.setText(item.getPath());
        }

        // the code of dealing with divider
        if (columns == 0) {
            return view;
        }
        int lastLineNum = (items.size() - 1) / columns;
        int currentLineNum = position / columns;
        return view;
    }
}
