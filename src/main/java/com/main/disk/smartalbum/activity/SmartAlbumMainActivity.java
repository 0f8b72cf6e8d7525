package com.main.disk.smartalbum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.main.common.component.base.BaseActivity;
import com.main.disk.photo.utils.PhotoDownloadFloatWindowUtils;
import com.main.disk.smartalbum.contract.ActionModeListener;
import com.main.disk.smartalbum.contract.SelectionListener2;
import com.main.disk.smartalbum.fragment.SmartAlbumPhotoFragment;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The album screen: hosts the smart album photo list, its backup badge, the cloud/local switch and
 * the bar of actions on the selected photos.
 */
public class SmartAlbumMainActivity extends BaseActivity implements SelectionListener2 {

    private final List<ActionModeListener> actionModeListeners = new ArrayList<>();
    private AlbumLoadCallback switchModeListener;
    private AlbumActionCallback bottomOperationListener;
    private OpenWindowCallback openWindowListener;
    private boolean selectMode;
    private View backupView;
    private View bottomBar;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SmartAlbumMainActivity.class));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_smart_album_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.photo_album_album));
        backupView = findViewById(R.id.iv_backup);
        backupView.setOnClickListener(v -> SmartAlbumBackUpActivity.launch(this));
        bottomBar = findViewById(R.id.ll_bottom_operation);

        findViewById(R.id.tv_mode_cloud).setOnClickListener(v -> { if (switchModeListener != null) switchModeListener.onStart(); });
        findViewById(R.id.tv_mode_local).setOnClickListener(v -> { if (switchModeListener != null) switchModeListener.onProgress(); });
        findViewById(R.id.tv_mode_all).setOnClickListener(v -> { if (switchModeListener != null) switchModeListener.onFinish(); });

        findViewById(R.id.tv_select_all).setOnClickListener(v -> { if (bottomOperationListener != null) bottomOperationListener.onSelectAll(); });
        findViewById(R.id.tv_cancel_select).setOnClickListener(v -> { if (bottomOperationListener != null) bottomOperationListener.onCancelSelect(); });
        findViewById(R.id.tv_delete).setOnClickListener(v -> { if (bottomOperationListener != null) bottomOperationListener.onDelete(); });
        findViewById(R.id.tv_download).setOnClickListener(v -> { if (bottomOperationListener != null) bottomOperationListener.onDownload(); });
        findViewById(R.id.tv_share).setOnClickListener(v -> { if (bottomOperationListener != null) bottomOperationListener.onShare(); });

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, SmartAlbumPhotoFragment.newInstance(this))
                    .commit();
        }
    }

    /** Shows the backup badge while photos wait for backup and the list hides the upload bar. */
    public void setBackUp(boolean backUp) {
        if (backupView != null) {
            backupView.setVisibility(backUp ? View.VISIBLE : View.GONE);
        }
    }

    public void addOnAllSelectListener(ActionModeListener listener) {
        if (!actionModeListeners.contains(listener)) {
            actionModeListeners.add(listener);
        }
    }

    public void removeOnAllSelectListener(ActionModeListener listener) {
        actionModeListeners.remove(listener);
    }

    public void setOnSwitchModeListener(AlbumLoadCallback listener) {
        this.switchModeListener = listener;
    }

    public void setOnBottomOperationListener(AlbumActionCallback listener) {
        this.bottomOperationListener = listener;
    }

    public void setOnOpenWindowListener(OpenWindowCallback listener) {
        this.openWindowListener = listener;
    }

    @Override
    public void onSelect(int headerPosition, int childPosition, int selectedCount, boolean played) {
    }

    @Override
    public void onSelectModeChange(boolean isSelectMode) {
        selectMode = isSelectMode;
        bottomBar.setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PhotoDownloadFloatWindowUtils.getInstance().onActivityResult(this, requestCode, resultCode, data);
        // Back from the overlay permission screen: the list goes on with what it was doing.
        if (openWindowListener != null
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this))) {
            openWindowListener.onOpenWindowSuccess();
        }
    }

    @Override
    public void onBackPressed() {
        if (selectMode) {
            for (ActionModeListener listener : new ArrayList<>(actionModeListeners)) {
                listener.onModeExit();
            }
            return;
        }
        super.onBackPressed();
    }
}
