/*
 * Popup menu with two track actions, batch operation (id 1) and close track (id 2), shown in a
 * list sized to its content. The dialog and its FileMoreAdapter share one items list.
 * removeBatchItem and addBatchItem edit that list, notify the adapter and re-measure the popup.
 * Tapping a row closes the popup and reports the row's id to the listener; with no listener, taps
 * are ignored and the popup stays open.
 */
package com.main.disk.file.uidisk.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class TrackMoreDialog extends PopupWindow {
    /**
     * Shared by reference with the adapter; it holds at most one entry per id, since the add and
     * remove methods check contains first.
     */
    private List<TrackMoreDialog.MoreItem> items = new ArrayList<>();
    OnTrackMoreSelectedListener listener;
    private FileMoreAdapter adapter;

    public TrackMoreDialog(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.layout_of_tract_more, null);
        ListView mMoreListView = (ListView) rootView.findViewById(R.id.lv_data);

        items.add(new TrackMoreDialog.MoreItem(1, R.drawable.menu_choice,
                context.getString(R.string.batch_operation)));
        items.add(new TrackMoreDialog.MoreItem(2, R.drawable.menu_shut,
                context.getString(R.string.close_track)));

        adapter = new TrackMoreDialog.FileMoreAdapter(context, items);
        mMoreListView.setAdapter(adapter);

        mMoreListView.setOnItemClickListener((parent, view, position, id) -> {
            // The popup is dismissed before the id is reported, and the position is bounds-checked
            // against the live list, which removeBatchItem may have shortened.
            if (listener != null) {
                dismiss();
                if (items.isEmpty() || position >= items.size()) {
                    return;
                }
                TrackMoreDialog.MoreItem item = items.get(position);
                listener.onItemSelected(item.getItemId3());
            }
        });

        setContentView(rootView);
        // Must follow setContentView, because updateSize reads the content view.
        updateSize();
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);

        // A touch outside the popup closes it and is consumed; other touches return false and go
        // on to normal handling.
        setTouchInterceptor((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                dismiss();
                return true;
            }
            return false;
        });
    }

    private void updateSize() {
        View rootView = getContentView();

        rootView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Both specs 0 mean UNSPECIFIED, so the popup takes the list's natural width and height
        // instead of the MATCH_PARENT size from the constructor.
        rootView.measure(0, 0);

        setWidth(rootView.getMeasuredWidth());
        setHeight(rootView.getMeasuredHeight());
    }

    public void removeBatchItem() {
        // An id-only item is enough for contains and remove because equals and hashCode use itemId
        // alone; when id 1 is already absent, nothing changes and no refresh runs.
        MoreItem item = new MoreItem(1);
        if (items.contains(item)) {
            items.remove(item);
            adapter.notifyDataSetChanged();
            updateSize();
        }
    }

    public void addBatchItem() {
        // Uses the content view's context because this class keeps no Context field; the entry
        // goes to index 0 so batch operation stays above close track, and a repeat call is a
        // no-op.
        MoreItem item = new MoreItem(1, R.drawable.menu_choice,
                getContentView().getContext().getString(R.string.batch_operation));
        if (!items.contains(item)) {
            items.add(0, item);
            adapter.notifyDataSetChanged();
            updateSize();
        }
    }

    public void setOnMoreSelectedListener(TrackMoreDialog.OnTrackMoreSelectedListener listener) {
        this.listener = listener;
    }

    private static class MoreItem {

        private int itemId;
        private int iconRes;
        private String title;

        MoreItem(int itemId, int iconRes, String title) {
            this.itemId = itemId;
            this.iconRes = iconRes;
            this.title = title;
        }

        MoreItem(int itemId) {
            this.itemId = itemId;
        }

        public int getItemId3() {
            return itemId;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getTitle() {
            return title;
        }

        /**
         * comparing itemId solely
         *
         * @param o object to compare
         * @return whether the object is equals to itemId
         */
        @Override
        public boolean equals(Object o) {

            if (this == o) return true;
            // Matching checks the class and itemId only, so the icon and title of an id-only
            // instance never affect the result.
            if (o == null || getClass() != o.getClass()) return false;

            TrackMoreDialog.MoreItem moreItem = (TrackMoreDialog.MoreItem) o;

            return itemId == moreItem.itemId;
        }

        /**
         * hashCode only by itemId
         *
         * @return hashCode of itemId
         */
        @Override
        public int hashCode() {
            return itemId;
        }
    }

    static class FileMoreAdapter extends BaseAdapter {

        /**
         * The same list object the dialog edits, so its insertions and removals show here after
         * notifyDataSetChanged.
         */
        private final List<TrackMoreDialog.MoreItem> items;

        private Context context;

        FileMoreAdapter(Context context, List<TrackMoreDialog.MoreItem> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TrackMoreDialog.FileMoreAdapter.ViewHolder holder;

            // Row views are inflated only when no recycled view is offered; recycled rows reuse
            // the holder stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_of_file_more, parent, false);
                holder = new TrackMoreDialog.FileMoreAdapter.ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TrackMoreDialog.FileMoreAdapter.ViewHolder) convertView.getTag();
            }
            holder.tvShowContent.setText(items.get(position).getTitle());
            // Each bind reads the entry at position from the shared list, so rows follow the
            // list's current order.
            holder.ivShowImage.setImageResource(items.get(position).getIconRes());

            return convertView;
        }

        static class ViewHolder {
            @BindView(R.id.iv_show_image)
            ImageView ivShowImage;
            @BindView(R.id.tv_show_content)
            TextView tvShowContent;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    public interface OnTrackMoreSelectedListener {
        void onItemSelected(int id);
    }
}
