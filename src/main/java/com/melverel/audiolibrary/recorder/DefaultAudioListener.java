/*
 * No-op AudioControlListener: every callback does nothing, so subclasses override only the ones
 * they need.
 */
package com.melverel.audiolibrary.recorder;

/**
 * 录音回调接口的空实现
 */
public class DefaultAudioListener implements AudioControlListener {

    /**
     * Hex form of this instance's identity hash code, fixed at construction; identity hashes are
     * not guaranteed unique across objects.
     */
    protected String identityTag = Integer.toHexString(System.identityHashCode(this));

    @Override
    public void onLevel(AudioOperation audioOperation, double levelDb) {

    }

    @Override
    public void onProgress(AudioOperation audioOperation, int progressSeconds, String progressTime, float progress) {

    }

    @Override
    public void onPathChanged(AudioOperation operation, String filePath) {

    }

    @Override
    public void onError(AudioOperation operation, String filePath, int error) {

    }

    @Override
    public void onStop2(AudioOperation operation, boolean reset, String filePath, int filePathDuration) {

    }


}
