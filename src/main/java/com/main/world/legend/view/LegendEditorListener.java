/*
 * Callbacks an editor reports through: visibility with a type, progress, text and style changes, a
 * tab style model, index, link, selected images with their source, key-value pairs, flow data with
 * a timestamp, location and size.
 */
package com.main.world.legend.view;

import com.main.world.legend.model.TextStyleModel;

import java.util.List;

public interface LegendEditorListener {
    void onVisibilityChanged(boolean visible, String type);
    void onProgress(int progress);
    void onTextChanged(String text);
    void onStyleChanged(int selectionStart);
    void setTabListener(TextStyleModel model);
    void onIndexChanged(int position);
    void onLinkSelected(String res);
    void onImagesSelected(List<String> images, int from);
    void onPairSelected(String key, String value);
    void onFlowData(String content, long timestamp);
    void onLocationSet(String address, String lat);
    void onSizeChanged(int type, int num);
}
