/*
 * Subclass of AbsShotFileListFragment whose only change is returning file-type code 4.
 */
package com.main.common.component.shot.fragment;

public class ShotFileListVideoFragment extends AbsShotFileListFragment {

    @Override
    public int getFileType() {
        return 4;
    }
}
