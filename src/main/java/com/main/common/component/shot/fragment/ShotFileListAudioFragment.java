/*
 * Subclass of AbsShotFileListFragment whose only change is returning file-type code 3.
 */
package com.main.common.component.shot.fragment;

public class ShotFileListAudioFragment extends AbsShotFileListFragment {

    @Override
    public int getFileType() {
        return 3;
    }
}
