package com.main.disk.file.file.fragment;

import android.os.Bundle;

/**
 * Creates {@link FileCheckDialogFragment} instances.
 */
public final class FileCheckDialogFactory {
    FileCheckDialogFactory() {
    }

    /**
     * @param fileCheck stored under "file_check_boolean"
     * @param isMyShare stored under "file_my_share"
     */
    public final FileCheckDialogFragment newInstance(boolean fileCheck, boolean isMyShare) {

        FileCheckDialogFragment fragment = new FileCheckDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("file_check_boolean", fileCheck);
        bundle.putBoolean("file_my_share", isMyShare);
        fragment.setArguments(bundle);

        return fragment;
    }

}
