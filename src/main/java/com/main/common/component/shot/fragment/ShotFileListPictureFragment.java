/*
 * Subclass of AbsShotFileListFragment whose only change is returning file-type code 2.
 */
package com.main.common.component.shot.fragment;

public class ShotFileListPictureFragment extends AbsShotFileListFragment {

    @Override
    public int getFileType() {
        return 2;
    }
}
