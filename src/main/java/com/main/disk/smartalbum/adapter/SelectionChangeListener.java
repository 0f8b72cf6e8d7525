/*
 * One-method listener that receives the new boolean selection state.
 */
package com.main.disk.smartalbum.adapter;

public interface SelectionChangeListener {
    /**
     * 选中状态发生变化
     */
    void onSelectChanged(boolean selected);

}
