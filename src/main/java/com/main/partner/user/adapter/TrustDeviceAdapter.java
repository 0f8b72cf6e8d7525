/*
 * List of devices with their trust state and a delete mode. In normal mode each row shows the
 * name, a trusted or untrusted badge and an arrow; in delete mode the badge and arrow are hidden
 * and a delete button appears only on trusted devices. Tapping delete passes the device and its
 * position to the listener given by setDeleteListener, and setDeleteMode redraws the rows so a
 * mode switch shows at once.
 */
package com.main.partner.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.partner.user.model.TrustedDevice;
import com.oblefen.androidclient.R;

public class TrustDeviceAdapter extends SimpleListAdapter<TrustedDevice> {
    private TrustDeviceDeleteListener deleteListener;
    private boolean deleteMode;

    public TrustDeviceAdapter(Context context) {
        super(context);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.list_item_trust_devices;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        final TrustedDevice device = getItem(position);
        TextView tvDeviceName = holder.findView(R.id.tv_trust_name);
        TextView tvTrustState = holder.findView(R.id.tv_state);
        TextView tvDelete = holder.findView(R.id.tv_delete);
        ImageView ivArrow = holder.findView(R.id.iv_arrow);

        tvDeviceName.setText(device.getDeviceName());
        // Visibility is set in both branches because a reused row view may carry the other mode's
        // state.
        if (deleteMode) {
            tvDelete.setVisibility(device.isTrusted() ? View.VISIBLE : View.GONE);
            tvTrustState.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);
        } else {
            tvDelete.setVisibility(View.GONE);
            tvTrustState.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.VISIBLE);
        }

        // Badge text, color and background are set even in delete mode, where the badge is hidden,
        // so the row is correct once the mode is turned off.
        if (device.isTrusted()) {
            tvTrustState.setText(R.string.trust_trusted);
            tvTrustState.setTextColor(ContextCompat.getColor(context, R.color.color_ff_2777f8));
            tvTrustState.setBackgroundResource(R.drawable.trust_button_bg);
        } else {
            tvTrustState.setText(R.string.trust_untrusted);
            tvTrustState.setBackgroundResource(R.drawable.not_trust_button_bg);
            tvTrustState.setTextColor(ContextCompat.getColor(context, R.color.red_ff4b30));

        }
        // A new click listener is set on each bind so it captures this row's device and position
        // rather than those of a row the view was reused from.
        tvDelete.setOnClickListener(v -> onDeleteClicked(device, position, v));

        return convertView;
    }

    /**
     * Taps made before a listener is set are ignored.
     */
    private void onDeleteClicked(TrustedDevice device, int position, View view) {
        if (deleteListener != null) {
            deleteListener.onDelete(device, position);
        }
    }

    public void setDeleteListener(TrustDeviceDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    /**
     * Rebinding all visible rows is what applies the new mode to them.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        notifyDataSetChanged();
    }
}
