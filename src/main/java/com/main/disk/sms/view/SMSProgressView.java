/*
 * A progress widget for SMS sync, backup or recovery. It has a circular bar, a stage label, a
 * percent label and a tappable area. setSyncCircleType picks the operation type and resets to the
 * start. setPercent clamps the value, sets syncStage to 0 (not started), 1 (running) or 2 (done)
 * and updates every child. getSyncTypeText maps the type and stage to a label. Tapping llSync
 * calls the listener registered with setStartActionListener.
 */
package com.main.disk.sms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class SMSProgressView extends FrameLayout {

    @BindView(R.id.progress)
    CircleProgressbar progress;
    @BindView(R.id.tv_sync_type)
    TextView tvSyncType;
    @BindView(R.id.tv_sync_progress)
    TextView tvSyncProgress;
    @BindView(R.id.iv_sms_default)
    ImageView ivSMSDefault;
    @BindView(R.id.ll_sync)
    LinearLayout llSync;
    /**
     * Stage values are 0 for zero or below, 1 strictly between 0 and 100, and 2 for 100 or above.
     * setPercent sets them and getSyncTypeText reads them.
     */
    int syncStage = 0;
    /**
     * When this is null, or any type other than sync, backup or recover, the label falls back to a
     * fixed string.
     */
    private OperationType syncType = null;

    public SMSProgressView(@NonNull Context context) {
        super(context);
        // The layout must be bound before setClickListeners runs, because that method uses llSync.
        inflateLayout();
        setClickListeners();
    }

    public SMSProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
        setClickListeners();
    }

    private void inflateLayout() {
        // Inflating with this view as the root returns this view itself, so binding it fills this
        // view's own fields.
        View view = inflate(getContext(), R.layout.layout_sms_sync_progress, this);
        ButterKnife.bind(view);
    }

    public void setSyncState(boolean isBlue) {
        if (isBlue) {
            tvSyncType.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            llSync.setBackgroundResource(R.drawable.shape_of_contact_sync_blue);
            tvSyncProgress.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            ivSMSDefault.setVisibility(View.VISIBLE);
            // The blue state also resets progress to 0, which shows the default image and hides
            // the circle.
            setPercent(0);
        } else {
            tvSyncType
                    .setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF4CA792));
            llSync.setBackgroundResource(R.drawable.shape_of_contact_sync_white);
            tvSyncProgress.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF4CA792));
        }
        // This line runs after setPercent(0), which had made the percent label visible, so the
        // label ends hidden in both branches.
        tvSyncProgress.setVisibility(GONE);
    }

    private void setClickListeners() {
        llSync.setOnClickListener(v -> onSyncClicked(v));
    }

    private void onSyncClicked(View view) {
        if (startActionListener != null) {
            // The listener always receives an empty string; only the call itself carries meaning.
            startActionListener.call("");
        }
    }

    private Action1<String> startActionListener;

    public void setStartActionListener(Action1<String> action) {
        this.startActionListener = action;
    }

    public void setPercent(int percent) {
        tvSyncProgress.setVisibility(VISIBLE);
        // Any success icon from an earlier 100% call is cleared first, so it shows only while the
        // stage is done.
        tvSyncType.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // For example, -5 becomes 0 at stage 0, 150 becomes 100 at stage 2 with the success icon,
        // and 42 stays 42 at stage 1.
        if (percent <= 0) {
            syncStage = 0;
            percent = 0;
        } else if (percent >= 100) {
            syncStage = 2;
            percent = 100;

            tvSyncType.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_sms_operation_success, 0, 0);
            // At completion, the success icon replaces the percent label.
            tvSyncProgress.setVisibility(GONE);
        } else {
            syncStage = 1;
        }

        String text = percent + "%";
        // At 100 the circle is given 0.0 rather than 100, while the text still reads "100%".
        progress.setProgress(percent >= 100 ? 0.0F : percent);

        tvSyncType.setText(getSyncTypeText());
        tvSyncProgress.setText(text);

        // At 0 the default image stands in for the circle; the circle becomes INVISIBLE, not GONE,
        // so it keeps its space in the layout.
        ivSMSDefault.setVisibility(percent <= 0 ? VISIBLE : GONE);
        progress.setVisibility(percent <= 0 ? INVISIBLE : VISIBLE);
    }

    /**
     * The type is stored before setPercent runs, so the label that setPercent writes already
     * reflects the new type.
     */
    public void setSyncCircleType(OperationType type) {
        this.syncType = type;
        setPercent(0);
        tvSyncType.setText(getSyncTypeText());
    }

    public String getSyncTypeText() {
        if (syncType == OperationType.SYNC_TYPE) {
            switch (syncStage) {
                case 0:
                    return getResources().getString(R.string.contact_start_sync);
                case 1:
                    return getResources().getString(R.string.contact_being_sync);
                case 2:
                    return getResources().getString(R.string.contact_end_sync);
                default:
                    // This default is reached only if syncStage is set outside 0 to 2, which is
                    // possible because the field is package-visible.
                    return "";
            }
        } else if (syncType == OperationType.BACKUP_TYPE) {
            switch (syncStage) {
                case 0:
                    return getResources().getString(R.string.contact_start_backup);
                case 1:
                    return getResources().getString(R.string.contact_being_backup);
                case 2:
                    return getResources().getString(R.string.sms_end_backup);
                default:
                    return "";
            }
        } else if(syncType == OperationType.RECOVER_TYPE) {
            switch (syncStage) {
                case 0:
                    return getResources().getString(R.string.contact_start_recovery);
                case 1:
                    return getResources().getString(R.string.contact_being_recovery);
                case 2:
                    return getResources().getString(R.string.contact_end_recovery);
                default:
                    return "";
            }
        }
        else {
            // An unknown or null type gets this label at every stage.
            return getResources().getString(R.string.record_type_1);
        }
    }
}
