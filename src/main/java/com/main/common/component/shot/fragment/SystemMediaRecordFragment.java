/*
 * AbsMediaRecordFragment variant whose recorder is an AndroidRecorder created with the host
 * activity.
 */
package com.main.common.component.shot.fragment;

import com.main.common.component.shot.AndroidRecorder;
import com.main.common.component.shot.ShotRecorder;

public class SystemMediaRecordFragment extends AbsMediaRecordFragment {

    @Override
    public ShotRecorder createRecorder() {
        return new AndroidRecorder(getActivity());
    }
}
