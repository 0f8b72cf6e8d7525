package com.oblefen.androidclient.circle.adapter;

import android.content.Context;
import android.view.View;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.world.circle.view.CustomCheckedTextView;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.model.CategoryItem2;

import java.util.List;

/**
 * Grid of a circle's categories in the category panel; the selected one is shown checked. Type 0
 * is the category grid, type 1 the filter entries below it.
 */
public class CategoryItemAdapter extends SimpleListAdapter<CategoryItem2> {

    private final int type;
    private int selectedPosition = 0;

    public CategoryItemAdapter(Context context) {
        this(context, 0);
    }

    public CategoryItemAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    public void setList(List<CategoryItem2> list) {
        replaceItems(list);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        CustomCheckedTextView textView = holder.findView(R.id.tv_category);
        textView.setText(getItem(position).getName());
        textView.setChecked(selectedPosition == position);
        return convertView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_header_category;
    }
}
