package com.oblefen.androidclient.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.main.common.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The storage roots a download path can be set on. Each row is a root path; outside choose mode
 * the current download root is checked.
 */
public class DownloadPathAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> paths = new ArrayList<>();
    /**
     * True when the user picks a root to browse (no row is marked as current).
     */
    private boolean chooseMode;

    public DownloadPathAdapter(Context context) {
        this.context = context;
    }

    public void setChooseMode(boolean chooseMode) {
        this.chooseMode = chooseMode;
    }

    public void setData(ArrayList<String> list) {
        paths.clear();
        if (list != null) {
            paths.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public String getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            int layout = chooseMode ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_single_choice;
            view = (TextView) LayoutInflater.from(context).inflate(layout, parent, false);
        }
        String path = getItem(position);
        view.setText(path);
        if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setChecked(holds(path, CommonUtils.getDownloadPath(context)));
        }
        return view;
    }

    /**
     * Whether the saved download path is this storage root or lies under it: a secondary card is
     * saved as the app's own folder on it.
     */
    public static boolean holds(String root, String savedPath) {
        return savedPath != null && (savedPath.equals(root) || savedPath.startsWith(root + File.separator));
    }
}
