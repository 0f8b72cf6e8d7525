/*
 * Callback that receives the position of a clicked item and returns nothing.
 */
package com.main.disk.smartalbum.View;

public interface  OnItemClickListener {
    void onItemClick(int position); // 用于处理item点击事件
}
