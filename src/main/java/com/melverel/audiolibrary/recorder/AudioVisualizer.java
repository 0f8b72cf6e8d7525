/*
 * Wraps an Android Visualizer attached to an audio session and passes FFT frames to
 * VisualizerCaptureListener, which reports levels. It uses the largest capture size and half the
 * maximum capture rate. Capture only reaches the listener once setCapturing(true) installs it.
 */
package com.melverel.audiolibrary.recorder;

import android.content.Context;
import android.media.audiofx.Visualizer;

import androidx.annotation.NonNull;

/**
 * 使用 {@link Visualizer} 采集 FFT 数据并回调音量
 */
public class AudioVisualizer {

    private Visualizer visualizer;
    private int captureRate;
    /**
     * Millisecond time at which the current run of silent FFT frames began, or 0 when none is
     * being timed; read and written by VisualizerCaptureListener.
     */
    long lastLoudTime;   // ms
    private Visualizer.OnDataCaptureListener captureListener;

    /**
     * 构造函数
     *
     * @param context
     * @param audioSession 会话 ID
     * @param levelListener 音量回调
     */
    public AudioVisualizer(@NonNull Context context, int audioSession, @NonNull FftLevelListener levelListener) {
            this.visualizer = new Visualizer(audioSession);
            // The capture size can only be changed while the Visualizer is disabled.
            visualizer.setEnabled(false);
            int captureSize = Visualizer.getCaptureSizeRange()[1];
            visualizer.setCaptureSize(captureSize);
            captureRate = Visualizer.getMaxCaptureRate() / 2;
            captureListener = new VisualizerCaptureListener(this,levelListener);
            visualizer.setEnabled(true);
    }

    /**
     * 释放资源，不可恢复利用
     */
    public void release() {
        visualizer.setEnabled(false);
        visualizer.release();
        // With the field null, later setCapturing calls return at once.
        visualizer = null;
    }

    public void setCapturing(boolean capturing) {
        if (visualizer == null) {
            return;
        }
        visualizer.setEnabled(false);
        if (capturing) {
            visualizer.setDataCaptureListener(captureListener, captureRate, false, true);
        } else {
            visualizer.setDataCaptureListener(null, captureRate, false, false);
        }
        visualizer.setEnabled(true);
    }
}
