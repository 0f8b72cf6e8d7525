/*
 * Callback fired when the user taps a pack's download control.
 */
package com.main.common.component.emoji.adapter;

import com.main.common.component.emoji.model.EmojiFace;

/**
 * 下载点击
 */
public interface DownloadClickListener {
    void onDownloadClick(EmojiFace item);
}
