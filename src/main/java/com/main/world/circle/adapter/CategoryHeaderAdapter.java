/*
 * Binds each category name into a checkable header cell and keeps a single selected position,
 * starting at 0. setSelectedPosition stores a new index and invalidates the list. indexOfId finds
 * an index by category id and stores it without notifying. bindView checks only the row whose
 * position equals the stored index.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.world.circle.model.Category;
import com.main.world.circle.view.CustomCheckedTextView;
import com.oblefen.androidclient.R;

public class CategoryHeaderAdapter extends SimpleListAdapter<Category> {

    /**
     * Not range-checked against the item count; a value past the end simply leaves no cell
     * checked.
     */
    int selectedPosition = 0;

    public CategoryHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        CustomCheckedTextView textView = holder.findView(R.id.tv_category);
        ImageView moreView = holder.findView(R.id.iv_more);
        textView.setText(getItem(position).getName());
        textView.setChecked(selectedPosition == position);
        return convertView;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Invalidating the data set makes the list rebuild its rows, so the checked state is
        // redrawn for every visible cell.
        notifyDataSetInvalidated();
    }

    /**
     * Compares id with each category id turned into a string and returns the first matching
     * position, e.g. ids 5, 9, 12 with "9" gives 1; an empty id or no match returns the previous
     * selection unchanged, and no refresh is triggered here.
     */
    public int indexOfId(String id) {
        if (TextUtils.isEmpty(id)) {
            return selectedPosition;
        }
        int count = getCount();
        for (int i = 0; i < count; i++) {
            if (id.equals(String.valueOf(getItem(i).getCategoryId()))) {
                selectedPosition = i;
                break;
            }
        }
        return selectedPosition;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_header_category;
    }
}
