/*
 * Receives a float scroll offset; units are defined by the caller.
 */
package com.main.common.view;

public interface ScrollOffsetListener {

    void onOffset(float offset);
}
