/*
 * Shows salary choices as plain text rows, one per SortableOption label, filled once from the list
 * passed to the constructor. Every row uses the same layout, and no selection is tracked.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.world.circle.model.SortableOption;
import com.oblefen.androidclient.R;

import java.util.List;

public class SalaryTextAdapter extends SimpleListAdapter<SortableOption> {
    public SalaryTextAdapter(Context context, List<SortableOption> salary) {
        super(context);
        addItems(salary);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        TextView textView = holder.findView(R.id.tv_salary_text);
        textView.setText(getItem(position).label);
        return convertView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_salary_text;
    }
}
