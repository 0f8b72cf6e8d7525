/*
 * Grid adapter for the user's subscribed forum categories. Each cell shows the category's name and
 * is checked when its cid matches selectedId. In edit mode, each cell also shows a cancel button,
 * except at positions recorded through selectPositions, so those entries cannot be removed there.
 * A cancel tap passes the item to deleteItem and then to deleteListener, and getSelectedIds joins
 * the cids of whatever items remain.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.view.dynamicgrid.DynamicGridAdapter;
import com.main.world.circle.model.ForumBrief;
import com.oblefen.androidclient.R;

/**
 * 我的订阅选中的标签adapter
 */
public class HotSubscribeSelectedAdapter extends DynamicGridAdapter<ForumBrief> {

    /**
     * Each recorded position is stored as both key and value, so a lookup that returns the
     * position itself means that position was recorded.
     */
    public SparseIntArray selectedPositions = new SparseIntArray(2); //记录被选中的位置

    boolean editMode = false;
    String selectedId;

    public OnDeleteItemListener deleteListener;

    public HotSubscribeSelectedAdapter(Context context) {
        // The column count is read from the column_count integer resource, so it can differ
        // between resource configurations.
        super(context, context.getResources().getInteger(R.integer.column_count));
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    /**
     * 选择位置
     *
     * @param positions 不能选择的位置
     */
    public void selectPositions(int... positions) {
        // Stores each passed position mapped to itself.
        // For example, selectPositions(4, 7) records 4 and 7.
        for (int i = 0; i < positions.length; i++) {
            selectedPositions.put(positions[i], positions[i]);
        }

        notifyDataSetChanged();
    }

    /**
     * 当前位置是否支持被选中
     *
     * @param position 位置
     * @return 是否能够被选中
     */
    public boolean isSelected(int position) {
        // Positions that were never recorded return the default -1, so this is true for any
        // recorded position of zero or more.
        return selectedPositions.get(position, -1) >= 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_hot_subscribe, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ForumBrief brief = getItem(position);

        holder.textView.setText(brief.name);
        // equalsIgnoreCase returns false for a null selectedId, so no cell is checked until
        // setSelectedId has been called.
        holder.textView.setChecked(brief.cid.equalsIgnoreCase(selectedId));

        // Reset on every bind because convertView may be a recycled row from another position.
        convertView.setClickable(false);

        if (editMode) {
            // get() with a default of -1 never matches a position that was not recorded.
            if (position == selectedPositions.get(position, -1)) {
                holder.cancelBtn.setVisibility(View.GONE);
                convertView.setClickable(false);
            } else {
                holder.cancelBtn.setVisibility(View.VISIBLE);
            }
        } else {
            holder.cancelBtn.setVisibility(View.GONE);
        }
        // The listener is reassigned on each bind, so a recycled row deletes the brief it
        // currently shows and not the one it was first built for.
        holder.cancelBtn.setOnClickListener(v -> removeItem(brief, v));

        return convertView;
    }

    private void removeItem(ForumBrief brief, View v) {
        deleteItem(brief);
        if (deleteListener != null) {
            deleteListener.onDeleteItem(brief);
        }
    }

    class ViewHolder {
        @BindView(R.id.tv_subscribe_category_name)
        CheckedTextView textView;

        @BindView(R.id.ib_btn_cancel)
        ImageButton cancelBtn;

        /**
         * Stores itself as the view's tag so getView can reuse it for recycled rows; the cancel
         * button starts hidden until getView decides its visibility.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
            cancelBtn.setVisibility(View.GONE);
        }
    }


    /**
     * Appends every item's cid in order, each followed by a comma. For example, cids "3" and "8"
     * give "3,8," and an empty grid gives "".
     */
    public String getSelectedIds() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0, count = getCount(); i < count; i++) {
            sb.append(getItem(i).cid);
            sb.append(",");
        }
        return sb.toString();
    }

    public void setEditMode(boolean editMode) {
        // Redraws only when the mode actually changes.
        if (this.editMode != editMode) {
            this.editMode = editMode;
            notifyDataSetChanged();
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setDeleteListener(OnDeleteItemListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
