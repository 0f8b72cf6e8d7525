/*
 * Shows the download-list confirmation toast on the fragment's activity once the download manager
 * reports the request allowed. A denied request shows nothing.
 */
package com.main.disk.music.fragment;

import com.main.common.utils.ToastUtils;
import com.main.disk.music.util.NetworkTipCallback;
import com.oblefen.androidclient.R;

class AddToDownloadListCallback implements NetworkTipCallback {
    final MusicListBaseFragment fragment;

    AddToDownloadListCallback(MusicListBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAllowed(final int requestID) {
        ToastUtils.showResource(fragment.getActivity(), R.string.music_add_to_download_list_finish1, 1);
    }

    @Override
    public void onDenied(final int requestID) {
    }
}
