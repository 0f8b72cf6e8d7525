/*
 * Tab binding holder that adds a Lottie asset name for the selection animation.
 */
package com.main.common.view;

class TabData {
    public int position;
    public int iconRes;
    public String title;
    public String animationName;
}
