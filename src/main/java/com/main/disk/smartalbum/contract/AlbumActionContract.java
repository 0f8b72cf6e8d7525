/*
 * Declares two album actions: showing options for one album, given its share items, source type,
 * the full album list and its sorted position; and opening an album.
 */
package com.main.disk.smartalbum.contract;

import android.content.Context;

import com.main.disk.smartalbum.model.AlbumBean;
import com.oblefen.androidclient.domain.RemoteFile;

import java.util.List;

/**
 * 相册操作处理器接口
 */
public interface AlbumActionContract {

    void showAlbumOptions(
        Context context,
        AlbumBean album,
        List<RemoteFile> shareItems,
        int sourceType,
        List<AlbumBean> allAlbums,
        int sortedPosition
    );

    void openAlbum(Context context, AlbumBean album, int sourceType);
}
