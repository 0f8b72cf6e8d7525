/*
 * Audio tab fragment with no view or state of its own; newInstance only constructs it.
 */
package com.main.disk.cloudcollect.fragment;

import androidx.fragment.app.Fragment;

/*
* 音频tab
*/
public class AudioCollectFragment extends Fragment {

    public static AudioCollectFragment newInstance() {
        return new AudioCollectFragment();
    }
}
