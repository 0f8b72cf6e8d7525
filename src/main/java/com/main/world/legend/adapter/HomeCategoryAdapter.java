/*
 * Lists category names as checkable rows and supplies the sticky headers that group them. Each
 * row's checked mark mirrors the model's expanded flag. The header id is the model's nameHash, and
 * the header text is the model's displayName. Header views are reused through a tag holding a
 * CategoryHeaderHolder, so their one-time styling runs only when a header is first inflated.
 */
package com.main.world.legend.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.world.legend.model.CategoryModel;
import com.oblefen.androidclient.R;

public class HomeCategoryAdapter extends SimpleListAdapter<CategoryModel>
        implements com.main.world.circle.view.StickyGridHeader.StickyHeaderProvider {

    public HomeCategoryAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        final CheckedTextView textView = (CheckedTextView) holder.findView(R.id.tv_category);
        CategoryModel item = getItem(position);
        textView.setText(item.getCategoryName());
        // Set on every bind, because a recycled row would otherwise keep the checked mark of the
        // item it last showed.
        textView.setChecked(item.expanded);
        return convertView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_home_category;
    }

    @Override
    public int getHeaderId(int position) {
        CategoryModel headerModel = getItem(position);
        return headerModel.nameHash;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        CategoryHeaderHolder headerHolder;
        if (convertView == null) {
            headerHolder = new CategoryHeaderHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.resume_find_job_city_filter_header_view, parent, false);

            headerHolder.headerTextView = (TextView) convertView.findViewById(R.id.tv_header_text);
            // Only the black text view is used, so the other header text is hidden; the white
            // background and black text color are set once here because a reused view already
            // carries them.
            headerHolder.headerTextView.setVisibility(View.GONE);
            headerHolder.blackTextView = (TextView) convertView.findViewById(R.id.tv_header_black_text);
            headerHolder.blackTextView.setVisibility(View.VISIBLE);

            headerHolder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            headerHolder.rootLayout.setBackgroundColor(Color.WHITE);
            headerHolder.blackTextView.setTextColor(Color.BLACK);
            convertView.setTag(headerHolder);
        } else {
            headerHolder = (CategoryHeaderHolder) convertView.getTag();
        }

        final CategoryModel item = getItem(position);
        // On reuse only the text changes, taken from the model at the given position.
        headerHolder.blackTextView.setText(item.displayName);

        return convertView;
    }
}
