/*
 * Loads an album's cover into an image view, given a placeholder resource id.
 */
package com.main.disk.smartalbum.contract;

import android.content.Context;
import android.widget.ImageView;

import com.main.disk.smartalbum.model.AlbumBean;

/**
 * 封面加载器接口
 */
public interface AlbumCoverLoader {
    void loadCover(Context context, AlbumBean album, ImageView view, int placeholderRes);
}
