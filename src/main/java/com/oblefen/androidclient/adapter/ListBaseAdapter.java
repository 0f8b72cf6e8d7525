/*
 * Generic base adapter keeping rows in an ArrayList that subclasses change through replace,
 * append, insert and clear helpers, which notify observers of changes; getView is left to
 * subclasses.
 */
package com.oblefen.androidclient.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public abstract class ListBaseAdapter<T> extends BaseAdapter {

    protected Activity activity;
    protected ArrayList<T> items = new ArrayList();
    protected ListView listView;

    public ListBaseAdapter(Activity activity) {
        this.activity = activity;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
    }

    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public long getItemId(int position) {
        // Ids follow the position, so they shift after insertItems.
        return position;
    }

    public Object getItem(int position) {
        return this.items == null ? null : this.items.get(position);
    }

    /**
     * A null list makes addAll throw after the old items were already cleared.
     */
    public void replaceItems(List<T> list) {
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; edits through it send no notification.
     */
    public ArrayList<T> getItems() {
        return this.items;
    }

    public void appendItems(ArrayList<T> arrayList) {
        // Null or empty input changes nothing and notifies nobody.
        if (arrayList != null && arrayList.size() != 0) {
            this.items.addAll(arrayList);
            notifyDataSetChanged();
        }
    }

    public void insertItems(ArrayList<T> arrayList) {
        // Keeps order at the front: [a,b] plus [x,y] becomes [x,y,a,b].
        for (int i = 0; i < arrayList.size(); i++) {
            this.items.add(i, arrayList.get(i));
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        if (this.items != null) {
            this.items.clear();
            notifyDataSetChanged();
        }
    }
}
