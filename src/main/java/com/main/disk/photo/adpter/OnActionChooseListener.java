/*
 * Callback that receives the list of album items chosen by an action.
 */
package com.main.disk.photo.adpter;

import com.main.disk.photo.model.AlbumItem;

import java.util.List;

public interface OnActionChooseListener {
    void actionChoose(List<AlbumItem> photoCover);
}
