/*
 * Caches the views of one transfer row for TransferExpandableAdapter, which fills them when the
 * row is first inflated. groupPosition and childPosition are rewritten on every bind. This lets
 * the click handlers, which reach this holder through a view tag, look up the current
 * TransferFile.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.main.common.view.EllipsizeText;
import com.main.common.view.FileCircleProgressView;

class TransferChildHolder {
    final TransferExpandableAdapter adapter;
    RelativeLayout itemLayout;
    FrameLayout iconFrame;
    ImageView fileIcon;
    ImageView defIcon;
    EllipsizeText fileName;
    TextView sizeText;
    TextView errorMsg;
    FileCircleProgressView circleProgress;
    TextView speedText;
    CheckBox checkBox;
    int groupPosition;
    int childPosition;
    View divider;
    ImageView speedIcon;
    TextView durationText;

    TransferChildHolder(TransferExpandableAdapter adapter) {
        this.adapter = adapter;
    }

}
