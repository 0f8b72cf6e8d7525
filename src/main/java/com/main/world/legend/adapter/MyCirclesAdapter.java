/*
 * Shows the user's circles as rows with an avatar, a name and a last-post line, and reports row
 * taps by position to an OnCircleClickListener. setData replaces the list and addData appends to
 * it; both then drop repeated gids and refresh the list.
 */
package com.main.world.legend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.legend.ui.model.LegendGroup;
import com.oblefen.androidclient.R;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class MyCirclesAdapter extends SimpleListAdapter<LegendGroup> {

    private OnCircleClickListener listener;

    public MyCirclesAdapter(Context context, OnCircleClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_home_my_circles_item;
    }

    @Override
    public View bindView(final int position, View convertView, ViewHolder holder) {
        ImageView avatarView = (ImageView) holder.findView(R.id.iv_circle_avatar);
        TextView titleTextView = (TextView) holder.findView(R.id.tv_circle_name);
        TextView lastPostDescView = (TextView) holder.findView(R.id.tv_last_post_desc);

        LegendGroup group = getItem(position);

        titleTextView.setText(group.name);
        // With no description, gid "0" and gid "-1" get their own empty-state text; other rows get
        // an empty string so a recycled row does not keep old text.
        if (TextUtils.isEmpty(group.desc)) {
            if ("0".equals(group.gid)) {
                lastPostDescView.setText(context.getString(R.string.circle_list_dynamic_empty));
            } else if ("-1".equals(group.gid)) {
                lastPostDescView.setText(context.getString(R.string.circle_list_notify_empty));
            } else {
                lastPostDescView.setText("");
            }
        } else {
            lastPostDescView.setText(group.desc);
        }
        ImageLoader.loadDefaultLoading(context, group.avatar, avatarView);

        // The click handler keeps the position this row was bound at.
        convertView.setOnClickListener((v) -> dispatchClick(position, v));
        return convertView;
    }

    private void dispatchClick(int position, View v) {
        // The constructor accepts a null listener, in which case taps do nothing.
        if (listener != null) {
            listener.onClick(position);
        }
    }

    public void addData(List<LegendGroup> list) {
        data.addAll(list);

        // Runs over the whole merged list, so an appended group whose gid already exists is kept
        // and the earlier entry is removed.
        removeDuplicates();

        notifyDataSetChanged();

    }

    public void setData(List<LegendGroup> list) {
        data.clear();
        data.addAll(list);

        removeDuplicates();

        notifyDataSetChanged();
    }

    // Keeps the last entry for each non-empty gid and removes the earlier duplicates.
    private void removeDuplicates() {
        if (data == null)
            return;
        HashSet<String> idSet = new HashSet<>(data.size());
        LinkedList<Integer> indexes = new LinkedList<>();
        // Scanning from the end makes the first sighting of each gid its last entry. For gids [A,
        // B, A], the scan keeps A at 2 and B at 1, records index 0, and leaves [B, A]. Entries
        // with a null or empty gid are never removed.
        for (int i = data.size() - 1; i >= 0; i--) {
            LegendGroup item = data.get(i);
            String gid = item.gid;
            if (TextUtils.isEmpty(gid))
                continue;

            if (!idSet.contains(gid))
                idSet.add(gid);
            else
                indexes.add(i);
        }
        // Indexes are stored in descending order, so removing larger ones first leaves the smaller
        // pending ones valid; intValue selects removal by index rather than removal by object.
        for (Integer i : indexes) {
            data.remove(i.intValue());
        }
    }

}
