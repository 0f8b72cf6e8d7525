/*
 * Builds a FileMyShareFragment with an empty arguments Bundle attached. The private constructor
 * leaves newInstance as the only way in.
 */
package com.main.disk.file.file.fragment;

import android.os.Bundle;

public final class FileMyShareFragmentFactory {

    private FileMyShareFragmentFactory() {
    }

    public static final FileMyShareFragment newInstance() {
        FileMyShareFragment fragment = new FileMyShareFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }
}
