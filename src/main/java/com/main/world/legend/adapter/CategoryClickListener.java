/*
 * Callback for a chosen category, giving its name, its id and whether it has no child categories.
 */
package com.main.world.legend.adapter;

public interface CategoryClickListener {

    void onCategoryClick(String categoryName, String categoryId, boolean hasNoChildren);

}
