/*
 * Instantiates any AbsMediaRecordFragment subclass by reflection and hands it a Bundle holding the
 * upload flag and the signature.
 */
package com.main.common.component.shot.fragment;

import android.os.Bundle;

public class MediaRecordFragmentBuilder {
    private boolean uploadVideo;
    private String signature;

    /**
     * The class needs a public no-argument constructor; if anything throws, the trace is printed
     * and null is returned.
     */
    public final <T extends AbsMediaRecordFragment> T create(Class<T> clazz) {
        T fragment = null;
        try {
            Bundle args = new Bundle();
            args.putBoolean("upload_video", uploadVideo);
            args.putString("signature", signature);
            fragment = clazz.newInstance();
            fragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }
}
