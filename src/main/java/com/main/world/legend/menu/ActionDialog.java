/*
 * Builds a DialogPlus once from an ActionDialogBuilder and wraps it with show, dismiss and click
 * routing. The constructor picks the content holder, then the adapter, header, footer and gravity,
 * falling back to defaults for builder values left unset. Item and child-view clicks are forwarded
 * through lambdas to this object's methods, which read the listener fields at click time. The
 * dialog field tracks the live dialog and is cleared on dismissal, while createdDialog keeps the
 * built instance so show can reuse it.
 */
package com.main.world.legend.menu;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.Holder;
import com.orhanobut.dialogplus.ListHolder;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.adapter.DividerGridAdapter;
import com.oblefen.androidclient.adapter.GridItemAdapter;
import com.oblefen.androidclient.database.DownloadItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Alert Dialog.
 */
public class ActionDialog {
    /**
     * Wraps a DialogPlus dialog built from an ActionDialogBuilder; a null dialog field means the
     * dialog is dismissed.
     */
    private DialogItemClickListener itemClickListener;

    /**
     * Receives the merged DialogGridAdapter in the list-holder case. Only the first entry is
     * handed to DialogPlus, and only when adapter is null.
     */
    List<BaseAdapter> adapters = new ArrayList<>();


    /**
     * Null after dismissal or after an item click that closes the dialog; isShowing and dismiss
     * read it.
     */
    private DialogPlus dialog;

    /**
     * Never cleared, so show can restore dialog after any dismissal.
     */
    private final DialogPlus createdDialog;

    private BaseAdapter adapter;

    private Map<Integer, View.OnClickListener> clickListeners;

    ActionDialog(ActionDialogBuilder builder) {

        final Context context = builder.context;
        adapter = builder.adapter;
        Holder holder = builder.holder;
        // An explicit holder wins. Otherwise a positive columnCount gives a GridHolder with that
        // many columns, and only then does useLinearHolder give a ListHolder; columnCount 0 with
        // useLinearHolder true yields a ListHolder.
        if (holder == null && builder.columnCount > 0) {
            if (builder.useGridLayout) {
                holder = new GridHolder(builder.columnCount);
            } else {
                holder = new GridHolder(builder.columnCount);
            }
        }
        if (holder == null && builder.useLinearHolder) {
            holder = new ListHolder();
        }

        View headerView = builder.headerView;
        int headerRes = builder.headerLayoutRes == -1 ?
                R.layout.layout_of_dialogplus_header : builder.headerLayoutRes;
        int footerRes = builder.footerLayoutRes == -1 ?
                R.layout.layout_of_dialogplus_footer : builder.footerLayoutRes;


        // With no supplied adapter: a GridHolder without useGridLayout gets a GridItemAdapter over
        // the addItem items, and a GridHolder with it gets a DividerGridAdapter. A ListHolder gets
        // a DialogGridAdapter in adapters instead, leaving adapter null.
        if (adapter == null) {
            if (holder instanceof GridHolder && !builder.useGridLayout) {
                this.adapter = new GridItemAdapter(context, builder.items);
            } else if (holder instanceof GridHolder) {
                this.adapter = new DividerGridAdapter(context, builder.items, builder.columnCount);
            } else if (holder instanceof ListHolder) {
                // DialogPlus takes one adapter: the lists added with addItems follow one another.
                List<DownloadItem> all = new ArrayList<>();
                // Only lists from addItems are merged here, in insertion order; entries from
                // addItem sit in builder.items and are not shown in this case.
                for (int i = 0; i < builder.adapterLists.size(); i++) {
                    all.addAll(builder.adapterLists.get(i));
                }
                adapters.add(new DialogGridAdapter(context, all));
            }
        }
        int radius = builder.cornerRadius;
        if (radius == -1) {
            radius = context.getResources().getDimensionPixelSize(R.dimen.vcard_cornerRadius);
        }


        // header

        if (headerView == null && headerRes != 0) {
            // Reached only with no supplied header view and a non-zero layout. The title is
            // applied only when it is non-empty and the layout has header_title.
            headerView = LayoutInflater.from(context).inflate(headerRes, null);


            if (headerView != null && !TextUtils.isEmpty(builder.headerTitle)) {
                // init title textview
                if (headerView.findViewById(R.id.header_title) != null) {
                    ((TextView) headerView.findViewById(R.id.header_title)).setText(builder.headerTitle);
                }
            }
        }


        int gravity = builder.gravity;
        // Unset gravity (0) falls back to bottom placement.
        if (gravity == 0) {
            gravity = Gravity.BOTTOM;
        }
        // Set before create, but the click lambdas read these fields at click time, so the public
        // setters still take effect after construction.
        setItemClickListener(builder.itemClickListener);
        setClickListeners(builder.clickListeners);

        DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(context)
                .setContentHolder(holder)
                .setContentBackgroundResource(builder.backgroundColorRes)
                .setContentWidth(LinearLayout.LayoutParams.MATCH_PARENT)
                .setContentHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        if (adapter != null) {
            dialogBuilder.setAdapter(adapter);
        } else if (adapters.size() > 0) {
            dialogBuilder.setAdapter(adapters.get(0));
        }
        if (headerView != null) {
            dialogBuilder.setHeader(headerView);
        }
        dialog = dialogBuilder
                .setFooter(footerRes)
                .setGravity(gravity)
                .setOverlayBackgroundResource(R.color.float_back_color)
                .setOnBackPressListener(DialogPlus::dismiss)
                .setOnItemClickListener((dialog, item, view, pos) -> ActionDialog.this.onItemClick(dialog, item, view, pos))
                .setOnClickListener((dialog, view) -> ActionDialog.this.onItemChildClick(dialog, view))
                .setOnDismissListener(dialog -> ActionDialog.this.onDismiss(dialog))
                .setExpanded(false)
                .setCancelable(true)
                .create();
        createdDialog = dialog;
    }


    /**
     * Items with progress -1 ignore clicks. A listener returning true keeps the dialog open;
     * false, or no listener, dismisses it and clears the field.
     */
    private void onItemClick(DialogPlus dialog, Object item, View view, int position) {
        final DownloadItem downloadItem = (DownloadItem) item;

        if (downloadItem.getProgress() == -1) {
            return;
        }
        if (itemClickListener != null) {
            if (itemClickListener.onDialogItemClick(dialog, downloadItem.getTaskId(), downloadItem)) {
                return;
            }
        }
        dialog.dismiss();
        this.dialog = null;
    }

    /**
     * The cancel view dismisses. Any other id is looked up in the map keyed by view id, and an id
     * without a listener does nothing.
     */
    private void onItemChildClick(DialogPlus dialog, View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dialog.dismiss();
                this.dialog = null;
                break;
            default:
                if (clickListeners != null) {
                    View.OnClickListener listener = clickListeners.get(view.getId());
                    if (listener != null) {
                        listener.onClick(view);
                    }

                }
        }
    }

    private void onDismiss(DialogPlus dialog) {
        this.dialog = null;
    }

    /**
     * Show.
     */
    public void show() {
        // Dismissal clears the field, so the dialog built in the constructor is restored here.
        dialog = createdDialog;
        dialog.show();
    }


    /**
     * False after any dismissal, because dismissal clears the field even though createdDialog
     * still exists.
     */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Dismiss.
     */
    public void dismiss() {
        // No-op when the field is already null.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Sets item click listener.
     *
     * @param itemClickListener the item click listener
     */
    public void setItemClickListener(DialogItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Sets click listeners.
     *
     * @param clickListeners the click listeners
     */
    public void setClickListeners(Map<Integer, View.OnClickListener> clickListeners) {
        this.clickListeners = clickListeners;
    }
}
