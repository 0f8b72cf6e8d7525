/*
 * Drives a multi-type list of threads. Each item is classed by its preloaded flag and image count
 * into one of four view types, which pick both the row layout and the holder. prependItems puts
 * new threads on top, moves a single marker just below them and saves the time in seconds for the
 * marker row to show. Refresh clicks on the marker come back through onRefreshClick to the
 * listener.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;

import com.main.common.component.base.MultiTypeListAdapter;
import com.main.common.component.base.ViewHolderBase;
import com.main.world.circle.model.ThreadItem;
import com.main.world.legend.menu.UserSettingPrefs;
import com.oblefen.androidclient.R;

import java.util.List;

public class HotDynamicFragmentAdapter extends MultiTypeListAdapter<ThreadItem> {
    private static final int TYPE_NO_IMAGE = 0;
    private static final int TYPE_ONE_IMAGE = 1;
    private static final int TYPE_MORE_IMAGE = 2;
    private static final int TYPE_LINE = 3;

    /**
     * One marker item reused on every prepend, so data.remove can find it and move it instead of
     * adding another.
     */
    private ThreadItem lastReadLine;

    private OnRefreshClickListener refreshListener;

    public HotDynamicFragmentAdapter(Context context) {
        super(context);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 4;
    }

    @Override
    public int getLayoutResId(int viewType) {
        // TYPE_MORE_IMAGE and any unknown type fall through to the multi-image layout.
        int layoutResId = R.layout.item_circle_dynamic_list_more_image;

        switch (viewType) {
            case TYPE_ONE_IMAGE:
                layoutResId = R.layout.item_circle_dynamic_list_one_image;
                break;
            case TYPE_LINE:
                layoutResId = R.layout.item_circle_dynamic_line;
                break;
            case TYPE_NO_IMAGE:
                layoutResId = R.layout.item_circle_dynamic_list_no_image;
                break;
        }
        return layoutResId;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the four type values 0 to 3 returned by getItemViewType.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        ThreadItem item = getItem(position);
        // Preloaded items are checked first, so they get the line row whatever images they carry.
        if (item.getPreloaded()) {
            return TYPE_LINE;
        }
        final int count = item.getImages().size();
        // Counts map as follows: 0 to the text-only row, 1 or 2 to the one-image row, 3 or more to
        // the multi-image row.
        if (count <= 0) {
            return TYPE_NO_IMAGE;
        } else if (count <= 2) {
            return TYPE_ONE_IMAGE;
        } else {
            return TYPE_MORE_IMAGE;
        }
    }

    @Override
    public ViewHolderBase createViewHolder(View convertView, int viewType) {
        switch (viewType) {
            case TYPE_NO_IMAGE:
                return new HotDynamicFragmentAdapter$ViewHolderNoImage(this, convertView);
            case TYPE_ONE_IMAGE:
                return new HotDynamicFragmentAdapter$ViewHolderOneImage(this, convertView);
            case TYPE_MORE_IMAGE:
                return new HotDynamicFragmentAdapter$ViewHolderMoreImage(this, convertView);
            case TYPE_LINE:
                return new HotDynamicFragmentAdapter$ViewHolderLine(this, convertView);
        }
        // Unknown types fall back to the text-only holder.
        return new HotDynamicFragmentAdapter$ViewHolderNoImage(this, convertView);
    }

    void onRefreshClick(View v) {
        if (refreshListener != null) {
            refreshListener.onClickRefresh();
        }
    }


    public void prependItems(List<ThreadItem> items) {
        // Null or empty input changes nothing, not even the stored read time.
        if (items == null || items.isEmpty()) {
            return;
        }
        if (lastReadLine == null) {
            lastReadLine = new ThreadItem(true);
        }
        data.remove(lastReadLine);
        final long now = System.currentTimeMillis() / 1000;
        UserSettingPrefs.setReadTime(context, now);
        // 插入一条新的标记
        data.add(0, lastReadLine);
        // Inserting the marker at 0 and then the items at 0 puts the items above it; for example,
        // data [A, B] plus items [X, Y] gives [X, Y, marker, A, B].
        data.addAll(0, items);
        notifyDataSetChanged();
    }


    public void setRefreshListener(OnRefreshClickListener listener) {
        this.refreshListener = listener;
    }
}
