package com.main.disk.file.file.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends taps on btn_edit_share to onShareClick; the debouncing base class drops rapid repeat taps.
 */
class ShareSingleFileEditShareClick extends DebouncingOnClickListener
{
   final ShareSingleFileDetailsActivity_ViewBinding binding;
   final ShareSingleFileDetailsActivity target;

   ShareSingleFileEditShareClick(ShareSingleFileDetailsActivity_ViewBinding binding,
         ShareSingleFileDetailsActivity target)
   {
      super();
      this.binding = binding;
      this.target = target;
   }

   /**
    * The clicked view is ignored; this listener is attached only to btn_edit_share.
    */
   @Override
   public void doClick(View view)
   {
      this.target.onShareClick();
   }
}
