/*
 * Presenter callback for category creation. On success it puts the new category in the grid,
 * announces it on both events and closes the fragment; on failure it shows the server message.
 */
package com.main.life.note.fragment;

import com.main.common.utils.ToastUtils;
import com.main.life.note.view.NotePresenterDelegate;
import com.main.life.note.event.CategoryPostEvent;
import com.main.life.note.event.NoteCategoryEvent;
import com.main.life.note.model.NoteCategoryModel;

class NoteCategoryCreateListener extends NotePresenterDelegate {
  NoteCategoryCreateListener(NoteCategoryFragment fragment) {
    this.fragment = fragment;
  }

  final NoteCategoryFragment fragment;

  @Override
  public void createCategoryFinish(NoteCategoryModel category) {
    super.createCategoryFinish(category);
    // The load dialog is shown in onCategoryNameConfirmed just before the request, so it is
    // dismissed here whatever the result.
    fragment.loadDialog.dismiss();
    if (category.isState()) {
      // Only the id and name are copied, so the inserted item and the CategoryPostEvent carry just
      // those two fields, while NoteCategoryEvent gets the full response object.
      final NoteCategoryModel newCategory = new NoteCategoryModel(category.getCategoryId(), category.getCategoryName());
      // Index 1, not 0, so the item the adapter holds at position 0 stays first.
      fragment.categoryAdapter.insertCategory(1, newCategory);
      NoteCategoryEvent.post(category);

      // post category post event
      CategoryPostEvent.post(newCategory, fragment.chooseType, fragment.chooseSignature);
      fragment.dismissCategoryFragment();
    } else {
      ToastUtils.show(fragment.getActivity(), category.getMessage(), 2);
    }
  }
}
