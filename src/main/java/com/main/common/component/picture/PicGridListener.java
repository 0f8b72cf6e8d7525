/*
 * Receives grid cell events: a thumbnail tap as a preview, and a checkbox tap with its new checked
 * state.
 */
package com.main.common.component.picture;

import android.widget.CheckBox;

import com.oblefen.androidclient.domain.UploadItem;

public interface PicGridListener {

    void onPreview(int position, UploadItem item);

    void onCheckedChange(int position, CheckBox checkBox,  UploadItem item, boolean currState);
}
