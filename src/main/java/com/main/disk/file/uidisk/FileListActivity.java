package com.main.disk.file.uidisk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.main.common.component.base.BaseActivity;
import com.main.disk.file.file.fragment.FileListBaseFragment;
import com.main.disk.file.file.view.MainFileFilterView;
import com.main.disk.file.transfer.view.FloatTransferView;
import com.oblefen.androidclient.R;

/**
 * The disk's folder screen: it hosts the file list fragment, the floating transfer view and the
 * background behind the upload menu. BridgeFileListActivity opens it on a given folder.
 */
public class FileListActivity extends BaseActivity {

    View fabBarBg;
    protected MainFileFilterView mainFileFilterView;
    protected FloatTransferView floatTransferView;

    protected FileListBaseFragment fileListFragment;

    public static void launch(Context context, boolean isFirstShowClose) {
        Intent intent = new Intent(context, FileListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("is_first_show_close", isFirstShowClose);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_file_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showToolbarCloseBtn(getIntent().getBooleanExtra("is_first_show_close", false));
        initFragment(savedInstanceState);
    }

    /** Adds the screen's list fragment, or finds the one restored after recreation. */
    protected void initFragment(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            fileListFragment = new FileListBaseFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fileListFragment).commit();
        } else {
            fileListFragment = (FileListBaseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

    public FileListBaseFragment getMyFileFragment() {
        return fileListFragment;
    }

    public void showToolbarCloseBtn(boolean show) {
        if (toolbarClose != null) {
            toolbarClose.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows or hides the floating upload / download view of this folder.
     */
    public void setVisibleUploadBar(boolean visible) {
        floatTransferView.setHide(!visible);
    }

    void closeFabMenu() {
        fabBarBg.setVisibility(View.GONE);
    }

    @Override
    public void onClickCloseTitle() {
        super.onClickCloseTitle();
    }

    @Override
    public void onBackPressed() {
        if (fileListFragment != null && fileListFragment.isAdded()) {
            fileListFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
