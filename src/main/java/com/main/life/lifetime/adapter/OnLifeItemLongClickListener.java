/*
 * Callback that receives the life entry whose row was long pressed.
 */
package com.main.life.lifetime.adapter;

import com.main.life.lifetime.model.LifeEntry;

public interface OnLifeItemLongClickListener {

    void onItemLongClick(LifeEntry entry);

}
