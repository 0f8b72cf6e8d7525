/*
 * Keeps items in a public list and serves them to a ListView, leaving subclasses to map each
 * position to a view type, a layout and a ViewHolderBase. getView creates a view only when none is
 * recycled. It first offers createItemView, falls back to inflating getLayoutResId, then binds
 * through the holder and calls onItemBound. The mutators edit the list and then call
 * notifyDataSetChanged, except where needUpdate is passed as false.
 */
package com.main.common.component.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装一个多类型的adapter
 */
public abstract class MultiTypeListAdapter<T> extends BaseAdapter {

    public Context context;
    public List<T> data;
    /**
     * Set only by replaceItems(list, tag); nothing here reads it.
     */
    public String tag;

    public MultiTypeListAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    //数据个数
    @Override
    public int getCount() {
        return data.size();
    }

    //获取数据
    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever items are inserted or removed.
        return position;
    }

    /***
     * 添加数据
     */
    public void addItem(T item) {
        // A null item is ignored here, with no notify; the two-argument form below adds it.
        if (item == null) {
            return;
        }
        data.add(item);
        notifyDataSetChanged();
    }

    /**
     * 添加元素
     */
    public void addItem(T item, boolean needUpdate) {
        // No null check here: a null item is added.
        data.add(item);
        if (needUpdate) {
            notifyDataSetChanged();
        }
    }

    /**
     * The list must not be null, because ArrayList.addAll throws on null.
     */
    public void addItems(List<T> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    /** Same as {@link #addItems(List)}. */
    public void addAll(List<T> list) {
        addItems(list);
    }

    /** Same as {@link #replaceItems(List)}. */
    public void setData(List<T> list) {
        replaceItems(list);
    }

    //修改集合内的元素

    public void setItem(int position, T item, boolean needUpdate) {
        // position must lie in 0..size-1; a null item leaves the list unchanged and notifies
        // nothing.
        if (item == null) {
            return;
        }
        data.set(position, item);
        if (needUpdate) {
            notifyDataSetChanged();
        }

    }

    //添加数据
    public void addItems(int position, List<T> list) {
        if (list == null) {
            return;
        }
        // position may equal size to append at the end; anything larger makes addAll throw.
        data.addAll(position, list);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        if (item == null) {
            return;
        }
        // Removes the first element equal by equals(); the notify runs even when nothing matched.
        data.remove(item);
        notifyDataSetChanged();
    }

    public void removeItemAt(int position) {
        // The int overload of List.remove removes by index, not by value.
        data.remove(position);
        notifyDataSetChanged();
    }

    public void replaceItems(List<T> list) {
        if (list == null) {
            return;
        }
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void replaceItems(List<T> list, String tag) {
        if (list == null) {
            return;
        }
        data.clear();
        data.addAll(list);
        this.tag = tag;
        notifyDataSetChanged();
    }


    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // Returns the live list; edits made through it show only after a manual
        // notifyDataSetChanged.
        return data;
    }

    public abstract int getLayoutResId(int viewType);

    /**
     * 创建ViewHolder
     */
    public abstract ViewHolderBase createViewHolder(View view, int type);

    protected View createItemView(final int position, ViewGroup parent, int layoutResId) {
        // Returning null makes getView inflate getLayoutResId instead.
        return null;
    }

    @Override
    public abstract int getItemViewType(int position);

    public void onItemBound(int position) {

    }


    @Override
    public final View getView(final int position, View view, ViewGroup parent) {
        int layoutType = getItemViewType(position);
        ViewHolderBase viewHolder;

        // Only a fresh view gets a holder from createViewHolder; a recycled view yields whatever
        // its tag holds, and this method never sets the tag.
        if (view == null) {
            view = createItemView(position, parent, getLayoutResId(layoutType));
            if (view == null) {
                view = LayoutInflater.from(context).inflate(getLayoutResId(layoutType), null);
            }

            viewHolder = createViewHolder(view, layoutType);

        } else {
            viewHolder = (ViewHolderBase) view.getTag();
        }
        // A null holder skips bindItem, but onItemBound still runs for the position.
        if (viewHolder != null) {
            viewHolder.bindItem(position);
        }
        onItemBound(position);

        return view;
    }

}
