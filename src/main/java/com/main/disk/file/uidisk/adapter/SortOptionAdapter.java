/*
 * Builds sort popup rows from a plain array of option labels, one SortItem per label, in array
 * order. Each row shows only its label. The check image is always hidden, and the label colour
 * marks the row whose text equals selectedText.
 */
package com.main.disk.file.uidisk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.base.ViewHolder;
import com.main.common.utils.TintUtils;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class SortOptionAdapter extends SortPopupAdapter {
    private String[] options;
    private String selectedText;
    private int normalColor;
    private int selectedColor;

    public SortOptionAdapter(Context context, int orderBy, String[] options) {
        super(context, 0);
        this.options = options;
        // Must follow the assignment of options, since createItems reads that field; called
        // earlier, it would give an empty list.
        this.data = createItems();
        normalColor = context.getResources().getColor(R.color.item_user_color);
    }

    /**
     * Does nothing, so selecting an index changes neither selectedText nor any colour.
     */
    @Override
    protected void selectItem(int selectedIndex) {
    }

    @Override
    public List<SortItem> createItems() {
        List<SortItem> list = new ArrayList<>();
        // A null or empty array gives an empty list instead of throwing.
        if (options != null && options.length > 0) {
            for (int i = 0; i < options.length; i++) {
                list.add(new SortItem(options[i]));
            }
        }
        return list;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        TextView tvName = (TextView) holder.findView(R.id.sort_content);
        ImageView ivCheck = (ImageView) holder.findView(R.id.sort_check);
        SortItem sortItem = this.getItem(position);
        tvName.setText(sortItem.label);
        // 8 is the value of View.GONE, so the check mark never shows.
        ivCheck.setVisibility(8);
        // TextUtils.equals compares by content and accepts nulls, so no selected text simply
        // leaves non-null labels in the normal colour.
        if (TextUtils.equals(this.selectedText, sortItem.label)) {
            tvName.setTextColor(this.selectedColor);
        } else {
            tvName.setTextColor(this.normalColor);
        }
        return convertView;
    }

}
