package com.main.world.legend.menu;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.oblefen.androidclient.database.DownloadItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builder for action dialog.
 */
public class ActionDialogBuilder {

    /**
     * 0 means unset; ActionDialog then uses Gravity.BOTTOM.
     */
    int gravity;
    /**
     * -1 means unset; ActionDialog then uses the vcard_cornerRadius dimension.
     */
    int cornerRadius = -1;
    int backgroundColorRes = android.R.color.white;
    boolean useGridLayout = false;
    List<DownloadItem> items;
    /**
     * One item list per addItems call, keyed 0, 1, 2 in call order; used only with the linear
     * holder.
     */
    SparseArray<List<DownloadItem>> adapterLists = new SparseArray<>();
    BaseAdapter adapter;
    Map<Integer, View.OnClickListener> clickListeners;

    /**
     * When set, this overrides the holder chosen from columnCount and useLinearHolder.
     */
    com.orhanobut.dialogplus.Holder holder;


    String headerTitle;
    @LayoutRes
    int headerLayoutRes = -1;
    View headerView;
    /**
     * -1 selects the default footer layout.
     */
    @LayoutRes
    int footerLayoutRes = -1;
    Context context;
    DialogItemClickListener itemClickListener;
    /**
     * A positive value picks a grid holder unless a holder is set explicitly.
     */
    int columnCount;
    boolean useLinearHolder;
    Window window;

    /**
     * Instantiates a new Action dialog builder.
     *
     * @param context the context
     */
    public ActionDialogBuilder(Context context) {
        this.context = context;
        items = new ArrayList<>();
        clickListeners = new HashMap<>();
    }

    /**
     * Add item action dialog builder.
     *
     * @param taskId  the task id
     * @param icon    the icon
     * @param pathRes the path res
     * @return the action dialog builder
     */
    public ActionDialogBuilder addItem(int taskId, @DrawableRes int icon, @StringRes int pathRes) {
        // Resolves the label right away, so the context must be valid when this is called.
        DownloadItem item = new DownloadItem(taskId, icon, context.getString(pathRes));
        items.add(item);
        return this;
    }

    /**
     * Add items action dialog builder.
     *
     * @param items the items
     * @return the action dialog builder
     */
    public ActionDialogBuilder addItems(List<DownloadItem> items) {
        // Adds a new page after the current ones; the lists take effect only when the linear
        // holder is used.
        adapterLists.put(adapterLists.size(), items);
        return this;
    }


    /**
     * Sets window.
     *
     * @param window the window
     * @return the window
     */
    public ActionDialogBuilder setWindow(Window window) {
        this.window = window;
        return this;
    }

    /**
     * Sets use linear holder.
     *
     * @param useLinearHolder the use linear holder
     * @return the use linear holder
     */
    public ActionDialogBuilder setUseLinearHolder(boolean useLinearHolder) {
        this.useLinearHolder = useLinearHolder;
        return this;
    }

    /**
     * Sets holder.
     *
     * @param holder the holder
     * @return the holder
     */
    public ActionDialogBuilder setHolder(com.orhanobut.dialogplus.Holder holder) {
        this.holder = holder;
        return this;
    }

    /**
     * Sets column count.
     *
     * @param columnCount the column count
     * @return the column count
     */
    public ActionDialogBuilder setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        return this;
    }

    /**
     * Sets header layout.
     *
     * @param headerLayoutRes the header layout res
     * @return the header layout
     */
    public ActionDialogBuilder setHeaderLayout(@LayoutRes int headerLayoutRes) {
        this.headerLayoutRes = headerLayoutRes;
        return this;
    }

    /**
     * Sets footer layout.
     *
     * @param footerLayoutRes the footer layout res
     * @return the footer layout
     */
    public ActionDialogBuilder setFooterLayout(@LayoutRes int footerLayoutRes) {
        this.footerLayoutRes = footerLayoutRes;
        return this;
    }


    /**
     * Sets header title.
     *
     * @param headerTitle the header title
     * @return the header title
     */
    public ActionDialogBuilder setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
        return this;
    }

    /**
     * Sets header view.
     *
     * @param headerView the header view
     * @return the header view
     */
    public ActionDialogBuilder setHeaderView(View headerView) {
        this.headerView = headerView;
        return this;
    }

    /**
     * Sets background color.
     *
     * @param backgroundColorRes the background color res
     * @return the background color
     */
    public ActionDialogBuilder setBackgroundColor(@ColorRes int backgroundColorRes) {
        this.backgroundColorRes = backgroundColorRes;
        return this;
    }

    /**
     * Build action dialog.
     *
     * @return the action dialog
     */
    public ActionDialog build() {
        return new ActionDialog(this);
    }
}
