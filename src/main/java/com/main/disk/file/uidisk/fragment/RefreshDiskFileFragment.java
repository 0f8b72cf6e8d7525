package com.main.disk.file.uidisk.fragment;

import android.os.Bundle;

/**
 * Builds the file list page of one category; the category goes in the "type" argument that
 * DiskFileFragment reads in onActivityCreated.
 */
public final class RefreshDiskFileFragment {
    private RefreshDiskFileFragment() {
    }

    public static DiskFileFragment newInstance(int type) {
        DiskFileFragment fragment = new DiskFileFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
