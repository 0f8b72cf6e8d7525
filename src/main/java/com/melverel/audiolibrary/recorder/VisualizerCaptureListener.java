/*
 * Handles FFT frames from AudioVisualizer: it reports a level for every frame, silent ones
 * included, and restarts capture after silence lasts 500 ms.
 */
package com.melverel.audiolibrary.recorder;

import android.media.audiofx.Visualizer;

import com.melverel.audiolibrary.util.AudioFileUtil;

class VisualizerCaptureListener implements Visualizer.OnDataCaptureListener{
    final AudioVisualizer owner;
    final FftLevelListener levelListener;
    VisualizerCaptureListener(AudioVisualizer owner,FftLevelListener levelListener){
        this.owner = owner;
        this.levelListener = levelListener;
    }
    /**
     * Empty because setCapturing requests FFT data only.
     */
    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int i) {

    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int i) {
        boolean silence = AudioFileUtil.isAllZero(bytes);
        // Frames flagged by isAllZero count as silent. Example: the first silent frame comes at
        // 1000 ms, and one still silent at 1300 does nothing (300 ms). One at 1520 (520 ms)
        // re-installs the listener through setCapturing and clears the time.
        if (owner.lastLoudTime == 0) {
            if (silence) {
                owner.lastLoudTime = System.currentTimeMillis();
            }
        } else {
            if (!silence) {
                owner.lastLoudTime = 0;
            } else if (System.currentTimeMillis() - owner.lastLoudTime >= 500) {
                owner.setCapturing(true);
                owner.lastLoudTime = 0;
            }
        }

        int level = AudioFileUtil.getVolumeLevel(bytes);
        levelListener.onLevel(level);
    }
}
