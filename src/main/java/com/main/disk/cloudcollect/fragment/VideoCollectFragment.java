/*
 * Empty fragment with a static factory and no layout or behavior of its own.
 */
package com.main.disk.cloudcollect.fragment;

import androidx.fragment.app.Fragment;

public class VideoCollectFragment extends Fragment {

    public static VideoCollectFragment newInstance() {
        return new VideoCollectFragment();
    }

}
