/*
 * Page adapter whose titles come from string resource ids in titleIds, resolved with context. The
 * page count is the length of that array. getTitle turns a null string result into a Kotlin
 * NullPointerException through Intrinsics.throwNpe. The only constructor passes a null
 * FragmentManager to the base class and assigns neither titleIds nor context.
 */
package com.main.partner.device.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.main.common.component.base.BaseFragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceMainFragmentAdapter extends BaseFragmentPagerAdapter {
   private int[] titleIds;
   private Context context;


   @Override
   public CharSequence getPageTitle(int position) {
      return getTitle(position);
   }

   public String getTitle(int position) {
      // Indexes titleIds directly, so a position outside the array throws
      // ArrayIndexOutOfBoundsException.
      Object title = context.getString(titleIds[position]);
      if (title == null) {
         Intrinsics.throwNpe();
      }

      return (String)title;
   }

   /**
    * 子类的标识
    */
   @Override
   protected String getStateKey() {
      return "javaClass";
   }

   @Override
   protected int getFragmentCount() {
      return titleIds.length;
   }

   protected DeviceMainFragmentAdapter() {
      super((FragmentManager)null);
   }


}
