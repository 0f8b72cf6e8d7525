/*
 * Callback that reports a category click, with the holder that showed it and the category's model.
 */
package com.main.life.note.adapter;

import com.main.life.note.model.NoteCategoryModel;

public interface CategoryClickListener {
    void onCategoryClick(NotepadCategoryAdapter$CategoryHolder holder, NoteCategoryModel categoryModel);
}
