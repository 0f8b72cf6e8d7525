/*
 * Reuses `ContactIndexAdapter`'s row binding unchanged, but uses a group header layout. The first
 * group's header is hidden and every later header is shown. Header text is not set here.
 */
package com.main.disk.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.main.common.view.pinnedlistview.PinnedViewHolderUtils;
import com.main.disk.contact.model.SelectableContact;
import com.oblefen.androidclient.R;

public class PinnedGroupAdapter<T extends SelectableContact> extends ContactIndexAdapter<T> {

    public PinnedGroupAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItemView(final int groupPosition, final int childPosition, View convertView, ViewGroup parent) {
        super.bindItemView(groupPosition, childPosition, convertView, parent);
    }

    @Override
    protected void bindHeaderView(int groupPosition, View convertView, ViewGroup parent) {
        TextView h = (TextView) PinnedViewHolderUtils.get(convertView, R.id.header_text);
        // Reset to VISIBLE first because header views are reused, so a view last used for group 0
        // would otherwise stay hidden.
        h.setVisibility(View.VISIBLE);
        if (groupPosition == 0) {
            h.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.layout_group_pinned_header;
    }

}
