/*
 * Shows lifetime menu categories as rows of title and count, marks one row as selected and passes
 * row taps to a listener. Callers fill the adapter with setItems, then may rename or remove
 * entries by id, and each of these redraws every row. The selected id is a plain string compared
 * on each bind, so setSelectedId alone changes nothing on screen until the next refresh.
 */
package com.main.disk.file.file.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.main.life.lifetime.model.LifetimeMenuModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecordCategoryAdapter extends RecyclerView.Adapter<RecordCategoryAdapter.ViewHolder> {

    private OnLifeItemClickListener listener;
    private List<LifetimeMenuModel> items;
    /**
     * Null or empty means no explicit choice, and then the row with id "0" is drawn as selected.
     */
    public String selectedId;
    private boolean showAllCounts = false; // 是否显示分类的所有数量

    public RecordCategoryAdapter() {
        this.items = new ArrayList<>();
    }

    public void setShowAllCounts(boolean showAllCounts) {
        this.showAllCounts = showAllCounts;
        notifyDataSetChanged();
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the passed list are not
     * seen, though the model objects themselves are shared.
     */
    public void setItems(List<LifetimeMenuModel> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first row whose id matches. If that row was selected, the selection falls
     * back to the "0" row. An unknown id changes nothing and triggers no refresh.
     */
    public void removeCategory(String id) {
        for (Iterator<LifetimeMenuModel> iterator = items.iterator(); iterator.hasNext(); ) {
            LifetimeMenuModel next = iterator.next();
            if (next.getId().equals(id)) {
                if (id.equals(selectedId)) {
                    selectedId = "";
                }
                // Removing through the iterator keeps the loop from throwing
                // ConcurrentModificationException.
                iterator.remove();
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Sets the new title on the matching model object itself, so anything else holding that object
     * sees the change too.
     */
    public void renameCategory(String id, String name) {
        for (LifetimeMenuModel item : items) {
            if (item.getId().equals(id)) {
                item.setTitle(name);
                notifyDataSetChanged();
                return;
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_record_category, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    public void bindItemViewHolder(ViewHolder vh, int position) {
        LifetimeMenuModel menuModel = items.get(position);
        // With showAllCounts off, the row with id "-30" shows "*" in place of its count. For
        // example, a badge count of 12 shows "*" there, and shows "12" once the flag is on.
        if (!showAllCounts) {
            if (menuModel.getId().equals("-30")) {
                vh.tvNumber.setText("*");
            } else {
                vh.tvNumber.setText(String.valueOf(menuModel.getBadgeCount()));
            }
        }else {
            vh.tvNumber.setText(String.valueOf(menuModel.getBadgeCount()));
        }
        vh.tvTitle.setText(menuModel.getTitle());
        boolean isSelectedCategory;
        if (TextUtils.isEmpty(selectedId)) {
            isSelectedCategory = "0".equals(menuModel.getId());
        } else {
            isSelectedCategory = selectedId.equals(menuModel.getId());
        }
        vh.itemView.setSelected(isSelectedCategory);
        vh.tvTitle.setSelected(isSelectedCategory);
        vh.tvNumber.setSelected(isSelectedCategory);

        // The listener is attached again on every bind, so it always captures the model now shown
        // in this recycled row.
        vh.itemView.setOnClickListener(v -> dispatchItemClick(menuModel, v));

    }

    private void dispatchItemClick(LifetimeMenuModel model, View view) {
        if (listener != null) listener.onItemClick(model);
    }

    /**
     * 添加点击事件
     */
    public void setOnItemClickListener(OnLifeItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends BaseRecycleViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_number)
        TextView tvNumber;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
