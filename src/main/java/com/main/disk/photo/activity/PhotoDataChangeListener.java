/*
 * Tells a listener that photo data has changed, without saying what changed.
 */
package com.main.disk.photo.activity;

public interface PhotoDataChangeListener {

    //数据发生变化
    public void onDataChanged();


}
