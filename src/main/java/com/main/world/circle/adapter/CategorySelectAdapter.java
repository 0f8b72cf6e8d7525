/*
 * Category list adapter in which row 0 is shown as a title and later rows as checkable items. The
 * keyword string holds a category id, and a row is checked when its category id equals that id and
 * the id is positive.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.world.circle.model.Category;
import com.main.world.circle.view.AutofitCheckedTextView;
import com.oblefen.androidclient.R;

public class CategorySelectAdapter extends SimpleListAdapter<Category> {
    private String keyword;

    public CategorySelectAdapter(Context context, String keyword) {
        super(context);
        this.keyword = keyword;
    }

    @Override
    public View bindView(int i, View convertView, ViewHolder viewHolder) {
        AutofitCheckedTextView autofitCheckedTextView = viewHolder.findView(R.id.tv_category);
        CheckedTextView checkedTextView = viewHolder.findView(R.id.tv_category_title);
        // Both views are set on every bind so a recycled row never keeps the other layout's
        // visibility.
        Category category = data.get(i);
        autofitCheckedTextView.setText(category.getName());
        if (i == 0) {
            //将首行设置为标题行
            checkedTextView.setVisibility(View.VISIBLE);
            autofitCheckedTextView.setVisibility(View.GONE);
            checkedTextView.setText(category.getName());

        } else {
            checkedTextView.setVisibility(View.GONE);
            autofitCheckedTextView.setVisibility(View.VISIBLE);
            checkedTextView.setText("");

        }
        // Empty text short-circuits before parsing. Otherwise Integer.valueOf parses the keyword
        // on each bind, throws NumberFormatException for non-numeric text, and its result is
        // unboxed for the int compare. Keyword "5" checks only the row with id 5, while "0" or
        // "-1" checks none.
        if (TextUtils.isEmpty(keyword) || category.getCategoryId() != Integer.valueOf(keyword) || Integer.valueOf(keyword) <= 0) {

            autofitCheckedTextView.setChecked(false);
        } else {
            autofitCheckedTextView.setChecked(true);
        }
        return convertView;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * The new keyword only affects rows bound after this call; no refresh is triggered here.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_circle_category_select;
    }
}
