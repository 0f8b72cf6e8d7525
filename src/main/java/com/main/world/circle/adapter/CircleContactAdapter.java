/*
 * Abstract base for a pinned-section list whose section headers come from the headers list.
 * getGroupView inflates a header row or reuses one, then shows the header at the given position in
 * upper case. Subclasses fill headers and supply the ordinary rows.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.main.common.view.pinnedlistview.PinnedSectionAdapter;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public abstract class CircleContactAdapter extends PinnedSectionAdapter {

    protected ArrayList<String> headers;
    protected Context context;

    public CircleContactAdapter(Context context) {
        headers = new ArrayList<>();
        this.context = context;
    }

    @Override
    public View getGroupView(int position, View convertView, ViewGroup parent) {
        ContactHeaderViewHolder headerVH = null;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_circle_contact_header, null);
            // The holder constructor stores itself as the view's tag, which is why the reuse
            // branch below can read it back.
            headerVH = new ContactHeaderViewHolder(this, convertView);
        } else {
            headerVH = (ContactHeaderViewHolder) convertView.getTag();
        }

        // headers needs an entry for every group position, because a position past its end throws.
        headerVH.headerTextView.setText(headers.get(position).toUpperCase());

        return convertView;
    }

}
