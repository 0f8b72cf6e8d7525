package com.melverel.ohdroid.timepickerlibrary.newlib.view;

/**
 * 选择项发生改变时的回调
 */
public interface SelectedChangeListener {

    /**
     * 不同数组下标变化时的回调
     */
    void onSelectedChange(int index);
}
