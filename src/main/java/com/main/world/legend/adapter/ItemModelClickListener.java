/*
 * Callback for a tap on a label item, given its position and its model.
 */
package com.main.world.legend.adapter;

import com.main.world.legend.model.LabelModel;

public interface ItemModelClickListener {

    void onModelClick(int position, LabelModel model);

}
