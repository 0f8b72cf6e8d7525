/*
 * Callback fired by ResumePosAdapter when a row is tapped, with that row's option.
 */
package com.main.world.circle.adapter;

import com.main.world.circle.model.SortableOption;

public interface OnResumePosSelectListener {
    public void onResumePosSelected(SortableOption resumePosModel);
}
