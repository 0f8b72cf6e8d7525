package com.main.common.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down menu of icon + title rows shown under an anchor view. Rows keep the order they
 * were added in; setItemVisible hides or shows a row by that index. A tap runs the row's action
 * and closes the menu. Built by {@link PopupMenuBuilder}.
 */
public class ActionMenu {

    static class Item {
        final String title;
        final int iconRes;
        final Runnable action;
        boolean visible = true;

        Item(String title, int iconRes, Runnable action) {
            this.title = title;
            this.iconRes = iconRes;
            this.action = action;
        }
    }

    private final Context context;
    private final List<Item> items;
    private final List<Item> shown = new ArrayList<>();
    private final boolean showArrow;
    private final boolean showDivider;
    private final boolean checkable;
    private final boolean cancelable;
    private final boolean dimBackground;
    private final boolean compact;
    private final Runnable onShowListener;
    private View anchor;
    private int checkedIndex = -1;
    private PopupWindow popupWindow;
    private ItemAdapter adapter;

    ActionMenu(PopupMenuBuilder builder) {
        this.context = builder.context;
        this.items = new ArrayList<>(builder.items);
        this.anchor = builder.anchor;
        this.showArrow = builder.showArrow;
        this.showDivider = builder.showDivider;
        this.checkable = builder.checkable;
        this.cancelable = builder.cancelable;
        this.dimBackground = builder.dimBackground;
        this.compact = builder.compact;
        this.onShowListener = builder.onShowListener;
        refreshShown();
    }

    void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    public void setItemVisible(int index, boolean visible) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        items.get(index).visible = visible;
        refreshShown();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the title and icon of the row added at that index (the same indexing as
     * setItemVisible); the row keeps its action and visibility.
     */
    public void updateItem(int index, String title, int iconRes) {
        if (index < 0 || index >= items.size()) {
            return;
        }
        Item old = items.get(index);
        Item item = new Item(title, iconRes, old.action);
        item.visible = old.visible;
        items.set(index, item);
        refreshShown();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void show() {
        show(0);
    }

    /** Shows the menu under the anchor, moved down by yOffset pixels. */
    public void show(int yOffset) {
        show(0, yOffset, Gravity.END);
    }

    /** Shows the menu under the anchor, moved by the offsets and aligned to it by gravity. */
    public void show(int xOffset, int yOffset, int gravity) {
        if (anchor == null || isShowing()) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (onShowListener != null) {
            onShowListener.run();
        }
        if (popupWindow == null) {
            popupWindow = createWindow();
        }
        if (dimBackground) {
            setWindowAlpha(0.7f);
        }
        popupWindow.showAsDropDown(anchor, xOffset, yOffset, gravity);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void refreshShown() {
        shown.clear();
        for (Item item : items) {
            if (item.visible) {
                shown.add(item);
            }
        }
    }

    private PopupWindow createWindow() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        if (showArrow) {
            View arrow = new View(context);
            int w = dp(14), h = dp(7);
            Path path = new Path();
            path.moveTo(0, h);
            path.lineTo(w / 2f, 0);
            path.lineTo(w, h);
            path.close();
            ShapeDrawable triangle = new ShapeDrawable(new PathShape(path, w, h));
            triangle.getPaint().setColor(Color.WHITE);
            arrow.setBackground(triangle);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
            lp.gravity = Gravity.END;
            lp.rightMargin = dp(12);
            content.addView(arrow, lp);
        }
        ListView list = new ListView(context);
        list.setBackgroundColor(Color.WHITE);
        if (showDivider) {
            list.setDivider(new ColorDrawable(0x1f000000));
            list.setDividerHeight(1);
        } else {
            list.setDivider(null);
            list.setDividerHeight(0);
        }
        adapter = new ItemAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
        content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        PopupWindow window = new PopupWindow(content, dp(160), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(cancelable);
        window.setFocusable(cancelable);
        window.setOnDismissListener(() -> {
            if (dimBackground) {
                setWindowAlpha(1f);
            }
        });
        return window;
    }

    private void onItemClick(int position) {
        Item item = shown.get(position);
        if (checkable) {
            checkedIndex = items.indexOf(item);
            adapter.notifyDataSetChanged();
        }
        dismiss();
        if (item.action != null) {
            item.action.run();
        }
    }

    private void setWindowAlpha(float alpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public Item getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                int vertical = compact ? dp(8) : dp(12);
                row.setPadding(dp(16), vertical, dp(16), vertical);
                ImageView icon = new ImageView(context);
                row.addView(icon, new LinearLayout.LayoutParams(dp(20), dp(20)));
                TextView title = new TextView(context);
                title.setTextColor(Color.BLACK);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = dp(12);
                row.addView(title, lp);
            }
            Item item = shown.get(position);
            ImageView icon = (ImageView) row.getChildAt(0);
            TextView title = (TextView) row.getChildAt(1);
            if (item.iconRes != 0) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(item.iconRes);
            } else {
                icon.setVisibility(View.GONE);
            }
            title.setText(item.title);
            row.setActivated(checkable && items.indexOf(item) == checkedIndex);
            return row;
        }
    }
}
