/*
 * Called once a dragged tag has slid back and the tags are rebuilt.
 */
package com.main.common.component.tag.view;

public interface OnDragFinishListener {

    void onDragFinish();

}
