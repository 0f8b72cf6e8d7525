/*
 * Adapts a list of category items for a draggable grid whose column count comes from resources,
 * drawing each item as a checkable label with a cancel button. A label is checked when its id
 * matches selectedId, ignoring case. In edit mode the cancel button shows on every cell except
 * positions given to markSelected. Pressing cancel removes the item through the grid base class
 * and then tells the listener. Each setter that changes what cells show calls notifyDataSetChanged
 * so visible cells redraw.
 */
package com.oblefen.androidclient.circle.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.model.CategoryItem;

public class HotSubscribeSelectedAdapter extends com.oblefen.androidclient.view.dynamicgrid.DynamicGridAdapter<CategoryItem> {

    String selectedId;
    // 这些位置上的item隐藏取消按钮
    public SparseIntArray selectedPositions = new SparseIntArray(2);

    // 是否为编辑模式
    boolean editMode = false;

    public OnCancelListener listener;

    public HotSubscribeSelectedAdapter(Context context) {
        super(context, context.getResources().getInteger(R.integer.column_count));
    }

    public void setSelectedId(String id) {
        this.selectedId = id;
        notifyDataSetChanged();
    }

    /**
     * 标记这些位置上的item不能删除
     */
    public void markSelected(int... positions) {
        for (int i = 0; i < positions.length; i++)
            selectedPositions.put(positions[i], positions[i]);
        notifyDataSetChanged();
    }

    public boolean isPositionSelected(int position) {
        // The stored values are the positions themselves, so any position marked by markSelected
        // (0 or more) reads back as at least 0, while unmarked positions get the -1 default. No
        // method here clears the marks, so they stay tied to positions even after items move or
        // are removed.
        return selectedPositions.get(position, -1) >= 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_hot_subscribe, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CategoryItem item = (CategoryItem) getItem(position);
        holder.textView.setText(item.name);
        holder.textView.setChecked(item.id.equalsIgnoreCase(selectedId));

        convertView.setClickable(false);
        if (editMode) {
            // Only positions passed to markSelected count as marked here.
            if (isPositionSelected(position)) {
                holder.cancelBtn.setVisibility(View.GONE);
                convertView.setClickable(false);
            } else {
                holder.cancelBtn.setVisibility(View.VISIBLE);
            }
        } else {
            holder.cancelBtn.setVisibility(View.GONE);
        }

        // A fresh listener is set on every getView call, so a recycled cell cancels the item now
        // at its position, not the one it showed before.
        holder.cancelBtn.setOnClickListener(v -> {
            removeItem(item);
            if (listener != null) {
                listener.onItemCancel(item);
            }
        });

        return convertView;
    }

    /**
     * 获取所有选中的子分类ID
     */
    public String getSelectedIds() {
        // Joins ids in grid order with a comma after each one, so ids a and b give "a,b," and an
        // empty grid gives an empty string.
        StringBuffer sb = new StringBuffer();
        int count = getCount();
        for (int i = 0; i < count; i++) {
            sb.append((getItem(i)).id).append(",");
        }
        return sb.toString();
    }

    public void setEditMode(boolean editMode) {
        if (this.editMode != editMode) {
            this.editMode = editMode;
            notifyDataSetChanged();
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.listener = listener;
    }

    public interface OnCancelListener {
        void onItemCancel(CategoryItem item);
    }

    class ViewHolder {

        @BindView(R.id.tv_subscribe_category_name)
        CheckedTextView textView;
        @BindView(R.id.ib_btn_cancel)
        ImageButton cancelBtn;

        /**
         * Storing the holder as the view's tag lets getView reuse it from a recycled convertView;
         * the cancel button starts hidden until getView decides.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
            cancelBtn.setVisibility(View.GONE);
        }
    }
}
