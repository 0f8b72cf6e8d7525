/*
 * Collects settings for a CommonDialog through chained setters that each return this. build then
 * passes the whole builder to the CommonDialog constructor, which reads its fields directly.
 * Values of -1, and 0 for the header and gravity, act as unset markers that the constructor
 * replaces with defaults.
 */
package com.main.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.orhanobut.dialogplus.Holder;
import com.oblefen.androidclient.database.DownloadItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公共自定义Dialog的构建器
 */

public class CommonDialogBuilder {

    Context context;
    /**
     * Entries for the default grid adapter, appended by the addItem methods in call order; being
     * public, callers can also change it directly.
     */
    public List<DownloadItem> items;
    Map<Integer, View.OnClickListener> clickListeners;
    BaseAdapter adapter;
    Holder holder;
    int columnCount;
    /**
     * -1 means unset: CommonDialog then takes the radius from a dimension resource, and it ignores
     * the margins unless both are set.
     */
    int cornerRadius = -1;
    int leftMargin = -1;
    int rightMargin = -1;

    /**
     * -1 selects the standard header layout and 0 the empty header layout.
     */
    @LayoutRes int headerRes = -1;

    /**
     * -1 selects the standard footer layout.
     */
    @LayoutRes int footerRes = -1;

    View headerView;

    /**
     * Color resource used both for the DialogPlus background and for the rounded holder
     * background.
     */
    int backgroundColorRes = android.R.color.white;

    OnDialogItemClickListener itemClickListener;

    int gravity;

    /**
     * False gives GridItemAdapter and true a DividerGridAdapter, but only when the dialog builds
     * its own adapter.
     */
    boolean gridMode;

    public CommonDialogBuilder(Context context) {

        this.context = context;

        this.items = new ArrayList<>();
        this.clickListeners = new HashMap<>();
    }

    public CommonDialogBuilder addItem(int taskId, @DrawableRes int icon, @StringRes int text) {
            // The label is resolved from the string resource right away, using the builder's
            // context.
            items.add(new DownloadItem(taskId, icon, context.getString(text)));
        return this;
    }

    public CommonDialogBuilder addItem(int taskId, DownloadItem item) {
        // A null item is skipped; otherwise its task id is overwritten with taskId before it is
        // appended.
        if (item != null) {
            item.setTaskId(taskId);
            items.add(item);
        }
        return this;
    }

    public CommonDialogBuilder addItemIf(int taskId, @DrawableRes int icon,
                                         @StringRes int text, boolean cond) {
        if (cond) {
            items.add(new DownloadItem(taskId, icon, context.getString(text)));
        }

        return this;
    }

    public CommonDialogBuilder setHolder(Holder holder) {
        this.holder = holder;
        return this;
    }

    public CommonDialogBuilder setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public CommonDialogBuilder setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        return this;
    }

    public CommonDialogBuilder setMargins(int leftMargin, int rightMargin) {
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        return this;
    }


    public CommonDialogBuilder setHeaderRes(@LayoutRes int headerRes) {
        this.headerRes = headerRes;
        return this;
    }

    public CommonDialogBuilder setHeaderView(View headerView) {
        this.headerView = headerView;
        return this;
    }

    public CommonDialogBuilder setItemClickListener(OnDialogItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public CommonDialogBuilder setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
        return this;
    }

    public CommonDialogBuilder setBackgroundColor(@ColorRes int backgroundColorRes) {
        this.backgroundColorRes = backgroundColorRes;
        return this;
    }

    public CommonDialog build() {
        // Each call makes a new dialog from the current fields; builder state is not reset, so
        // later calls still see the items already added.
        return new CommonDialog(this);
    }
}
