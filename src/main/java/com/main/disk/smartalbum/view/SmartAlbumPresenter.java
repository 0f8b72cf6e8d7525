/*
 * Declares the album load and edit operations a presenter must supply, and Releasable adds its
 * release contract to every implementation. Every method here returns void, so no result comes
 * back to the caller as a return value. Paging arguments arrive in three forms: offset and limit
 * pairs, a single page index in loadPage, and a bare limit in loadAlbumPage.
 */
package com.main.disk.smartalbum.view;

import com.main.common.component.base.Releasable;
import com.main.disk.smartalbum.data.SmartAlbumPhotoRecord;
import com.main.disk.smartalbum.model.FileItem;
import com.main.disk.smartalbum.model.SmartAlbumPhotoModel;

import java.util.List;

/**
 * Presenter type bound to SmartAlbumView: the album loads and edits it runs; release comes from
 * Releasable.
 */
public interface SmartAlbumPresenter extends Releasable {

    void loadFolder(String key, int action);

    void loadFolderWithName(String key, int action, String folderPath);

    void loadSecondPage(String time, int offset, int limit);

    void loadPhotosByName(String time, String title, int offset, int limit, int action);

    void loadAllCollections();

    /**
     * setPhotoFlag and clearPhotoFlag take the same path and boolean parameters.
     */
    void setPhotoFlag(String path, boolean next);

    void clearPhotoFlag(String path, boolean next);

    /**
     * The int action values are not defined by this interface, and the same is true for the other
     * action parameters.
     */
    void loadDiffPhotos(int action, boolean next, int offset, int limit);

    void loadPage(int pageIndex);

    void loadAlbum(String bucketName);

    void loadAlbumByName(String bucketParentPath);

    void addPhotos(List<SmartAlbumPhotoModel> photos, int type);

    /**
     * This takes the same photo list and int type as addPhotos, plus a leading String id.
     */
    void addPhotosTo(String id, List<SmartAlbumPhotoModel> photos, int type);

    void moveItems(List<SmartAlbumPhotoRecord> records);

    void loadFolderDetail(String key, int action);

    void loadFolderByName(String folderPath);

    void renameItem(String key, String newName);

    void loadSmartAlbumSummary();

    void loadAlbumDetail(String key, String name);

    void loadAlbumStats(String key, String action);

    void loadPhotoList(int action, int offset, int limit);

    void loadLocalCollections();

    void loadFavorites(boolean collection);

    /**
     * Each edit takes its own element type: FileItem here, SmartAlbumPhotoRecord for moveItems and
     * SmartAlbumPhotoModel for the add methods.
     */
    void removePhotos(List<FileItem> photos);

    void moveFile(String text, String id);

    void loadDefaultAlbum();

    void loadAlbumPage(int action, int limit);

    void loadTagDetail(String key, boolean flag);
}
