/*
 * Wraps a DialogPlus sheet whose settings come from a CommonDialogBuilder. The constructor first
 * replaces each unset or sentinel value with a default. It then picks a grid holder and adapter
 * when needed, creates the dialog and paints its rounded background. Item taps, view clicks and
 * dismissals from DialogPlus go through private handlers that read the listener fields when they
 * run, so those listeners can be swapped after construction. Callers then use show, isShowing and
 * dismiss.
 */
package com.main.common.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.Holder;
import com.orhanobut.dialogplus.OnDismissListener;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.adapter.DividerGridAdapter;
import com.oblefen.androidclient.adapter.GridItemAdapter;
import com.oblefen.androidclient.database.DownloadItem;

import java.util.Map;

public class CommonDialog {

    private DialogPlus dialog;
    private OnDismissListener dismissListener;
    /**
     * Receives taps on list items; when it is null, or when it returns false, the tap closes the
     * dialog.
     */
    private OnDialogItemClickListener itemClickListener;
    /**
     * Per-view click handlers keyed by view id; the cancel view is handled before this map is
     * consulted.
     */
    private Map<Integer, View.OnClickListener> clickListeners;

    CommonDialog(CommonDialogBuilder builder) {

        Context context = builder.context;
        BaseAdapter adapter = builder.adapter;
        Holder holder = builder.holder;

        // A positive column count with no explicit holder selects a grid layout, e.g. 3 gives a
        // three-column GridHolder; zero or less leaves holder null.
        if (holder == null && builder.columnCount > 0) {
            holder = new GridHolder(builder.columnCount);
        }

        // A default adapter is built from the builder's items only for a grid holder with no
        // adapter given; gridMode picks the divider variant, which also needs the column count.
        if (adapter == null && holder != null && holder instanceof GridHolder) {
            if (!builder.gridMode) {
                adapter = new GridItemAdapter(context, builder.items);
            } else {
                adapter = new DividerGridAdapter(context, builder.items, builder.columnCount);
            }
        }

        int cornerRadius = builder.cornerRadius;

        // -1 is the builder's unset marker, replaced by the dimension resource in pixels.
        if (cornerRadius == -1) {
            cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.vcard_cornerRadius);
        }

        // Radii of the content's top-left, bottom-left, top-right and bottom-right corners, drawn
        // on the holder's background once the dialog is made.
        int[] cornerRadii = null;
        if (holder != null) {
            cornerRadii = new int[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        }

        int leftMargin = builder.leftMargin;
        int rightMargin = builder.rightMargin;

        if (leftMargin != -1 && rightMargin != -1) {
            if (holder != null) {
                cornerRadii = new int[]{leftMargin, leftMargin, rightMargin, rightMargin};
            }
        }

        int headerRes = builder.headerRes;
        Object headerView = builder.headerView;

        // -1 (unset) picks the standard header layout and 0 asks for the empty one; any other
        // value is used as a layout id.
        if (headerRes == -1) {
            headerRes = R.layout.layout_of_dialogplus_header;
        } else if (headerRes == 0) {
            headerRes = R.layout.layout_of_dialogplus_empty_header;
        }

        int footerRes = builder.footerRes;

        if (footerRes == -1) {
            footerRes = R.layout.layout_of_dialogplus_footer;
        }

        int gravity = builder.gravity;
        // 0 is the builder's unset value and means bottom gravity.
        if (gravity == 0) {
            gravity = Gravity.BOTTOM;
        }

        // The handlers below read these fields at click time, so later calls to the setters take
        // effect on an open dialog.
        setItemClickListener(builder.itemClickListener);
        setClickListeners(builder.clickListeners);

        // -1 and -2 are the Android layout values for match-parent width and wrap-content height.
        DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(context)
                .setBackgroundColorResId(builder.backgroundColorRes)
                .setContentHolder(holder)
                .setContentWidth(-1).setContentHeight(-2)
                .setAdapter(adapter);
        // A supplied header view wins over any header layout id.
        if (headerView instanceof View) {
            dialogBuilder.setHeader((View) headerView);
        } else {
            dialogBuilder.setHeader(headerRes);
        }
        dialog = dialogBuilder
                .setFooter(footerRes)
                .setGravity(gravity)
                .setOnDismissListener((dialogPlus) -> CommonDialog.this.onDismiss(dialogPlus))
                .setOverlayBackgroundResource(R.color.float_back_color)
                .setOnItemClickListener((dialogPlus, item, view, position) -> CommonDialog.this.onItemClick(dialogPlus, item, view, position))
                .setOnClickListener((dialogPlus, v) -> CommonDialog.this.onViewClick(dialogPlus, v))
                .setExpanded(false)
                .setCancelable(true)
                .create();

        // cornerRadii is non-null only when a holder exists, so dialogs without a holder keep
        // DialogPlus's plain background.
        if (cornerRadii != null && dialog.getHolderView() != null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(ContextCompat.getColor(context, builder.backgroundColorRes));
            // GradientDrawable wants x/y pairs in top-left, top-right, bottom-right, bottom-left
            // order, so indexes 0, 2, 3, 1 of the array (ordered as described above) are each
            // written twice.
            background.setCornerRadii(new float[]{cornerRadii[0], cornerRadii[0], cornerRadii[2], cornerRadii[2],
                    cornerRadii[3], cornerRadii[3], cornerRadii[1], cornerRadii[1]});
            dialog.getHolderView().setBackground(background);
        }
    }

    private void onDismiss(DialogPlus dialogPlus) {

        if (dismissListener != null) {
            dismissListener.onDismiss(dialogPlus);
        }
    }

    private void onItemClick(DialogPlus dialogPlus, Object item, View view, int position) {

        // The cast assumes every adapter item is a DownloadItem; a custom adapter holding other
        // types makes it throw ClassCastException.
        DownloadItem di = (DownloadItem) item;

        // Returning true from the listener keeps the dialog open; no listener, or false, dismisses
        // it.
        if (itemClickListener == null || !itemClickListener.onDialogItemClick(dialogPlus, di.getTaskId(), di )) {
            dialogPlus.dismiss();
        }
    }

    private void onViewClick(DialogPlus dialogPlus, View view) {

        // The view with id cancel always closes the dialog, even if the map holds an entry for
        // that id.
        if (view.getId() == R.id.cancel) {
            dialogPlus.dismiss();
        } else {
            if (clickListeners != null) {
                View.OnClickListener l = clickListeners.get(view.getId());

                if (l != null) {
                    l.onClick(view);
                }
            }
        }
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setItemClickListener(OnDialogItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setClickListeners(Map<Integer, View.OnClickListener> clickListeners) {
        this.clickListeners = clickListeners;
    }
}
