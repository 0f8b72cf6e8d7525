/*
 * Backs a popup menu with three fixed entries (copy, black and report), each with an action id,
 * the same icon and a localized label. bindView only writes the label into the row's title view.
 * setBlackMenuTitle switches the second entry's label between the cancel wording and the default
 * black wording.
 */
package com.main.partner.job.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.world.circle.adapter.PopupMenuItem;
import com.oblefen.androidclient.R;

public final class MenuAdapter extends SimpleListAdapter<PopupMenuItem> {
    private Context menuContext;

    public MenuAdapter(Context context) {
        super(context);

        this.menuContext = context;
        // The add order fixes positions: copy is 0, black is 1, report is 2.
        this.addItem(new PopupMenuItem(R.id.action_copy, R.mipmap.ic_action_star, menuContext.getString(R.string.resume_detail_menu_copy)));
        this.addItem(new PopupMenuItem(R.id.action_black, R.mipmap.ic_action_star, menuContext.getString(R.string.resume_detail_menu_black)));
        this.addItem(new PopupMenuItem(R.id.action_report, R.mipmap.ic_action_star, menuContext.getString(R.string.resume_detail_menu_report)));
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        PopupMenuItem menuItem = this.getItem(position);
        // With a null holder the row is left untouched and convertView is returned as is.
        TextView menuTitle1 = holder != null ? (TextView) holder.findView(R.id.tv_menu_title) : null;

        if (menuTitle1 != null) {
            menuTitle1.setText((CharSequence) menuItem.getLabel());
        }

        return convertView;
    }

    public final void setBlackMenuTitle(boolean showCancelBlack) {
        // Index 1 is the black entry only because of the add order in the constructor, so
        // reordering those calls breaks this. No redraw is requested here, so the new label shows
        // once the list is next bound.
        this.data.get(1).setLabel(showCancelBlack ? this.menuContext.getString(R.string.manager_blocked_cancel1) : this.menuContext.getString(R.string.resume_detail_menu_black));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.resume_menu_item;
    }
}
