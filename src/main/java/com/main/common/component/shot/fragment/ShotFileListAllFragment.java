/*
 * Subclass of AbsShotFileListFragment whose only change is returning file-type code 0.
 */
package com.main.common.component.shot.fragment;

public class ShotFileListAllFragment extends AbsShotFileListFragment {

    @Override
    public int getFileType() {
        return 0;
    }
}
