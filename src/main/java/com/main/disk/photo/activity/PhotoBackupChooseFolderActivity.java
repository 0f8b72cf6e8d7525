package com.main.disk.photo.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ToastUtils;
import com.main.disk.photo.backup.ChooseFolderPresenter;
import com.main.disk.photo.backup.ChooseFolderPresenterImpl;
import com.main.disk.photo.callback2.SdPhotoView;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.FileItem;
import com.oblefen.androidclient.domain.FileItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the device folders whose photos are backed up: the folders found on the device are listed
 * with a check box each, and saving stores the checked ones as the backup folders. Started for a
 * result by PhotoSettingFragment; RESULT_OK means the folders were saved.
 */
public class PhotoBackupChooseFolderActivity extends BaseActivity implements SdPhotoView {

    private static final int MENU_SAVE = 1;

    /** The rows of ChooseFolderAdapter, one FileItemHolder per folder. */
    List<Object> folderList = new ArrayList<>();
    LayoutInflater inflater;
    private ChooseFolderAdapter adapter;
    private ChooseFolderPresenter presenter;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_common_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        ListView listView = new ListView(this);
        adapter = new ChooseFolderAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> toggle(position));
        ((ViewGroup) findViewById(R.id.fragment_container)).addView(listView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        presenter = ChooseFolderPresenter.create(this);
        showProgressLoading();
        ((ChooseFolderPresenterImpl) presenter).startService(false, this);
    }

    private void toggle(int position) {
        FileItem item = ((FileItemHolder) folderList.get(position)).getItem();
        item.setChecked(!item.isChecked());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadSDdata(ArrayList<FileItem> list) {
        hideProgressLoading();
        folderList.clear();
        if (list != null) {
            ChooseFolderPresenterImpl impl = (ChooseFolderPresenterImpl) presenter;
            for (FileItem item : list) {
                // Folders already chosen for backup start checked.
                if (impl.isFolderBackedUp(item.getPath())) {
                    item.setChecked(true);
                }
                FileItemHolder holder = new FileItemHolder();
                holder.setItem(item);
                folderList.add(holder);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadSDerror(String errorMsg) {
        hideProgressLoading();
        ToastUtils.show(this, errorMsg);
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, R.string.save).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SAVE) {
            ArrayList<FileItem> checked = new ArrayList<>();
            for (Object row : folderList) {
                FileItem folder = ((FileItemHolder) row).getItem();
                if (folder.isChecked()) {
                    checked.add(folder);
                }
            }
            ((ChooseFolderPresenterImpl) presenter).saveSelectedFolders(checked);
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        ChooseFolderPresenter.attachView(presenter, this);
        super.onDestroy();
    }
}
