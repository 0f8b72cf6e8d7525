package com.main.common.view;

public interface IndexChangeListener {

    /**
     * 索引发生变化
     *
     * @param idx 索引位置
     */
    void onIndexChanged(int idx);

    void onReset();
    
}
