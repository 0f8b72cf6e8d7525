/*
 * Caches every view of one transfer row, the position it was last bound to and its
 * TransferAdapter. The row layout's tag points back to this holder, which is how the click
 * handlers find their item.
 */
package com.main.disk.file.uidisk.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.main.common.view.EllipsizeText;
import com.main.common.view.FileCircleProgressView;

class TransferViewHolder {
    /**
     * Rewritten on each bind, so it always points at the item the row shows now.
     */
    int position;
    RelativeLayout itemLayout;
    FrameLayout iconFrame;
    ImageView defaultIcon;
    ImageView fileIcon;
    EllipsizeText fileName;
    TextView speedText;
    TextView sizeText;
    TextView errorText;
    FileCircleProgressView progressView;
    CheckBox checkBox;
    View divider;
    final TransferAdapter adapter;

    TransferViewHolder(TransferAdapter adapter) {
        this.adapter = adapter;
    }
}
