/*
 * Adapter base for paged diary lists in which each item's getPageCount() serves directly as its
 * view type, with an optional extra slot at the end when showFooter is set. Holder creation asks
 * the subclass first for every type. For the extra slot it then returns a holder wrapping
 * headerView in a FrameLayout. Binding passes only the position to the holder.
 */
package com.main.life.diary.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.main.life.diary.model.PagedDiaryModel;

import java.util.List;

/**
 * 日志列表有分头，分尾和具体条目的显示页面配置holder对象
 */

public abstract class BaseStickHeadAdapter<T extends PagedDiaryModel> extends RecyclerView.Adapter<BaseStickHeadAdapter$BaseViewHolder> {
    protected View headerView;
    List<T> items;
    protected Context context;
    boolean showFooter;

    public abstract BaseStickHeadAdapter$BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public BaseStickHeadAdapter$BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return dispatchCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 3 items with showFooter give a count of 4, and position 3 gets type 5;
        // getPageCount values double as view types, so an item returning 5 is handled like that
        // slot.
        if (showFooter && position >= items.size()) {
            return 5;
        }
        return items.get(position).getPageCount();
    }

    public BaseStickHeadAdapter$BaseViewHolder dispatchCreateViewHolder(ViewGroup parent, int viewType) {
        // createItemViewHolder runs for every type, 5 included, and its result is dropped for 5,
        // so subclasses must accept that value without failing.
        BaseStickHeadAdapter$BaseViewHolder holder = createItemViewHolder(parent, viewType);
        if (viewType == 5) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            FrameLayout layout = new FrameLayout(context);
            layout.setLayoutParams(params);
            layout.addView(headerView);
            return new BaseStickHeadHeaderHolder(this, layout);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(BaseStickHeadAdapter$BaseViewHolder holder, int position) {
        holder.bindItem(position);
    }

    @Override
    public int getItemCount() {
        // items is read without a null check, so it must be assigned before RecyclerView asks for
        // the count.
        return showFooter ? items.size() + 1 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

}
