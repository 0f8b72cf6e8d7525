/*
 * Backs a ListView with a list and a single layout. For a new row, getView calls createView and
 * attaches a new ViewHolder as the row's tag; on reuse it takes the holder back from the tag, then
 * hands both to bindView. Mutators change the list and call notifyDataSetChanged; the add and
 * replace methods drop null input, and addItems also ignores an empty list.
 */
package com.main.common.component.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter基类
 */

public abstract class SimpleListAdapter<T> extends BaseAdapter {

    public Context context;
    protected List<T> data;
    public String tag = null;


    public SimpleListAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when rows move.
        return (long) position;
    }

    public void addItems(List<T> list) {
        // An empty list returns without a notify, whereas replaceItems with an empty list clears
        // the data.
        if (list == null || list.isEmpty()) {
            return;
        }
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        if (item == null) {
            return;
        }
        data.add(item);
        notifyDataSetChanged();
    }

    //交换集合中的元素
    public void swapItems(int startIndex, int endIndex, boolean needUpdate) {
        int size = data.size();
        // Indexes must not be negative; an index at or past size, or two equal indexes, leave the
        // list untouched, and [a,b,c] swapped at 0 and 2 becomes [c,b,a].
        if (startIndex < size && endIndex < size && startIndex != endIndex) {
            T item = getItem(startIndex);
            data.set(startIndex, getItem(endIndex));
            data.set(endIndex, item);
            if (needUpdate) {
                notifyDataSetChanged();
            }
        }
    }

    public List<T> getData() {
        return data;
    }

    public void removeItem(T item) {
        // Removes the first equal element; the notify runs even when nothing matched.
        data.remove(item);
        notifyDataSetChanged();
    }

    public void removeItemAt(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    public void replaceItems(List<T> list) {
        if (list != null) {
            data.clear();
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }


    public abstract View bindView(final int position, View convertView, ViewHolder viewHolder);

    public View createView(Context context, ViewGroup parent) {
        // Inflated without a parent; override this to build rows another way.
        return View.inflate(context, getLayoutResId(), null);
    }

    //返回布局
    public abstract int getLayoutResId();


    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = createView(context, viewGroup);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The ListView shows whatever bindView returns, so it may hand back a different view.
        return bindView(position, convertView, viewHolder);

    }
}
