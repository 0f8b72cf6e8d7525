/*
 * Full-width popup menu of file actions, sized to its content. initView builds a list of MoreItem
 * entries, each an action id with icon and title, and hands that same list to FileMoreAdapter, so
 * edits to items show after notifyDataSetChanged. updateStarState and updateEncryptionState
 * re-insert an option pair, drop the one that does not apply and re-measure the popup. Tapping a
 * row dismisses the popup and passes the row's action id to the listener; with no listener set,
 * taps do nothing.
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

/**
 *   第2个更多的操作
 */
public class FileBottomRightMoreDialog extends PopupWindow {
    /**
     * Shared by reference with the adapter; its order is the on-screen order, and ids stay unique
     * because each pair is removed before it is re-added.
     */
    private List<MoreItem> items = new ArrayList<>();
    OnFileMoreSelectedListener listener;
    private FileMoreAdapter adapter;
    private Context context;

    public FileBottomRightMoreDialog(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.layout_of_file_more, null);
        ListView mMoreListView = (ListView) rootView.findViewById(R.id.lv_data);
        // context must be set before the refresh helpers run, since they read option titles from
        // it.
        this.context = context;
        // init items
        refreshStarOptions();
        // After both refreshes the list starts as ids 7, 5, 4, 6: the star pair is inserted at
        // index 0 (7 before 6), then the encryption pair at index 1 (5 before 4), splitting the
        // star pair; the fixed actions 3, 8, 2, 1 follow.
        refreshEncryptOptions();
        items.add(new MoreItem(3, R.mipmap.menu_copy_black,
                context.getString(R.string.disk_opt_copy)));
        // 加移动菜单
        items.add(new MoreItem(8, R.mipmap.yidong,
                context.getString(R.string.move)));
        items.add(new MoreItem(2, R.mipmap.menu_name,
                context.getString(R.string.disk_opt_rename)));
        items.add(new MoreItem(1, R.mipmap.menu_delete_black,
                context.getString(R.string.disk_opt_delete)));

        adapter = new FileMoreAdapter(context, items);
        mMoreListView.setAdapter(adapter);

        mMoreListView.setOnItemClickListener((parent, view, position, id) -> {
            // Without a listener the tap is not handled and the popup stays open; with one, the
            // popup closes first and the position is checked against the list before its id is
            // reported.
            if (listener != null) {
                dismiss();
                if (items.isEmpty() || position >= items.size()) {
                    return;
                }
                MoreItem item = items.get(position);
                listener.onItemSelected(item.getItemId2());
            }
        });

        setContentView(rootView);
        adjustSize();
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);

        // Touches outside the popup dismiss it and are consumed; every other touch returns false
        // and goes on to normal handling.
        setTouchInterceptor((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                dismiss();
                return true;
            }
            return false;
        });
    }

    private void adjustSize() {
        View rootView = getContentView();

        rootView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // measure(0, 0) passes UNSPECIFIED specs on both axes, so the content's natural size
        // replaces the MATCH_PARENT size given in the constructor.
        rootView.measure(0, 0);

        setWidth(rootView.getMeasuredWidth());
        setHeight(rootView.getMeasuredHeight());
    }

    private void refreshStarOptions() {
        // Removing a new MoreItem works because equals compares only itemId; List.remove drops the
        // first match and does nothing if the id is absent.
        items.remove(new MoreItem(6));
        items.remove(new MoreItem(7));
        // Inserting at 0 twice puts 7 (star) above 6 (unstar); when the encryption pair is already
        // present the list then begins 7, 6, 5, 4.
        items.add(0, new MoreItem(6, R.mipmap.menu_offstar,
                context.getString(R.string.disk_opt_unstar)));
        items.add(0, new MoreItem(7, R.mipmap.menu_staring,
                context.getString(R.string.disk_opt_star)));
    }

    private void refreshEncryptOptions() {
        items.remove(new MoreItem(4));
        items.remove(new MoreItem(5));
        // Index 1 places the pair after the first entry with 5 above 4, e.g. 7, 6, 3, ... becomes
        // 7, 5, 4, 6, 3, ...; the list needs at least one entry or index 1 is out of range.
        items.add(1, new MoreItem(4, R.mipmap.menu_rock_on,
                context.getString(R.string.disk_opt_cancel_encryption)));
        items.add(1, new MoreItem(5, R.mipmap.menu_rock_off,
                context.getString(R.string.disk_opt_hide)));
    }

    /**
     * Both encryption options are first restored at index 1; then state 2 drops 5 and state 1
     * drops 4, while any other value keeps both shown.
     */
    public void updateEncryptionState(int state) {
        refreshEncryptOptions();
        if (state == 2) {
            items.remove(new MoreItem(5));
        } else if (state == 1) {
            items.remove(new MoreItem(4));
        }

        adapter.notifyDataSetChanged();
        adjustSize();
    }

    /**
     * The refresh moves the star pair back to the top; starState 1 then drops 6 and keeps 7,
     * starState 2 drops 7 and keeps 6, and any other value keeps both.
     */
    public void updateStarState(int starState) {
        refreshStarOptions();
        if (starState == 1) {
            items.remove(new MoreItem(6));
        } else if (starState == 2) {
            items.remove(new MoreItem(7));
        }
        adapter.notifyDataSetChanged();
        adjustSize();
    }

    public void setOnMoreSelectedListener(OnFileMoreSelectedListener listener) {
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

        public int getItemId2() {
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
            // The class check plus itemId comparison lets the id-only instances built for removal
            // match full entries regardless of icon and title.
            if (o == null || getClass() != o.getClass()) return false;

            MoreItem moreItem = (MoreItem) o;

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
         * The same list object the dialog edits, not a copy, so the dialog's inserts and removals
         * are what this adapter shows.
         */
        private final List<MoreItem> items;

        private Context context;

        FileMoreAdapter(Context context, List<MoreItem> items) {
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

            ViewHolder holder;

            // Rows are inflated only when no recycled view is offered; recycled rows reuse the
            // holder kept in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_of_file_more, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvShowContent.setText(items.get(position).getTitle());
            holder.ivShowImage.setImageResource(items.get(position).getIconRes());

            return convertView;
        }

        static class ViewHolder {
            @BindView(R.id.iv_show_image)
            ImageView ivShowImage;
            @BindView(R.id.tv_show_content)
            TextView tvShowContent;

            ViewHolder(View view) {
                // ButterKnife.bind fills both fields from the row view through the matching
                // ViewBinding class for this holder.
                ButterKnife.bind(this, view);
            }
        }
    }

    public interface OnFileMoreSelectedListener {
        void onItemSelected(int id);
    }
}
