/*
 * Callback interface through which a chosen Category is reported together with its position.
 */
package com.main.world.circle.fragment;

import com.main.world.circle.model.Category;

public interface CategoryChoiceListener {
    void onCategoryChosen(Category category, int catePosition);
}
