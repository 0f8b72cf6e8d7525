package com.main.world.legend.view;

/**
 * Receives slide state changes.
 */
public interface OnSlideStateListener {

    /**
     * @param slideState open | close
     */
    void onStateChanged(SlideState slideState);
}
