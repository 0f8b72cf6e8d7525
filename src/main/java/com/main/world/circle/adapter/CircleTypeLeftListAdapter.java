/*
 * Left-hand list of circle type names in which the row at selectedPosition is shown checked. The
 * position defaults to 0, so the first row is checked until a caller picks another.
 * setSelectedPosition stores any index without a range check.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.world.circle.model.CategoryNode2;
import com.oblefen.androidclient.R;

public class CircleTypeLeftListAdapter extends SimpleListAdapter<CategoryNode2>  {

    private int selectedPosition = 0;

    public CircleTypeLeftListAdapter(Context context) {
        super(context);
    }

    @Override
    public View bindView(final int position, View convertView, ViewHolder holder) {

        CheckedTextView tvCircleTypeName = (CheckedTextView)holder.findView(R.id.tv_circle_type_name);

        tvCircleTypeName.setText(getItem(position).getName());
        tvCircleTypeName.setChecked(selectedPosition == position);
        return convertView;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Refreshes even when the value is unchanged; an out-of-range index leaves no row checked.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_circle_type_left_list;
    }
}
