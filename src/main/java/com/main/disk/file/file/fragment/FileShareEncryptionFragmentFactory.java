/*
 * Creates a FileShareEncryptionFragment whose arguments hold the given ShareDetailModel under
 * "file_share_check_model".
 */
package com.main.disk.file.file.fragment;

import android.os.Bundle;

import com.main.disk.file.file.model.ShareDetailModel;

import java.io.Serializable;

public final class FileShareEncryptionFragmentFactory {
    private FileShareEncryptionFragmentFactory() {
    }

    public static FileShareEncryptionFragment newInstance(ShareDetailModel model) {
        FileShareEncryptionFragment fragment = new FileShareEncryptionFragment();
        Bundle bundle = new Bundle();

        // The cast lets the Bundle store the model as Serializable. A model that does not
        // implement Serializable throws ClassCastException here, while null passes through.
        bundle.putSerializable("file_share_check_model", (Serializable) model);
        fragment.setArguments(bundle);
        return fragment;
    }
}
