/*
 * Callback that receives the CategoryNode2 that was clicked.
 */
package com.main.world.circle.adapter;

import com.main.world.circle.model.CategoryNode2;

public interface OnModelClickListener {
    void onClick(CategoryNode2 category2);
}
