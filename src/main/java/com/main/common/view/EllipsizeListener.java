package com.main.common.view;

/**
 * Told when an {@link EllipsizeText} starts or stops cutting its text short.
 */
public interface EllipsizeListener {

    void onEllipsizeChanged(boolean ellipsized);
}
