/*
 * Supplies the rows that list the files inside a torrent, one TorrentFile per row with its icon,
 * path and size text. getView inflates a row on first use and keeps its TorrentViewHolder as the
 * view tag for reuse. bindData then fills the row. A checkbox appears only for files marked wanted
 * and reflects the file's selected flag; the adapter reads that flag but never changes it. clear
 * drops the inflater and empties the list.
 */
package com.main.disk.file.lixian.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.disk.file.lixian.model.TorrentFile;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

/**
 * A torrent information adapter.
 */
public class TorrentInfoAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Backing list returned by getItems; callers fill it and then notify the adapter.
     */
    private ArrayList<TorrentFile> items = new ArrayList<TorrentFile>();

    public TorrentInfoAdapter(Activity context) {
        inflater = LayoutInflater.from(context);
    }

    public ArrayList<TorrentFile> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public TorrentFile getItemAt(int position) {
        // A position out of range throws from the list; null comes back only when the list
        // reference is null.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TorrentViewHolder h;
        if (convertView == null) {
            h = new TorrentViewHolder(this);
            view = initViews(h);
            view.setTag(h);
        } else {
            view = convertView;
            h = (TorrentViewHolder) view.getTag();
        }
        bindData(h, position);
        return view;
    }

    /**
     * bind the view data.
     *
     * @param h        the torrent view holder.
     * @param position the item position.
     */
    private void bindData(TorrentViewHolder h, int position) {
        TorrentFile item = getItemAt(position);
        // Files not marked wanted have their checkbox hidden; wanted files show their selected
        // flag in the checkbox.
        if (item.isWanted()) {
            h.checkbox.setVisibility(View.VISIBLE);
            if (item.isSelected()) {
                h.checkbox.setChecked(true);
            } else {
                h.checkbox.setChecked(false);
            }
        } else {
            h.checkbox.setVisibility(View.GONE);
        }

        h.icon.setImageResource(item.getFileIcon());
        // The file's path is shown as the row title, not only a bare file name.
        h.name.setText(item.getPath());
        h.info.setText(item.getSizeText());
    }

    /**
     * initialize the views.
     *
     * @param h the torrent view holder.
     */
    private View initViews(TorrentViewHolder h) {
        View view = inflater.inflate(R.layout.layout_of_torrent_info_list_item, null);
        h.icon = (ImageView) view.findViewById(R.id.icon);
        h.checkbox = (CheckBox) view.findViewById(R.id.checkbox);
        h.name = (TextView) view.findViewById(R.id.name);
        h.info = (TextView) view.findViewById(R.id.info);
        return view;
    }

    /**
     * Afterwards getView can no longer inflate new rows, because the inflater is null.
     */
    public void clear() {
        inflater = null;
        if (items != null) {
            items.clear();
        }
    }
}
