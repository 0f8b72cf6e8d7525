/*
 * Callback receiving the LifetimeMenuModel of a tapped item.
 */
package com.main.disk.file.file.adapter;

import com.main.life.lifetime.model.LifetimeMenuModel;

public interface OnLifeItemClickListener {
    void onItemClick(LifetimeMenuModel model);
}
