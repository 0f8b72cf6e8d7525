/*
 * Shows a bottom sheet offering delete-from-cloud, delete-from-phone, share and encrypt for the
 * checked photos in the given list. It reports the chosen action to a MoreActionListener and then
 * closes. On creation it scans the checked photos once and disables and grays out options that do
 * not fit the selection. setListener may be called any time before a tap. With no listener a tap
 * does nothing, and the sheet stays open.
 */
package com.main.disk.smartalbum.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.main.disk.contact.codec.ContactConverter;
import com.main.disk.smartalbum.mediasync.PhotoOperation;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;
import com.oblefen.androidclient.R;

import java.util.List;

public class MoreDialog extends Dialog implements View.OnClickListener {
    private MoreActionListener listener;
    /**
     * Only the checked entries matter; the list is read once in initViews, so later changes to
     * checks do not update the enabled options.
     */
    private List<SmartAlbumPhotoModel> photos;

    public void setListener(MoreActionListener listener) {
        this.listener = listener;
    }

    public MoreDialog(Context context, List<SmartAlbumPhotoModel> photos) {
        super(context, R.style.BottomDialog);
        this.photos = photos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_smart_album_more);
        // Zero padding together with a width equal to the screen width makes the sheet span the
        // full width, pinned to the bottom.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ContactConverter.getResources2().getDisplayMetrics().widthPixels;
        getWindow().setAttributes(lp);
        setCancelable(true);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        initViews();
    }

    private void initViews() {
        TextView tvDeleteCloud = findViewById(R.id.tv_delete_cloud);
        TextView tvDeleteLocal = findViewById(R.id.tv_delete_local);
        TextView tvShare = findViewById(R.id.tv_share);
        TextView tvEncrypt = findViewById(R.id.tv_encrypt);
        tvDeleteCloud.setOnClickListener(this);
        tvDeleteLocal.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvEncrypt.setOnClickListener(this);

        // Only checked photos count, and one photo can set both flags. Example: a single checked
        // photo that is cloud-only gives cloud true and local false, so only delete-local is
        // grayed.
        boolean selectHasCloud = false;
        boolean selectHasLocal = false;
        for (SmartAlbumPhotoModel photoModel : photos) {
            if (photoModel.isChecked()) {
                if (photoModel.isCloud()) {
                    selectHasCloud = true;
                }
                if (photoModel.existsLocally()) {
                    selectHasLocal = true;
                }
            }
        }
        // With no checked cloud photo, the three cloud-based actions are disabled. The local flag
        // is tested only in the else branch, so in this branch delete-local keeps its listener.
        if (!selectHasCloud) {
            // Clearing the listener stops taps from reaching onClick; the gray text is the only
            // visual sign that the option is off.
            tvDeleteCloud.setOnClickListener(null);
            tvDeleteCloud.setTextColor(ContextCompat.getColor(getContext(), R.color.delete_cloud_gray));
            tvShare.setOnClickListener(null);
            tvShare.setTextColor(ContextCompat.getColor(getContext(), R.color.delete_cloud_gray));
            tvEncrypt.setOnClickListener(null);
            tvEncrypt.setTextColor(ContextCompat.getColor(getContext(), R.color.delete_cloud_gray));
        } else {
            if (!selectHasLocal) {
                tvDeleteLocal.setOnClickListener(null);
                tvDeleteLocal.setTextColor(ContextCompat.getColor(getContext(), R.color.delete_cloud_gray));
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Returning here also skips dismiss, so without a listener the sheet stays open.
        if (listener == null) {
            return;
        }
        // Maps each view id to an operation; the delete-local row reports DELETE_PHONE.
        switch (v.getId()) {
            case R.id.tv_delete_cloud:
                listener.onSelectType(PhotoOperation.DELETE_CLOUD);
                break;
            case R.id.tv_delete_local:
                listener.onSelectType(PhotoOperation.DELETE_PHONE);
                break;
            case R.id.tv_share:
                listener.onSelectType(PhotoOperation.SHARE);
                break;
            case R.id.tv_encrypt:
                listener.onSelectType(PhotoOperation.ENCRYPT);
                break;
            default:
                break;
        }
        // Reached for every click once a listener is set, so the sheet closes after the listener
        // has run.
        dismiss();
    }


}
