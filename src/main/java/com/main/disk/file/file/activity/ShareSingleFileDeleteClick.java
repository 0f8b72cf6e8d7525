/*
 * Click listener for the delete button; each click that DebouncingOnClickListener lets through
 * calls onDeleteClick on the details activity given at construction, and the passed view is
 * ignored.
 */
package com.main.disk.file.file.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareSingleFileDeleteClick extends DebouncingOnClickListener
{
   final ShareSingleFileDetailsActivity_ViewBinding binding;
   final ShareSingleFileDetailsActivity target;

   ShareSingleFileDeleteClick(ShareSingleFileDetailsActivity_ViewBinding binding,
         ShareSingleFileDetailsActivity target)
   {
      super();
      this.binding = binding;
      this.target = target;
   }

   @Override
   public void doClick(View view)
   {
      this.target.onDeleteClick();
   }
}
