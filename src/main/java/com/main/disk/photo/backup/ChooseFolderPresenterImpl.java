package com.main.disk.photo.backup;

import android.content.Context;
import android.os.Environment;

import com.common.log.Logger;
import com.main.disk.photo.callback2.SdPhotoView;
import com.main.disk.photo.service.ImageFileFilter;
import com.main.disk.photo.service.PhotoBackupChecker;
import com.main.disk.smartalbum.mediasync.SmartAlbumNavigator;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.domain.FileItem;
import com.oblefen.androidclient.sdcard.SdCardLoadListener;

import java.io.File;
import java.util.ArrayList;

public class ChooseFolderPresenterImpl extends ChooseFolderPresenter implements SdCardLoadListener {

    private Context context;

    private String tag;

    public com.oblefen.androidclient.database.PhotoBackupDao folderModel;

    /**
     * Keeps the application context rather than an activity context, so the presenter can outlive
     * screens.
     */
    public ChooseFolderPresenterImpl() {
        context = DiskApplication.getInstance().getApplicationContext();

        tag = "ChooseFolderPresenterImpl";
        folderModel = new com.oblefen.androidclient.database.PhotoBackupDao(context);
    }

    /**
     * Registers this as the SD-card listener before the sync starts, so load callbacks come back
     * here.
     */
    public void startService(boolean isClickRefresh, Context context) {
        com.oblefen.androidclient.service.MediaHelper.initialize(context);
        com.oblefen.androidclient.service.MediaHelper.setSdcardListener(this);
        com.oblefen.androidclient.service.MediaHelper.syncPhotoList(isClickRefresh, context);
    }


    @Override
    public void onLoadSDdata(ArrayList<FileItem> list) {
        // Results are dropped when no view is attached.
        SdPhotoView sdPhotoView = (SdPhotoView) getPresenterAs();
        if (sdPhotoView == null) {
            return;
        }

        sdPhotoView.onLoadSDdata(list);
    }

    @Override
    public void onLoadSDerror(String error) {
        SdPhotoView sdPhotoView = (SdPhotoView) getPresenterAs();
        if (sdPhotoView == null) {
            return;
        }

        sdPhotoView.onLoadSDerror(error);
    }

    // Camera and screenshot folders are checked and collected by default
    public boolean autoInsertPath(String p, FileItem mFileItem, ArrayList<FileItem> list) {
        // A null path is rejected with false. Every other path returns true, checked or not.
        if (p == null)
            return false;

        Logger.debug(tag, "==autoInsertPath==path:" + p);
        // Matches the camera and screenshot folders under external storage, DCIM in either case,
        // or any path ending in Camera or camera.
        if (p.equalsIgnoreCase(Environment.getExternalStorageDirectory() + "/相机") || p.equalsIgnoreCase
                (Environment.getExternalStorageDirectory() + "/截屏") || p.startsWith(Environment
                .getExternalStorageDirectory() + "/DCIM") || p.startsWith(Environment
                .getExternalStorageDirectory() + "/dcim") || p.endsWith("Camera") || p.endsWith("camera")) {
            // Return value unused; only the matched item is added to the list, while unmatched
            // items are just unchecked.
            isFolderBackedUp(p);
            mFileItem.setChecked(true);
            list.add(mFileItem);
            return true;
        }

        mFileItem.setChecked(false);
        return true;
    }

    /**
     * Replaces the stored folder list with checkedDirs. Backup is paused by the user flag only
     * when the feature is unlocked and the pending list was empty or null.
     */
    public void saveSelectedFolders(ArrayList<FileItem> checkedDirs) {
        if (!SmartAlbumNavigator.isFeatureLocked()) {
            if (PhotoBackupChecker.photoBackupFiles == null || PhotoBackupChecker.photoBackupFiles.size() == 0) {
                DiskApplication.getInstance().getPhotoBackupChecker().setUserPause(true);
            }
        }

        // Runs after the null check above but does not depend on it, so a null photoBackupFiles
        // fails here.
        PhotoBackupChecker.photoBackupFiles.clear();
        DiskApplication.getInstance().getPhotoBackupChecker().resetCounts();

        folderModel.clearDirs();

        for (int i = 0; i < checkedDirs.size(); i++) {
            String path = checkedDirs.get(i).getPath();
            Logger.debug(path);
            folderModel.addDir(path);
        }

        // Auto backup is taken as on when the preference has never been set.
        if (isAutoBackupEnabled()) {
            startBackup();
        } else {
            checkBackupList();
        }
    }

    private boolean isAutoBackupEnabled() {
        return DiskApplication.getInstance().getDefaultPreferences().getBoolean(DiskApplication.getInstance().getPhotoBackupChecker().getKeyOfBackupAll(), true);
    }

    private ArrayList<String> getBackupFolders() {

        return folderModel.getDirs();
    }

    /**
     * Marks each image in the saved folders as not yet backed up, skipping paths already recorded.
     * Folders that no longer exist are passed over.
     */
    private void checkBackupList() {
        for (String folder : getBackupFolders()) {
            Logger.debug(tag, "checkBackupList: dir:" + folder);

            File dir = new File(folder);
            if (dir.exists()) {
                String[] names = dir.list(new ImageFileFilter());
                for (String name : names) {
                    String path = folder + "/" + name;
                    if (!folderModel.exists(path)) {
                        folderModel.saveNeedBackup(path, false);
                    }
                }
            }
        }
    }

    private void startBackup() {
        folderModel.deleteNotNeedBackup();
    }

    public boolean isFolderBackedUp(String folder) {
        return folderModel.hasDir(folder);
    }
}
