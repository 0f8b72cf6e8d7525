/*
 * Receives a scroll's new and previous vertical offsets.
 */
package com.main.common.component.tag.view;

public interface OnScrollListener {

    void onScrolled( int top, int oldTop );

}
