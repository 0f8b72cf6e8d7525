/*
 * Base fragment for the video panels; its onResume only calls the framework.
 */
package com.main.disk.video.fragment;

import androidx.fragment.app.Fragment;

public class VideoBaseFragment extends Fragment {
    @Override
    public void onResume() {
        super.onResume();
    }
}
