package com.main.disk.file.file.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends taps on btn_renewal to onRenewalClick; the debouncing base class drops rapid repeat taps.
 */
class ShareSingleFileRenewalClick extends DebouncingOnClickListener
{
   final ShareSingleFileDetailsActivity_ViewBinding binding;
   final ShareSingleFileDetailsActivity target;

   ShareSingleFileRenewalClick(ShareSingleFileDetailsActivity_ViewBinding binding,
         ShareSingleFileDetailsActivity target)
   {
      super();
      this.binding = binding;
      this.target = target;
   }

   /**
    * The clicked view is ignored; this listener is attached only to btn_renewal.
    */
   @Override
   public void doClick(View view)
   {
      this.target.onRenewalClick();
   }
}
