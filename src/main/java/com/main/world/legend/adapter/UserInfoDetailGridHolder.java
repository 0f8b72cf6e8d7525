/*
 * Shows a user's basic-info rows as a grid. Each bind builds a fresh ItemAdapter over the
 * section's basicRows and gives it to the nested list view, which fills one grid item per
 * DetailItem.
 */
package com.main.world.legend.adapter;

import android.content.Context;
import android.view.View;

import com.main.world.legend.model.DetailItem;
import com.main.world.legend.model.UserInfoSectionModel;
import com.main.world.legend.view.ItemAdapter;
import com.main.world.legend.view.NestFullListView;
import com.main.world.legend.view.ViewHolder;
import com.oblefen.androidclient.R;

class UserInfoDetailGridHolder extends NameViewHolder {

    NestFullListView detailGrid;

    UserInfoDetailGridHolder(Context context, View itemView) {
        super(context, itemView);
        detailGrid = findView(R.id.detail_grid);
    }

    @Override
    public void bindData(UserInfoSectionModel sectionModel) {
        detailGrid.setAdapter(new ItemAdapter<DetailItem>(R.layout.layout_home_user_info_detail_grid_item, sectionModel.basicRows) {
            @Override
            public void bind(int postion, DetailItem item, ViewHolder holder) {
                holder.setText(R.id.tv_info_hint, item.hint);
                holder.setText(R.id.title, item.title);
                // hintResId must be a valid string resource id, or getString throws
                // Resources.NotFoundException.
                holder.setText(R.id.tv_info_hint, context.getString(item.hintResId));
            }
        });
    }
}
