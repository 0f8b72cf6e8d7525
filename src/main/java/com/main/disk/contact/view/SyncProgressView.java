/*
 * Draws a circular progress widget for contact sync, backup and recovery: a percentage ring, a
 * status label and a progress text, with taps on the central area forwarded to a listener.
 * setSyncCircleType picks the operation kind and resets progress to 0. setPercent clamps the
 * value, derives a three-step state from it and refreshes the label, which getSyncTypeText chooses
 * from the kind and that state. setSyncState only recolors the widget and hides the percent text,
 * which the next setPercent shows again. Views are bound and the tap listener installed only in
 * the (Context, AttributeSet) constructor.
 */
package com.main.disk.contact.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.view.CircleProgressbar;
import com.main.disk.contact.operation.OperationType;
import com.oblefen.androidclient.R;

import rx.functions.Action1;

/**
 * 同步通讯录进度显示
 */

public class SyncProgressView extends FrameLayout{

    @BindView(R.id.tv_sync_type)
    TextView tvSyncType;
    @BindView(R.id.tv_sync_progress)
    TextView tvSyncProgress;
    @BindView(R.id.progress)
    CircleProgressbar progress;
    @BindView(R.id.ll_sync)
    LinearLayout llSync;

    /** 同步状态 未同步(开始同步) 0, 同步中 1，同步完成2 */
    int state = 0;

    /**
     * Called with an empty string each time the sync area is tapped; when null, taps do nothing.
     */
    private Action1<String> startListener;
    /**
     * Null until setSyncCircleType is called; getSyncTypeText then returns the generic
     * record_type_1 string.
     */
    private OperationType syncType = null;

    public SyncProgressView(@NonNull Context context) {
        super(context);
    }

    public SyncProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bindViews();
        setClickListeners();
    }

    private void bindViews() {
        // Inflates the layout into this FrameLayout as parent and binds the fields against the
        // returned root, which is this view.
        ButterKnife.bind(inflate(getContext(), R.layout.layout_contact_sync_progress, this));
    }

    /**
     * 设置同步进度背景值
     */
    public void setSyncState(boolean isSyncing) {
        if (isSyncing) {
            tvSyncType.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            llSync.setBackgroundResource(R.drawable.shape_of_contact_sync_blue);
            tvSyncProgress.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

        } else {
            tvSyncType.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff_ff7043));
            llSync.setBackgroundResource(R.drawable.shape_of_contact_sync_white);
            tvSyncProgress.setTextColor(ContextCompat.getColor(getContext(), R.color.color_ff_ff7043));
        }
        // The percent text is hidden in both states; setPercent makes it visible again unless the
        // value reaches 100.
        tvSyncProgress.setVisibility(GONE);
    }

    private void setClickListeners() {
        llSync.setOnClickListener(this::onProgressClick);
    }

    private void onProgressClick(View view) {
        if (startListener != null) {
            startListener.call("");
        }
    }

    /**
     * 设置开始同步点击监听
     */
    public void setStartActionListener(Action1<String> listener) {
        this.startListener = listener;
    }

    /**
     * 设置同步、备份的进度百分比
     */
    public void setPercent(int percent) {
        tvSyncProgress.setVisibility(View.VISIBLE);
        // Clears any success icon left from an earlier 100% before the new state is decided.
        tvSyncType.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        //未同步
        if (percent <= 0) {
            state = 0;
            percent = 0;
        //同步完成
        } else if (percent >= 100) {
            state = 2;
            tvSyncType.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.operation_success, 0, 0);
            // At completion only the label with the success icon stays visible.
            tvSyncProgress.setVisibility(GONE);
            percent = 100;
        //同步中
        } else {
            state = 1;
        }

        String progressText = percent + "%";
        progress.setProgress(percent);
        // Must follow the state update above, since the label text depends on state.
        tvSyncType.setText(getSyncTypeText());
        tvSyncProgress.setText(progressText);
    }

    public void setSyncCircleType(OperationType type) {
        this.syncType = type;
        // Resets state and the ring to 0, so the label becomes the kind's start text, for example
        // contact_start_backup for BACKUP_TYPE.
        setPercent(0);
        tvSyncType.setText(getSyncTypeText());
    }

    /**
     * 获取同步、备份显示内容
     */
    public String getSyncTypeText() {
        if (syncType == OperationType.SYNC_TYPE) {
            switch (state) {
                case 0:
                    return getResources().getString(R.string.contact_start_sync);
                case 1:
                    return getResources().getString(R.string.contact_being_sync);
                case 2:
                    return getResources().getString(R.string.contact_end_sync);
            }
        } else if (syncType == OperationType.BACKUP_TYPE) {
            switch (state) {
                case 0:
                    return getResources().getString(R.string.contact_start_backup);
                case 1:
                    return getResources().getString(R.string.contact_being_backup);
                case 2:
                    return getResources().getString(R.string.contact_end_backup);
            }
        } else if (syncType == OperationType.RECOVER_TYPE) {
            switch (state) {
                case 0:
                    return getResources().getString(R.string.contact_start_recovery);
                case 1:
                    return getResources().getString(R.string.contact_being_recovery);
                case 2:
                    return getResources().getString(R.string.contact_end_recovery);
            }
        } else {
            return getResources().getString(R.string.record_type_1);
        }
        // Reached only for a known kind when state is outside 0 to 2.
        return "";
    }

    /**
     * 是否是备份类型
     */
    public boolean isBackupType() {
        // Compares against the kind last given to setSyncCircleType; this check and the two below
        // are all false before that call.
        return syncType == OperationType.BACKUP_TYPE;
    }

    public boolean isSyncType() {
        return syncType == OperationType.SYNC_TYPE;
    }

    public boolean isRecoverType() {
        return syncType == OperationType.RECOVER_TYPE;
    }
}
