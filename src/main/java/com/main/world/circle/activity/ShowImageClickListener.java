/*
 * Callback given image strings and a start position for a large-image view.
 */
package com.main.world.circle.activity;

import java.util.ArrayList;

public interface ShowImageClickListener {
    void showBigImage(ArrayList<String> imageList, int postion);
}
