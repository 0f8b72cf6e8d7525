/*
 * Popup menu list filled by the constructor with four entries, added in this order: favorites,
 * posts, create circle and QR code scan. Each entry has an action id, an icon and a localized
 * label. bindView shows the icon and title, and shows the count label only when the count is above
 * zero. Each view lookup is null-guarded, so a missing holder or view skips that part instead of
 * failing.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.oblefen.androidclient.R;

public final class PopupMenuAdapter extends SimpleListAdapter<PopupMenuItem> {
    private Context menuContext;

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        PopupMenuItem item = (PopupMenuItem) this.getItem(position);
        ImageView ivMenuIcon = holder != null ? (ImageView)(holder.findView(R.id.iv_menu_icon)) : null;
        TextView tvCount = holder != null ? (TextView)(holder.findView(R.id.tv_menu_label)) : null;
        TextView tvMenuTitle = holder != null  ? (TextView) (holder.findView(R.id.tv_menu_title)) : null;
        if (ivMenuIcon != null) {
            ivMenuIcon.setImageResource(item.getIconRes());
        }

        // A count of 0 or less hides the label; the entries added below use the three-argument
        // constructor, so their count is 0 and no label appears.
        if (item.getCount() > 0) {
            if (tvCount != null) {
                tvCount.setVisibility(View.VISIBLE);
            }

            if (tvCount != null) {
                tvCount.setText((CharSequence)String.valueOf(item.getCount()));
            }
        } else if (tvCount != null) {
            // INVISIBLE rather than GONE keeps the label's space, so titles line up whether or not
            // a count is shown.
            tvCount.setVisibility(View.INVISIBLE);
        }

        if (tvMenuTitle != null) {
            tvMenuTitle.setText((CharSequence)item.getLabel());
        }

        return convertView;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_menu_view_popup;
    }

    public PopupMenuAdapter(Context context) {
        super(context);
        menuContext = context;
        // Labels are resolved once here from the context's strings, so they keep that language
        // until the adapter is rebuilt.
        this.addItem(new PopupMenuItem(R.id.action_circle_favorite, R.mipmap.ic_action_star, this.menuContext.getString(R.string.my_favorite)));
        this.addItem(new PopupMenuItem(R.id.action_circle_post, R.mipmap.ic_action_post, this.menuContext.getString(R.string.my_post)));
        this.addItem(new PopupMenuItem(R.id.action_create_circle, R.drawable.ic_circle_add_create, this.menuContext.getString(R.string.setting_add_create_circle)));
        this.addItem(new PopupMenuItem(R.id.action_qrcode, R.mipmap.ic_disk_scan, this.menuContext.getString(R.string.add_friend_from_qrcode)));
    }
}
