/*
 * A two-entry "more" menu for tracks, holding batch operation (id 1) and close track (id 2) in a
 * RecyclerView. A row tap dismisses the popup and reports the row's id through the inherited
 * listener. removeBatchOperation and addBatchOperation toggle the id 1 entry and notify and
 * refresh only when the list actually changes.
 */
package com.main.disk.file.uidisk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.view.BasePopupWindow;
import com.main.common.view.BasePopupWindow$FileMoreAdapter;
import com.main.common.view.PopupMenuItem;
import com.oblefen.androidclient.R;

public class TrackMorePopupWindow extends BasePopupWindow<PopupMenuItem> {

    private BasePopupWindow$FileMoreAdapter adapter;

    public TrackMorePopupWindow(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_of_tract_more, null);
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.lv_data);
        items.add(new PopupMenuItem(1, R.drawable.menu_choice,context.getString(R.string.batch_operation)));
        items.add(new PopupMenuItem(2, R.drawable.menu_shut,context.getString(R.string.close_track)));
        adapter = new BasePopupWindow$FileMoreAdapter(context, items);
        listView.setLayoutManager(new LinearLayoutManager(context));

        listView.setAdapter(adapter);

        adapter.setOnItemClickListener(position -> {
            handleItemClick(position);
        });

        setContentView(view);
    }

    /**
     * With no listener set, the tap is ignored and the popup stays open. Otherwise the popup
     * dismisses first, and a position beyond the list's end is dropped.
     */
    private void handleItemClick(int position) {
        if (onItemClickListener == null) {
            return;
        }
        dismiss();
        if (items.isEmpty() || position >= items.size()) {
            return;
        }
        PopupMenuItem item = items.get(position);
        onItemClickListener.onItemClick(item.getId());
    }

    public void removeBatchOperation() {
        PopupMenuItem item = new PopupMenuItem(1);
        // The contains check makes a repeated removal a no-op, so the adapter is not notified
        // again.
        if (items.contains(item)) {
            items.remove(item);
            adapter.notifyDataSetChanged();
            refresh();
        }
    }

    public void addBatchOperation() {
        // The item inserted back carries the same icon and title as the original entry.
        PopupMenuItem item = new PopupMenuItem(1, R.drawable.menu_choice,
                getContentView().getContext().getString(R.string.batch_operation));
        if (!items.contains(item)) {
            // Inserting at index 0 puts batch operation back in its first position, above close
            // track.
            items.add(0, item);
            adapter.notifyDataSetChanged();
            refresh();
        }
    }
}
