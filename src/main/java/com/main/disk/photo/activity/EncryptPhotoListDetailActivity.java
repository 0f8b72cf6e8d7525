package com.main.disk.photo.activity;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.main.common.component.base.BaseActivity;
import com.main.disk.photo.utils.PhotoDownloadFloatWindowUtils;

/**
 * Base of the screens that host EncryptPhotoListDetailFragment (the private album and the smart
 * album photo lists): the fragment registers itself here for the host's share and float-window
 * events.
 */
public abstract class EncryptPhotoListDetailActivity extends BaseActivity {

    /** The album list, to be told when the user asks to share the album's photos. */
    private PhotoDataChangeListener shareListener;
    /** The album list, told when the download float window may open. */
    private PhotoActionCallback openWindowListener;

    public void setOnShareListener(PhotoDataChangeListener listener) {
        this.shareListener = listener;
    }

    public void setOnOpenWindowEncryListener(PhotoActionCallback listener) {
        this.openWindowListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PhotoDownloadFloatWindowUtils.getInstance().onActivityResult(this, requestCode, resultCode, data);
        // Back from the overlay permission screen: the list goes on with the download it started.
        if (openWindowListener != null
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this))) {
            openWindowListener.onPhotoActionDone();
        }
    }
}
