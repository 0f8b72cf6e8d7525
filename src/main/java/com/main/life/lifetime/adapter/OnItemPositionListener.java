/*
 * Reports the chosen lifetime menu model together with its list position.
 */
package com.main.life.lifetime.adapter;

import com.main.life.lifetime.model.LifetimeMenuModel;

public interface OnItemPositionListener {
    void onItemSelected(LifetimeMenuModel item, int position);
}
