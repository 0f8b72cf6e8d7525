/*
 * Supplies one view per DownloadItem from a copy of the list given at construction, using the
 * file-share item layout. A cell is inflated only when no recycled view is passed in, with its
 * icon, name and label cached in a FileShareViewHolder set as the view's tag and its original
 * background saved under a second tag. Each getView call then fills the cell from the item, where
 * progress -1 blanks it and any other value shows the state icon and path.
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

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.database.DownloadItem;

import java.util.ArrayList;
import java.util.List;

public class FileShareAdapter extends BaseAdapter {

    private Context context;
    private List<DownloadItem> items = new ArrayList<DownloadItem>();

    public FileShareAdapter(Context context, List<DownloadItem> items) {
        this.context = context;
        // A null list leaves the adapter empty; otherwise the references are copied, so later
        // edits to the caller's list are not seen.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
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
            view = LayoutInflater.from(context).inflate(R.layout.layout_of_dialogplus_fileshare_item, null);
            FileShareViewHolder holder = new FileShareViewHolder(this);
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.circleLabel = (TextView) view.findViewById(R.id.tv_cirlce);
            view.setTag(holder);
            // Saved so a regular row can restore the background that an earlier placeholder on
            // this recycled view made transparent.
            view.setTag(R.id.icon, view.getBackground());
        }
        FileShareViewHolder holder = (FileShareViewHolder) view.getTag();

        DownloadItem item = items.get(position);
        holder.icon.setImageResource(item.getState());
        holder.name.setText(item.getPath());

        // Placeholder rows hide icon, name and label; regular rows make them visible again.
        if (item.getProgress() == -1) {
            view.setBackgroundColor(Color.TRANSPARENT);
            holder.icon.setVisibility(View.INVISIBLE);
            holder.name.setVisibility(View.INVISIBLE);
            holder.circleLabel.setVisibility(View.GONE);
        } else {
            view.setBackgroundDrawable((android.graphics.drawable.Drawable) view.getTag(R.id.icon));
            // The label shows only for positive progress, e.g. 5, and is gone for 0.
            holder.circleLabel.setVisibility(item.getProgress() > 0 ? View.VISIBLE : View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.name.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(item.getState());
            holder.name.setText(item.getPath());
        }
        return view;
    }
}
