/*
 * Receives a float progress; this interface fixes no scale.
 */
package com.main.common.view;

/**
 * 进度监听接口
 */
public interface ProgressListener {
    void onProgress(float progress);
}
