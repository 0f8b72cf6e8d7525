/*
 * Fluent builder that collects a signature and a video flag, then packs them into a new
 * CameraShotFragment's arguments under "signature" and "is_video".
 */
package com.main.common.component.shot.fragment;

import android.os.Bundle;

public class CameraShotBuilder {
    private String signature;
    private boolean isVideo;

    public CameraShotBuilder setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public CameraShotBuilder setVideo(boolean video) {
        isVideo = video;
        return this;
    }

    /**
     * Each call makes a fresh fragment; unset fields go in as null and false.
     */
    public CameraShotFragment build() {
        CameraShotFragment fragment = new CameraShotFragment();
        Bundle args = new Bundle();
        args.putString("signature", signature);
        args.putBoolean("is_video", isVideo);
        fragment.setArguments(args);
        return fragment;
    }
}
