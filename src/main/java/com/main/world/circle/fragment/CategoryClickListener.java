/*
 * Callback interface that reports a click on a Category along with its position.
 */
package com.main.world.circle.fragment;

import com.main.world.circle.model.Category;

public interface CategoryClickListener {
    void onCategoryClick(Category category, int position);
}
