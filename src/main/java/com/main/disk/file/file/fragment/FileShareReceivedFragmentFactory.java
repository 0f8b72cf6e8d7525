/*
 * Builds a FileShareReceivedFragment with an empty arguments Bundle attached. The private
 * constructor means instances come only through newInstance.
 */
package com.main.disk.file.file.fragment;

import android.os.Bundle;

public final class FileShareReceivedFragmentFactory {

    private FileShareReceivedFragmentFactory() {
    }

    public static final FileShareReceivedFragment newInstance() {
        FileShareReceivedFragment fragment = new FileShareReceivedFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }
}
