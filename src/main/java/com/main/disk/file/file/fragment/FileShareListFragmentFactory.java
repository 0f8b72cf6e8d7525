/*
 * Creates a FileShareListFragment that carries the given ShareDetailModel in its arguments under
 * "file_share_check_model", the same key the encryption factory uses.
 */
package com.main.disk.file.file.fragment;

import android.os.Bundle;

import com.main.disk.file.file.model.ShareDetailModel;

import java.io.Serializable;

public final class FileShareListFragmentFactory {
    private FileShareListFragmentFactory() {
    }

    public static FileShareListFragment newInstance(ShareDetailModel model) {
        FileShareListFragment fragment = new FileShareListFragment();
        Bundle bundle = new Bundle();
        // The model must implement Serializable or this cast throws ClassCastException.
        bundle.putSerializable("file_share_check_model", (Serializable) model);
        fragment.setArguments(bundle);
        return fragment;
    }
}
