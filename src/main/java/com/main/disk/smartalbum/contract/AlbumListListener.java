/*
 * Told when an album list load starts, and handed the albums once it succeeds.
 */
package com.main.disk.smartalbum.contract;

import com.main.disk.smartalbum.model.AlbumBean;

import java.util.List;

/**
 * 相册列表监听接口
 */
public interface AlbumListListener {
    void onLoadStart();
    void onLoadSuccess(List<AlbumBean> albums);
}
