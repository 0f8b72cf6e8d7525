package com.main.world.legend.component;

import android.view.View;

/**
 * 给UI设置这个，用于获取当前的滑动view
 */
public interface ViewProvider {
    /**
     * @return the current view
     */
    View getView7();

}
