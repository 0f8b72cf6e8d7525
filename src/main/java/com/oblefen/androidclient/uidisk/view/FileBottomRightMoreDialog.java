/*
 * Shows a popup list of file actions, each tagged with an integer id, and reports the chosen id to
 * a listener. setup fills items with ids 1 to 7 and gives the same list object to FileMoreAdapter,
 * so updateLockState and updateStarState edit it in place, refresh the adapter and re-measure the
 * window. Choosing a row dismisses the popup and passes the row's id, not its position, to
 * OnMoreItemSelectedListener. Touches outside the window also dismiss it.
 */
package com.oblefen.androidclient.uidisk.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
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
 * 文件底部选项菜单的"更多"对应的弹窗
 *
 */

public class FileBottomRightMoreDialog extends PopupWindow {

    /**
     * Shared by reference with the adapter, so list indexes and adapter positions agree.
     */
    private List<MoreItem> items = new ArrayList<>();
    private FileMoreAdapter adapter;
    private Context context;

    public FileBottomRightMoreDialog(Context context) {
        // This full-screen size is replaced by measureContent once the content view is set.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setup(context);
    }

    private void setup(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_of_file_more, null);
        ListView listView = (ListView) rootView.findViewById(R.id.lv_data);
        items.add(new MoreItem(1, R.mipmap.menu_delete_new, context.getString(R.string.disk_opt_delete)));
        items.add(new MoreItem(2, R.mipmap.menu_name, context.getString(R.string.disk_opt_rename)));
        items.add(new MoreItem(3, R.mipmap.menu_copy, context.getString(R.string.disk_opt_copy)));
        // context must be stored before addLockItems and addStarItems, which read it for their
        // labels.
        this.context = context;
        addLockItems();
        addStarItems();
        adapter = new FileMoreAdapter(items);
        listView.setAdapter(adapter);
        // With no listener set, a tap does nothing and the popup stays open.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                dismiss();
                MoreItem item = items.get(position);
                listener.onItemSelected(item.getId());
            }
        });

        setContentView(rootView);
        measureContent();
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        // ACTION_OUTSIDE closes the popup and consumes the event; any other event goes on to
        // normal handling.
        setTouchInterceptor((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                dismiss();
                return true;
            }
            return false;
        });
    }

    private void measureContent() {
        View view = getContentView();
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        // A spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so the content reports its natural
        // size, which then becomes the window size.
        view.measure(0, 0);
        setWidth(view.getMeasuredWidth());
        setHeight(view.getMeasuredHeight());
    }

    private void addStarItems() {
        // Removal matches by id only, so these probes take out existing entries and re-adding
        // never duplicates them; ids 6 and 7 end up at the end of the list.
        items.remove(new MoreItem(6));
        items.remove(new MoreItem(7));
        items.add(new MoreItem(6, R.mipmap.menu_offstar, context.getString(R.string.disk_opt_unstar)));
        items.add(new MoreItem(7, R.mipmap.menu_star, context.getString(R.string.disk_opt_star)));
    }

    private void addLockItems() {
        items.remove(new MoreItem(4));
        items.remove(new MoreItem(5));
        items.add(new MoreItem(4, R.mipmap.menu_rock_on, context.getString(R.string.disk_opt_cancel_encryption)));
        items.add(new MoreItem(5, R.mipmap.menu_rock_off, context.getString(R.string.disk_opt_hide)));
    }

    public void updateLockState(int flag) {
        addLockItems();
        // From the initial list 1 to 7, addLockItems moves 4 and 5 to the end, giving
        // 1,2,3,6,7,4,5, and flag 2 then removes 5, leaving 1,2,3,6,7,4; flag 1 keeps 5 instead,
        // and any other flag keeps both.
        if (flag == 2) {
            items.remove(new MoreItem(5));

        } else if (flag == 1) {
            items.remove(new MoreItem(4));

        }
        adapter.notifyDataSetChanged();
        measureContent();
    }

    public void updateStarState(int flag) {
        addStarItems();
        // Flag 1 keeps only 7, flag 2 keeps only 6, any other flag keeps both; the star pair also
        // moves to the end of the list.
        if (flag == 1) {
            items.remove(new MoreItem(6));

        } else if (flag == 2) {
            items.remove(new MoreItem(7));
        }
        adapter.notifyDataSetChanged();
        measureContent();
    }

    /**
     * Null until set, which leaves row taps ignored.
     */
    OnMoreItemSelectedListener listener;

    public void setOnMoreItemSelectedListener(OnMoreItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnMoreItemSelectedListener {
        void onItemSelected(int id);
    }

    private static class MoreItem {
        private int id;
        private int iconRes;
        private String text;

        MoreItem(int id, int iconRes, String text) {
            this.id = id;
            this.iconRes = iconRes;
            this.text = text;
        }

        /**
         * Id-only item used as the key for List.remove; its icon stays 0 and its text null.
         */
        MoreItem(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getText() {
            return text;
        }

        /**
         * Equality and hash use the id alone, so two items with the same id count as the same
         * action whatever their icon or label.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            MoreItem item = (MoreItem) o;

            return id == item.id;

        }

        @Override
        public int hashCode() {
            return id;
        }
    }

    static class FileMoreAdapter extends BaseAdapter {

        private final List<MoreItem> items;

        public FileMoreAdapter(List<MoreItem> list) {
            items = list;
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
            // The row position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses the ViewHolder stored in its tag, so inflating and binding
            // happen only for new rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_of_file_more, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            holder.tvShowContent.setText(items.get(position).getText());
            holder.ivShowImage.setImageResource(items.get(position).getIconRes());
            return convertView;
        }

        static class ViewHolder {
            @BindView(R.id.tv_show_content)
            TextView tvShowContent;
            @BindView(R.id.iv_show_image)
            ImageView ivShowImage;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }


        }

    }

}
