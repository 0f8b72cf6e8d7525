/*
 * Pull-to-refresh callback that, when the PtrWeakRunnable base reports a refresh for a
 * FileDetailMainFragment, calls hideGoTopButton(true) on that fragment.
 */
package com.main.disk.file.file.fragment;

import com.melverel.view.ptr.PtrWeakRunnable;

class FileDetailRefreshHandler extends PtrWeakRunnable<FileDetailMainFragment> {
    FileDetailRefreshHandler(FileDetailMainFragment fragment) {
        super(fragment);
    }

    @Override
    public void onRefresh(FileDetailMainFragment fileDetailMainFragment) {
        fileDetailMainFragment.hideGoTopButton(true);
    }
}
