/*
 * List adapter for a popup menu. Each row shows an icon and a label, a check mark when the item is
 * checked, and an optional red dot, over a background chosen by row position. The red-dot state
 * comes from the list passed to setRedDots, which bindView reads on every bind.
 */
package com.main.life.diary.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.life.diary.util.DiaryMenuItem;
import com.main.world.circle.adapter.PopupMenuItem;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 *
 * PopupMenu的适配器
 */
public class PopupMenuAdapter extends SimpleListAdapter<PopupMenuItem> {
    /**
     * Red-dot state; only a list of exactly one item is read, and that item's count is taken as
     * the position of the row that shows the dot.
     */
    private List<DiaryMenuItem> redDots;

    /**
     * Copies each menu item into the adapter in order; menuItems must not be null.
     */
    public PopupMenuAdapter(Context context, List<PopupMenuItem> menuItems) {
        super(context);
        for (int i = 0; i < menuItems.size(); i++) {
            addItem(menuItems.get(i));
        }
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder viewHolder) {

        PopupMenuItem item = getItem(position);
        ImageView ivIcon = viewHolder.findView(R.id.iv_menu_icon);
        ImageView ivCheck = viewHolder.findView(R.id.iv_check);
        TextView tvTitle = viewHolder.findView(R.id.tv_menu_title);
        ivIcon.setImageResource(item.getIconRes());
        tvTitle.setText(item.getLabel());
        TextView redDot = viewHolder.findView(R.id.tv_red_dot);
        // With no red-dot list every dot is hidden; a list whose size is not one leaves the dot's
        // visibility as the recycled view had it.
        if (redDots != null) {
            if (redDots.size() == 1) {
                DiaryMenuItem redDotShow = redDots.get(0);
                if (redDotShow == null)
                    throw new RuntimeException("RedDotShow is not null");
                // Example: count 2 with isChecked true shows the dot on the third row only.
                if (redDotShow.getCount() == position && redDotShow.isChecked()) {
                    redDot.setVisibility(View.VISIBLE);
                } else {
                    redDot.setVisibility(View.GONE);
                }
            }
        } else {
            redDot.setVisibility(View.GONE);
        }
        if (item.isChecked()) {
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivCheck.setVisibility(View.GONE);
        }

        // Top and bottom rows get their own backgrounds and middle rows a plain one; a menu with
        // one row uses the corners background instead.
        if (getCount() > 1) {
            if (position == 0) {
                convertView.setBackgroundResource(R.drawable.selector_list_popup_menu_item_top);
            } else if (position == getCount() - 1) {
                convertView.setBackgroundResource(R.drawable.selector_list_popup_menu_item_bottom);
            } else {
                convertView.setBackgroundResource(R.drawable.selector_list_popup_menu_item);
            }
        }else {
            convertView.setBackgroundResource(R.drawable.selector_list_popup_menu_item_corners);
        }

        return convertView;
    }

    public void setRedDots(List<DiaryMenuItem> redDots) {
        this.redDots = redDots;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_menu_white_menu_popup;
    }
}
