/*
 * Callback that receives a selected Category, its position and the isFromUser and isFromToggle
 * flags.
 */
package com.main.world.circle.fragment;

import com.main.world.circle.model.Category;

/**
 * Interface to handle category selection
 */
public interface CategorySelectListener {
    void onCategorySelected(Category category,int position,boolean isFromUser,boolean isFromToggle);
}
