/*
 * Handles share links by taking the first path segment as the share code and starting
 * FileShareManager's share flow with it.
 */
package com.main.common.component.zbar.result;

import android.app.Activity;
import android.net.Uri;

import com.main.disk.file.file.utils.FileShareManager;

import java.util.List;

/**
 * 文件下载、文件夹访问二维码
 */
public final class FileResultHandler extends ResultHandler {
    public FileResultHandler(Activity activity,
            String result) {
        super(activity, result);
    }

    @Override
    public void handleResult() {
        CharSequence sequence = getResult();
        // Empty text returns without launching anything or finishing.
        if (sequence == null || sequence.length() == 0) {
            return;
        }

        Uri uri = Uri.parse(getResult());
        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments == null || pathSegments.isEmpty()) {
            return;
        }

        String code = pathSegments.get(0);
        FileShareManager.Companion.getInstance(getActivity()).startShare(getActivity(), code, "", 7);
    }
}
