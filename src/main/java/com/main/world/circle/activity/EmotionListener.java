/*
 * Reports whether emotions are enabled and receives the selected UploadItem emotions.
 */
package com.main.world.circle.activity;

import java.util.ArrayList;

import com.oblefen.androidclient.domain.UploadItem;

public interface EmotionListener {
    boolean isEmotionEnabled();
    void onEmotionSelected(ArrayList<UploadItem> emotions);
}
