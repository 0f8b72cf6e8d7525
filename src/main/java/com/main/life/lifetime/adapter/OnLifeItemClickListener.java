/*
 * Callback that receives the life entry whose row was clicked.
 */
package com.main.life.lifetime.adapter;

import com.main.life.lifetime.model.LifeEntry;

public interface OnLifeItemClickListener {

    void onItemClick(LifeEntry entry);

}
