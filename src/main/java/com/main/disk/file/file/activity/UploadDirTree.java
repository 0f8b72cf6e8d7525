package com.main.disk.file.file.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.main.common.component.base.BaseActivity;
import com.main.disk.file.file.fragment.FileListBaseFragment;
import com.oblefen.androidclient.R;

/**
 * Picks a cloud folder: the folder list opens at the root, the user walks into a folder and
 * confirms it. The result carries "aid", "cid" and "save_dir" (the folder's title).
 * "from_type" tells why the folder is picked (upload target, move, copy).
 */
public class UploadDirTree extends BaseActivity {

    private static final int MENU_CONFIRM = 1;

    private static final String KEY_CONTAINER_ID = "container_id";

    private int containerId;

    private FileListBaseFragment listFragment;

    public static void launch(Fragment fragment, String fromType, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), UploadDirTree.class);
        intent.putExtra("from_type", fromType);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        containerId = savedInstanceState == null
                ? View.generateViewId() : savedInstanceState.getInt(KEY_CONTAINER_ID);
        container.setId(containerId);
        setContentView(container);
        if (savedInstanceState == null) {
            listFragment = new FileListBaseFragment();
            getSupportFragmentManager().beginTransaction().replace(container.getId(), listFragment).commit();
        } else {
            listFragment = (FileListBaseFragment) getSupportFragmentManager().findFragmentById(container.getId());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(0, MENU_CONFIRM, 0, R.string.ok);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_CONFIRM && listFragment != null) {
            confirmFolder();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The list keys its folders as aid:cid (getCid():getDirId(), the root is "1:0"). */
    private void confirmFolder() {
        Intent data = new Intent();
        data.putExtra("aid", listFragment.getCid());
        data.putExtra("cid", listFragment.getDirId());
        String title = listFragment.getDirTitle();
        data.putExtra("save_dir", TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
