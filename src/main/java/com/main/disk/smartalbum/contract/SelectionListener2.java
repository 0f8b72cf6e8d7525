/*
 * Reports each selection change with its positions and count, and any change of select mode.
 */
package com.main.disk.smartalbum.contract;

/**
 * 选择变化监听器
 */
public interface SelectionListener2 {
    void onSelect(int headerPosition, int childPosition, int selectedCount, boolean played);
    void onSelectModeChange(boolean isSelectMode);
}
