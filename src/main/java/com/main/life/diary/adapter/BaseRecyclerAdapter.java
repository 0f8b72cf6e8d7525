/*
 * Base RecyclerView adapter that keeps a list of items, maps positions to a small set of view
 * types and routes holder creation by type. onCreateViewHolder hands each type to
 * dispatchCreateViewHolder. That method builds header and footer holders by wrapping headerView or
 * footerView in a FrameLayout, asks subclasses for content and empty holders, and treats unknown
 * types as content. Binding delegates to the holder's bindView with its stored root view.
 * getItemCount also refreshes isEmpty, which getItemViewType reads, so the count must be computed
 * before types are asked for.
 */
package com.main.life.diary.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础的抽象的RecyclerView的adapter
 */

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter$BaseViewHolder> {
    /**
     * Type codes returned by getItemViewType and switched on in dispatchCreateViewHolder;
     * subclasses use the same values as their own switch cases.
     */
    protected final int typeFooter = 1; // 脚部
    protected final int typeItem = 2; // 内容
    protected final int typeHeader = 3; // 头部
    protected final int typeEmpty = 4; // 空态
    protected View headerView, footerView;
    protected boolean hasHeader;
    protected boolean hasFooter;
    public final Context context;
    protected List<T> items = new ArrayList<>();
    /**
     * emptyViewEnabled starts true, and the placeholder row appears only when it is false and
     * items is empty; isEmpty is rewritten by every getItemCount call.
     */
    protected boolean emptyViewEnabled;
    protected boolean isEmpty;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        this.emptyViewEnabled = true;
    }

    protected abstract BaseRecyclerAdapter$BaseViewHolder createEmptyViewHolder(ViewGroup parent);


    @Override
    public BaseRecyclerAdapter$BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return dispatchCreateViewHolder(parent, viewType);
    }


    public BaseRecyclerAdapter$BaseViewHolder dispatchCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecyclerAdapter$BaseViewHolder holder;
        // Example: typeFooter (1) goes to createFooterHolder, typeHeader (3) to
        // createHeaderHolder, typeEmpty (4) to the subclass's empty holder, and typeItem (2) or
        // any unlisted value to createContentViewHolder.
        switch (viewType) {
            case typeFooter:
                holder = createFooterHolder(viewType);
                break;
            case typeItem:
                holder = createContentViewHolder(parent, viewType);
                break;
            case typeHeader:
                holder = createHeaderHolder(viewType);
                break;
            case typeEmpty:
                holder = createEmptyViewHolder(parent);
                break;
            default:
                holder = createContentViewHolder(parent, viewType);
                break;
        }
        return holder;
    }


    public abstract BaseRecyclerAdapter$BaseViewHolder createContentViewHolder(ViewGroup parent, int viewType);

    @Nullable
    protected BaseRecyclerAdapter$BaseViewHolder createHeaderHolder(int viewType) {
        if (viewType == typeHeader) {
            // The wrapper spans the parent's width, wraps its content height and centres
            // headerView; addView needs headerView to have no parent yet, so it can sit in only
            // one holder at a time.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            FrameLayout layout = new FrameLayout(context);
            layout.setLayoutParams(params);
            layout.addView(headerView);
            return new BaseRecyclerHeaderHolder(this, layout);
        }
        // Any type other than typeHeader gets null.
        return null;
    }

    @Nullable
    protected BaseRecyclerAdapter$BaseViewHolder createFooterHolder(int viewType) {
        if (viewType == typeFooter) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            FrameLayout layout = new FrameLayout(context);
            layout.setLayoutParams(params);
            layout.addView(footerView);
            return new BaseRecyclerFooterHolder(this, layout);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // isEmpty is read before getItemCount() runs, so it holds the value from the previous
        // count; only a single placeholder row gets typeEmpty, and every other row gets typeItem.
        return isEmpty && getItemCount() == 1 ? typeEmpty : typeItem;// 特殊的类型清重写该方法
    }


    @Override
    public void onBindViewHolder(BaseRecyclerAdapter$BaseViewHolder holder, int position) {
        holder.bindView(holder.view, position);
    }

    @Override
    public int getItemCount() {
        // Worked cases: 3 items give 3 rows; 0 items with emptyViewEnabled still true give 0 rows;
        // 0 items after addItems, which turns emptyViewEnabled off, give 1 placeholder row and set
        // isEmpty. The header and footer flags leave the count unchanged.
        int count = items.size();
        if (!emptyViewEnabled && count == 0) {
            isEmpty = true;
            count += 1;
        } else {
            isEmpty = false;
        }
        if (hasHeader) {
        }
        if (hasFooter) {
        }
        return count;
    }

    public T getItem(int position) {
        // Throws for any position at or past items.size(), including the placeholder row when
        // items is empty.
        return items.get(position);
    }

    public void setEmptyViewEnabled(boolean emptyViewEnabled) {
        this.emptyViewEnabled = emptyViewEnabled;
    }

    public boolean isEmptyViewEnabled() {
        return emptyViewEnabled;
    }

    public void setHeaderView(View headerView) {
        // Only the first call while headerView is null takes effect; later calls keep the first
        // view.
        if (this.headerView == null) {
            this.headerView = headerView;
            this.hasHeader = true;
        }
    }

    public List<T> getItems() {
        // Recreates the list if a subclass set it to null, so callers get a non-null list backed
        // by the adapter.
        if (items == null)
            items = new ArrayList<>();
        return items;
    }

    public void addItems(List<T> items) {
        if (this.items == null)
            this.items = new ArrayList<T>();
        // Appends rather than replaces; turning emptyViewEnabled off here is what lets a later
        // empty list show the placeholder row.
        this.items.addAll(items);
        setEmptyViewEnabled(false);
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        // Replaces the contents in place and keeps the same list object; when items is null
        // nothing changes and no change is notified. Unlike addItems, it leaves emptyViewEnabled
        // as it is.
        if (this.items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

}
