/*
 * Adapts a list to a RecyclerView using a single holder class, SolidCommonViewHolder, whose layout
 * comes from getItemLayoutId and whose child views are looked up once and then cached. Binding can
 * first slide newly reached rows up from below, then calls bindItem with the item at that
 * position. Clicking a row calls onPositionChanged and then the OnItemClickListener, both with the
 * holder's adapter position.
 */
package com.main.common.component.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 基本适配器
 *
 */

public abstract class SolidRVBaseAdapter<T> extends RecyclerView.Adapter {

    protected List<T> items = new ArrayList<>();
    /**
     * Off by default; set it to true to animate rows as they are first bound.
     */
    protected boolean animateItems = false;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate.
     */
    protected int lastAnimatedPosition = -1;
    protected Context context;
    OnItemClickListener itemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommonViewHolder(parent, viewType);
    }

    public SolidRVBaseAdapter(Context context) {
        this.context = context;
    }

    public SolidRVBaseAdapter(@NonNull Context context, @NonNull List<T> items) {
        this.context = context;
        // Keeps the given list itself rather than a copy, so replaceItems also changes the
        // caller's list.
        this.items = items;
    }

    //创建ViewHolder前,返回ViewHolder需要使用的布局的layoutId
    public abstract int getItemLayoutId(int viewType);


    /**
     * 使用确定的从SolidRVBaseAdapter中获得的itemLayoutId创建SolidCommonViewHolder
     */
    public SolidCommonViewHolder createCommonViewHolder(ViewGroup parent, int viewType) {
        // Uses the parent for layout params but does not attach the view, as RecyclerView
        // requires.
        return new SolidCommonViewHolder(LayoutInflater.from(context).inflate(getItemLayoutId(viewType), parent, false));
    }

    /**
     * 绑定数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        animateItem(holder.itemView, position);
        // The cast holds because onCreateViewHolder only builds SolidCommonViewHolder.
        bindItem((SolidCommonViewHolder) holder, items.get(position));
    }

    /**
     * 绑定item
     */
    protected abstract void bindItem(SolidCommonViewHolder holder, T item);

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 选择性实现,item被点击时会调用
     */
    protected void onPositionChanged(int currentPosition) {

    }

    public class SolidCommonViewHolder extends RecyclerView.ViewHolder {

        private final SparseArray<View> viewCache = new SparseArray<>();

        private View rootView;

        public SolidCommonViewHolder(final View rootView) {
            super(rootView);
            this.rootView = rootView;
            // The position is read at click time, so it follows moves; it can be
            // RecyclerView.NO_POSITION (-1) right after the item is removed.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPositionChanged(getAdapterPosition());
                    // The listener field is read on each click, so a listener set after the
                    // holders exist still applies.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(getAdapterPosition(), view);
                    }
                }
            });
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T findView(int viewId) {
            View view = viewCache.get(viewId);
            // An id that is not found caches null, so the next call searches for it again.
            if (view == null) {
                view = rootView.findViewById(viewId);
                viewCache.put(viewId, view);
            }
            return (T) view;
        }
    }

    /**
     * 替换全部数据
     *
     * @param newItems 要加载的数据
     */
    public void replaceItems(List<T> newItems) {
        // newItems must not be null; lastAnimatedPosition is not reset, so after a replace only
        // rows beyond the old furthest position animate.
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }


    /**
     * 开启动画时,为新出现的item执行进入动画
     */
    private void animateItem(View item, int position) {
        if (!animateItems) {
            return;
        }
        // Only positions past the furthest one animated run the slide, so after rows 0..5,
        // rebinding 3 does nothing while binding 6 animates.
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            // The view starts a full screen height down and slides up to its place.
            item.setTranslationY(CommonUtils.getScreenHeight(context));
            // Waits 100 ms, then takes 300 ms, slowing down sharply near the end with a decelerate
            // factor of 3.
            item.animate()
                    .translationY(0)
                    .setStartDelay(100)
                    .setInterpolator(new DecelerateInterpolator(3.f))
                    .setDuration(300)
                    .start();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
