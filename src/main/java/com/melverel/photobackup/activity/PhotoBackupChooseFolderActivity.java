/*
 * Lets the user pick which image folders are backed up automatically. Folders come from two
 * sources. The presenter's loadSdData reports back through onLoadSDdata or onLoadSDerror.
 * PictureManager.loadAlbums delivers a BackupEvent over EventBus to onEventMainThread. Both paths
 * turn each folder into an ImageDirectory, pre-check the folders the presenter reports as saved,
 * add them to selectedFolders and wrap each one in a FolderItem for the adapter. Tapping a row
 * toggles its checked state and membership in selectedFolders. The finish menu item hands the
 * selection to the presenter and enables auto backup. The presenter is attached in init and
 * detached in onDestroy, and the EventBus registration follows the same lifetime.
 */
package com.melverel.photobackup.activity;


import de.greenrobot.event.EventBus;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.core.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.d.a.b.c_2;
import com.d.a.b.d_2;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.component.base.PresenterView;
import com.oblefen.androidclient.domain.ImageDirectory;
import com.oblefen.androidclient.domain.FolderItem;
import com.main.common.utils.LogUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.utils.UserSession;
import com.oblefen.androidclient.common.picture.PictureManager;
import com.oblefen.androidclient.common.picture.model.AlbumInfo;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.photobackup.event.BackupEvent;
import com.melverel.photobackup.mvp.presenter.BackupPresenter;
import com.melverel.photobackup.mvp.view.BackupView;
import com.melverel.photobackup.filter.MediaFileFilter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class PhotoBackupChooseFolderActivity extends BaseActivity implements PresenterView, BackupView {

    private AutoScrollBackLayout scrollBackLayout;
    private ListView listView;
    private LayoutInflater inflater;
    private LinearLayout loadingView;
    private LinearLayout emptyView;
    /**
     * The folders currently checked, and the list the finish action saves; row taps and both load
     * paths keep it in step with each ImageDirectory's checked flag.
     */
    protected ArrayList<ImageDirectory> selectedFolders = new ArrayList<>();
    /**
     * Built once in init and passed with every thumbnail request in the adapter.
     */
    private c_2 displayOptions;
    /**
     * Rows shown by PhotoAdapter; both load paths append here and skip any item already contained
     * according to FolderItem's equality.
     */
    private ArrayList<FolderItem> folderItems = new ArrayList<>();
    private String tag = PhotoBackupChooseFolderActivity.class.getName();
    /**
     * Static, so it is shared by all instances of this activity; it is set to false once a load
     * yields at least one folder.
     */
    private static boolean firstLoad = true;

    BackupPresenter presenter;

    protected BaseAdapter listAdapter;

    /**
     * Creates the presenter only when none exists, so calling init again does not attach a second
     * one.
     */
    protected void attachPresenter(BackupView view) {
        if (presenter == null) {
            LogUtils.log("createAndAttach");
            presenter = (BackupPresenter) BackupPresenter.createAndAttach(view);
        }
    }

    protected void detachPresenter(BackupView view) {
        if (presenter != null) {
            LogUtils.log("destroyPresenter");
            BackupPresenter.destroyPresenter(presenter, view);
        }

    }

    @Override
    public int getLayoutResource() {
        return R.layout.photobackup_choose_dir_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        init();

        // Runs after init so the presenter and views exist before the album results arrive as a
        // BackupEvent.
        PictureManager.getInstance().loadAlbums(this);
    }

    public void init() {

        attachPresenter(this);

        // The presenter must be attached before initData, because the delayed load task calls it.
        displayOptions = new c_2.a_2()
                .c(R.drawable.ic_default_loading_circle_pic)
                .d(R.drawable.ic_default_loading_circle_pic)
                .b(R.drawable.ic_default_loading_circle_pic)
                .a(true).b(true).c(true).a();

        initView();
        setActivityTitle();
        bindListeners();
        initData();
    }

    private void setActivityTitle() {
        this.setTitle(getString(R.string.setting_auto_backup_gallery));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Group, id and order are all 1; onOptionsItemSelected recognizes the finish action by
        // this id 1.
        menu.add(1, 1, 1, R.string.finish);

        MenuItemCompat.setShowAsAction(menu.findItem(1), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(1);
        return super.onPrepareOptionsMenu(menu);
    }

    public String getKeyOfOnlyBackupInWiFi() {
        // Builds a per-user preference key; for example, user id 42 gives
        // "42_photo_backup_only_in_wifi".
        return (UserSession.getUserId() + "_photo_backup_only_in_wifi");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (item.getItemId() == 1) {
            // With nothing selected, a tip is shown and the screen stays open.
            if (selectedFolders.size() > 0) {
                // With no network at all, only an error toast is shown, and nothing is saved.
                if (!NetworkUtils3.isNetworkAvailable(this)) {
                    ToastUtils.showNetworkError(PhotoBackupChooseFolderActivity.this);
                } else if (!NetworkUtils3.isWifiConnected(PhotoBackupChooseFolderActivity.this)) {
                    //修改状态
                    presenter.saveDirs(selectedFolders);
                    // Turns on auto backup in the shared checker and persists it, then reports
                    // RESULT_OK to the caller before closing.
                    DiskApplication.getInstance().getPhotoBackupChecker().autoBackupEnabled = true;
                    DiskApplication.getInstance().getPhotoBackupChecker().save();
                    setResult(RESULT_OK);
                    finish();

                } else {
                    presenter.saveDirs(selectedFolders);
                    DiskApplication.getInstance().getPhotoBackupChecker().autoBackupEnabled = true;
                    DiskApplication.getInstance().getPhotoBackupChecker().save();
                    setResult(RESULT_OK);
                    finish();
                }
            } else {
                ToastUtils.show(this, getString(R.string.photo_backup_no_choose_tip));
            }
        }

        return super.onOptionsItemSelected(item);
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the row's checked flag and adds or removes the directory in
                // selectedFolders to match; the contains checks keep a tap from adding a duplicate
                // or removing something absent.
                FolderItem folderItem = (FolderItem) listView.getItemAtPosition(position);
                ImageDirectory imageDirectory = folderItem.getDirectory();
                imageDirectory.setChecked(!imageDirectory.isChecked());
                if (imageDirectory.isChecked()) {
                    if (!selectedFolders.contains(imageDirectory)) {
                        selectedFolders.add(imageDirectory);
                    }
                } else {
                    if (selectedFolders.contains(imageDirectory)) {
                        selectedFolders.remove(imageDirectory);
                    }
                }
                // Redraws the rows so the checkbox reflects the new state, and rebuilds the menu.
                listAdapter.notifyDataSetChanged();
                supportInvalidateOptionsMenu();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absView, int scrollState) {
                // After scrolling stops, the visible rows are rebound 500 ms later, which reissues
                // their thumbnail loads.
                if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) {
                    LogUtils.log("change:SCROLL_STATE_IDLE");
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                }
            }

            @Override
            public void onScroll(AbsListView absView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        scrollBackLayout.init();
    }

    /**
     * 加载数据
     */
    public void initData() {
        // The loading view stays visible until onLoadSDdata, onLoadSDerror or a BackupEvent hides
        // it.
        loadingView.setVisibility(View.VISIBLE);
        // The SD scan is started 200 ms after the view is set up; the false argument is passed to
        // the presenter unchanged.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadSdData(false, PhotoBackupChooseFolderActivity.this);
            }
        }, 200);


    }

    protected void handleLoadData(ArrayList<ImageDirectory> str) {
        LogUtils.log("photobackup", "======handlerLoadDataSuc=====size=" + (str == null ? "null" : str.size()));

        // An empty list and a null list are handled alike: the empty view is shown and the rows
        // are left untouched.
        if (str != null && str.size() > 0) {
            for (ImageDirectory imagedic : str) {
                // Each directory must have at least one image path containing "/"; the folder is
                // taken from the first path, so "/sdcard/DCIM/Camera/a.jpg" gives
                // "/sdcard/DCIM/Camera".
                String firstPath = (String) imagedic.getImagePaths().get(0);
                String path = firstPath.substring(0, firstPath.lastIndexOf("/"));
                // When nothing has been saved yet, the presenter's addDefaultDir gets each folder
                // along with selectedFolders.
                if (presenter.model.getSavedDirs().size() == 0) {
                    presenter.addDefaultDir(path, imagedic, selectedFolders);
                }
                // Folders the presenter reports as saved are shown checked and added to the
                // selection without a contains check.
                if (presenter.isSavedDir(path)) {
                    imagedic.setChecked(true);
                    selectedFolders.add(imagedic);
                }
                FolderItem item = new FolderItem();
                item.setDirectory(imagedic);

                if (!folderItems.contains(item)) {
                    folderItems.add(item);
                }
            }
            emptyView.setVisibility(View.GONE);
            listAdapter.notifyDataSetChanged();
            firstLoad = false;
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        // Rebuilds the options menu after every load, whether or not it found folders.
        supportInvalidateOptionsMenu();
    }

    public void initView() {
        scrollBackLayout = (AutoScrollBackLayout) findViewById(R.id.scroll_back_layout);
        listView = (ListView) findViewById(R.id.list);
        listAdapter = new PhotoAdapter();
        listView.setAdapter(listAdapter);
        inflater = LayoutInflater.from(this);
        loadingView = (LinearLayout) findViewById(R.id.loading_data);
        emptyView = (LinearLayout) findViewById(R.id.load_sd_data_none);
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    @Override
    public void onLoadSDdata(final ArrayList<ImageDirectory> list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleLoadData(list);
                loadingView.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onLoadSDerror(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(PhotoBackupChooseFolderActivity.this, str);
                loadingView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * EventBus calls this on the main thread for each BackupEvent while the activity is
     * registered, so views can be touched directly.
     */
    public void onEventMainThread(BackupEvent event) {
        loadingView.setVisibility(View.GONE);
        handleMediaList(event.albums);
    }

    /**
     * Builds an ImageDirectory from each album, using the album cover as the single image path and
     * the album's own dirPath and count. It then applies the same saved-folder selection and
     * de-duplication as handleLoadData.
     */
    private void handleMediaList(ArrayList<AlbumInfo> list) {

        if (list != null && list.size() > 0) {
            for (AlbumInfo albumInfo : list) {
                ImageDirectory imageDirectory = new ImageDirectory();
                imageDirectory.setName(albumInfo.name);
                imageDirectory.addImagePath(albumInfo.cover.path);
                imageDirectory.setDirPath(albumInfo.dirPath);
                imageDirectory.setImageCount(albumInfo.count);
                String path = imageDirectory.getDirPath();
                if (presenter.model.getSavedDirs().size() == 0) {
                    presenter.addDefaultDir(path, imageDirectory, selectedFolders);
                }
                if (presenter.isSavedDir(path)) {
                    imageDirectory.setChecked(true);
                    selectedFolders.add(imageDirectory);
                }
                FolderItem item = new FolderItem();
                item.setDirectory(imageDirectory);

                if (!folderItems.contains(item)) {
                    folderItems.add(item);
                }
            }
            emptyView.setVisibility(View.GONE);
            listAdapter.notifyDataSetChanged();
            firstLoad = false;
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        supportInvalidateOptionsMenu();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further BackupEvents from reaching a
        // destroyed activity; the presenter is detached last.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        detachPresenter(this);
    }

    class PhotoAdapter extends BaseAdapter {

        HashMap<String, WeakReference<Bitmap>> thumbCache = new HashMap<>();

        @Override
        public int getCount() {
            // A null folderItems list reports zero rows.
            return folderItems == null ? 0 : folderItems.size();
        }

        @Override
        public Object getItem(int position) {
            return folderItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // Reuses recycled rows. A new row is inflated once, and its child views are cached in
            // a ViewHolder stored as the row's tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.photoback_choose_dir_list_item, null);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.photobackup_name);
                viewHolder.infoView = (TextView) convertView.findViewById(R.id.photobackup_info);
                viewHolder.pathView = (TextView) convertView.findViewById(R.id.photobackup_path);
                viewHolder.thumbnail = (RoundedImageView) convertView.findViewById(R.id.photobackup_item_image);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.photobackup_check);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            try {
                ImageDirectory imageDirectory = folderItems.get(position).getDirectory();
                int photosCount = imageDirectory.getImageCount();
                String folderName = imageDirectory.getName();
                String folderPath = imageDirectory.getDirPath();

                viewHolder.nameView.setText(folderName);
                viewHolder.infoView.setText(getString(R.string.photo_backup_picture_num_format, photosCount));
                viewHolder.pathView.setText(folderPath);
                viewHolder.thumbnail.setTag("file:///" + imageDirectory.getCoverPath());
                boolean isImageFile = MediaFileFilter.getInstance().accept(null, imageDirectory.getCoverPath());

                if (isImageFile) {
                    String filUrl = "file://" + imageDirectory.getCoverPath();
                    d_2.a().a(filUrl, viewHolder.thumbnail, displayOptions);
                } else {
                    d_2.a().a("file:///" + imageDirectory.getCoverPath(), viewHolder.thumbnail,
                            displayOptions);
                }

                // The checkbox mirrors the directory's flag on every bind, so recycled rows never
                // keep the previous row's state.
                viewHolder.checkBox.setChecked(imageDirectory.isChecked());
            } catch (ArrayIndexOutOfBoundsException ex) {
                ex.printStackTrace();
            }
            // Runs on every bind, even when the try block exits early.
            viewHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return convertView;
        }

        /**
         * Holds a row's child views so rebinding a recycled row avoids repeated findViewById
         * lookups.
         */
        class ViewHolder {
            TextView nameView;
            TextView pathView;
            TextView infoView;
            RoundedImageView thumbnail;
            CheckBox checkBox;
        }
    }
}
