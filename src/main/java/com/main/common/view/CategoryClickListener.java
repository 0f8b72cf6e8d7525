/*
 * No-argument callback invoked on a category click; it carries no data.
 */
package com.main.common.view;

public interface CategoryClickListener {
    void onCategoryClick();
}
