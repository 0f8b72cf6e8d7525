/*
 * List adapter for a single-choice category picker: each row is a CheckedTextView with auto-fitted
 * text, checked only at the position last passed to setCheckedPosition.
 */
package com.main.world.circle.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.main.world.circle.model.Category;
import com.main.world.circle.view.AutofitHelper;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.adapter.ListBaseAdapter;

public class CategoryChooserAdapter extends ListBaseAdapter<Category> {
    int defaultPosition = 0;

    public CategoryChooserAdapter(Activity activity) {
        super(activity);
    }

    public CategoryChooserAdapter(Activity activity, int default_position) {
        super(activity);
        defaultPosition = default_position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // On first inflation the CheckedTextView itself is stored as the tag, so recycled rows
        // skip findViewById and the autofit setup runs once per view.
        if (view == null) {
            view = View.inflate(activity, R.layout.item_circle_category_select, null);
            CheckedTextView textview = (CheckedTextView) view.findViewById(R.id.tv_category);
            AutofitHelper.of(textview);
            view.setTag(textview);
        }
        CheckedTextView textview = (CheckedTextView) view.getTag();

        if (i == checkedPosition) {
            textview.setChecked(true);
        } else {
            textview.setChecked(false);
        }

        Category category = (Category) getItem(i);
        textview.setText(category.getName());
        return view;
    }

    /**
     * Starts at 0, so the first row shows as checked until setCheckedPosition is called.
     */
    int checkedPosition = 0;

    /**
     * notifyDataSetChanged rebinds the visible rows so the old check mark clears and the new one
     * appears.
     */
    public void setCheckedPosition(int position) {
        checkedPosition = position;
        notifyDataSetChanged();
    }

}
