/*
 * Attaches an Android Visualizer to an audio session and turns each FFT capture into a volume that
 * it passes to the AmplitudeListener. The constructor sets the largest capture size and half the
 * maximum capture rate but registers no capture listener, so data flows only after
 * setCaptureEnabled(true). While capturing, it times runs of silent FFT data. After 500 ms of
 * continued silence it calls setCaptureEnabled(true) again, which registers the same listener
 * again. After release, setCaptureEnabled does nothing.
 */
package com.main.partner.message.audio;

import android.content.Context;
import android.media.audiofx.Visualizer;

import androidx.annotation.NonNull;

public class  AudioVisualizer {
    private Visualizer visualizer;

    private Visualizer.OnDataCaptureListener captureListener;
    private int captureRate;
    /**
     * 0 means no silent run is being timed; otherwise this holds the millisecond time at which the
     * current silent run began.
     */
    long silenceStartTime;

    public AudioVisualizer(@NonNull Context context, int audioSessionId, @NonNull final AmplitudeListener amplitudeListener) {
        visualizer = new Visualizer(audioSessionId);
        // The Visualizer must be disabled while its capture size is set; index 1 of the range is
        // the maximum size.
        visualizer.setEnabled(false);
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        captureRate = Visualizer.getMaxCaptureRate() / 2;


        captureListener = new Visualizer.OnDataCaptureListener() {
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

            }

            public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
                boolean isSilent = AudioFileUtils.isSilent(bytes);
                if (silenceStartTime == 0) {
                    if (isSilent) {
                        silenceStartTime = System.currentTimeMillis();
                    }
                } else if (!isSilent) {
                    silenceStartTime = 0;
                } else if (System.currentTimeMillis() - silenceStartTime >= 500) {
                    setCaptureEnabled(true);
                    silenceStartTime = 0;
                }

                int x = AudioFileUtils.computeVolume(bytes);
                amplitudeListener.onFftDataCaptureAmplitude(x);
            }
        };
        visualizer.setEnabled(true);
    }

    public void release() {
        visualizer.setEnabled(false);
        visualizer.release();
        visualizer = null;
    }

    public void setCaptureEnabled(boolean open) {
        if (visualizer == null) {
            return;
        }
        // The Visualizer is disabled around the listener change and enabled again after it; with
        // open false, the listener is removed but the Visualizer itself stays enabled.
        visualizer.setEnabled(false);
        if (open) {
            visualizer.setDataCaptureListener(captureListener, captureRate, false, true);
        } else {
            visualizer.setDataCaptureListener(null, captureRate, false, false);
        }
        visualizer.setEnabled(true);
    }
}
