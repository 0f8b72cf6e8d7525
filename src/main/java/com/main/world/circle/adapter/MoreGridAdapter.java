/*
 * Grid of menu entries, each cell showing a GridMenuItem's icon resource and title. The list is
 * filled once from the constructor's list. type picks the cell layout: 2 selects the friend-detail
 * layout, and any other value selects the standard grid layout.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.world.circle.model.GridMenuItem;
import com.oblefen.androidclient.R;

import java.util.List;

public class MoreGridAdapter extends SimpleListAdapter<GridMenuItem> {
    private int type;//2好友圈

    public MoreGridAdapter(Context context, List<GridMenuItem> menuItemList, int type) {
        super(context);
        this.type = type;
        addItems(menuItemList);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        GridMenuItem item = getItem(position);

        // Cells are found by the framework ids icon and title, so both layouts must declare those
        // ids.
        ImageView icon = holder.findView(android.R.id.icon);
        TextView title = holder.findView(android.R.id.title);

        icon.setImageResource(item.getIconRes());
        title.setText(item.getTitle());

        return convertView;
    }


    @Override
    public int getLayoutResId() {
        // type is set only in the constructor, so one adapter uses one layout for all cells.
        if(type == 2) {
            return R.layout.more_grid_item_friend_detail;
        } else {
            return R.layout.more_grid_item;
        }
    }
}
