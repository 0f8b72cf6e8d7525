/*
 * Single-method callback type; LegendMenuBuilder stores one through setRecommendListener.
 */
package com.main.world.legend.menu;

public  interface OnRecommendClickListener {
    void onClickRecommend();
}
