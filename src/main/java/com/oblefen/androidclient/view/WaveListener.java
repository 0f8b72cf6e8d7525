package com.oblefen.androidclient.view;

/**
 * Told when a WaveView starts and stops its waves.
 */
public interface WaveListener {
    void onWaveStart();

    void onWaveStop();
}
