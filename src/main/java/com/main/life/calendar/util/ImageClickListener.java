/*
 * Receives the image list and the index clamped into its range.
 */
package com.main.life.calendar.util;

import java.util.ArrayList;

public interface ImageClickListener {
    void onImageClick(ArrayList<String> images, int index);
}
