/*
 * Fills a list of icon-plus-label cells from BottomMoreItem entries and reports taps on a cell's
 * icon, by position, to an optional BottomMoreItemClickListener. getView reuses a recycled row
 * through the holder kept in its tag. It reads the item through a small map, then rebinds the
 * icon, text and click handler on every call.
 */
package com.main.world.message.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.main.common.view.DiskIconView;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.adapter.ListBaseAdapter;

import java.util.HashMap;
import java.util.Map;

public class BottomMoreAdapter extends ListBaseAdapter<BottomMoreItem> {
    private final String picIdKey = "pic_id";
    private final String textKey = "text";
    LayoutInflater inflater;
    private BottomMoreItemClickListener listener;

    public BottomMoreAdapter(Activity context) {
        super(context);
        this.activity = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(BottomMoreItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BottomMoreViewHolder holder;
        // Only a fresh row inflates the layout and looks up the icon. Recycled rows skip both, so
        // any new subview lookup belongs here and in the holder.
        if (convertView == null) {
            holder = new BottomMoreViewHolder(this);
            convertView = inflater.inflate(R.layout.item_of_msg_bottom_more, null);
            holder.icon = convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (BottomMoreViewHolder) convertView.getTag();
        }
        Map<String, Object> itemMap = buildItemMap(position);

        // The pic id is stored as a boxed Integer and recovered through text: 7 becomes "7" and
        // parses back to 7.
        holder.icon.setIcon(Integer.parseInt(itemMap.get(picIdKey).toString()));
        holder.icon.setText(itemMap.get(textKey).toString());
        // The click handler is replaced on every bind, so a recycled row reports its current
        // position rather than the one it was created for.
        holder.icon.setOnClickListener(v -> onItemClick(position, v));
        return convertView;
    }

    private void onItemClick(int position, View view) {
        // Taps that arrive before a listener is set, or after it is set to null, are ignored.
        if (listener != null) {
            listener.OnItemClick(position);
        }
    }

    private Map<String, Object> buildItemMap(int position) {
        Map<String, Object> map = new HashMap<>();
        BottomMoreItem item = (BottomMoreItem) getItem(position);
        map.put(picIdKey, item.getPicId());
        map.put(textKey, item.getText());
        return map;
    }
}
