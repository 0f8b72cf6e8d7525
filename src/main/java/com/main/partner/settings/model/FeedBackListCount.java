/*
 * Holds one flag saying whether feedback has a count, as an RxResult whose isRxError is always
 * false.
 */
package com.main.partner.settings.model;

import com.main.common.component.base.RxResult;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FeedBackListCount implements RxResult {
   private boolean hasCount;

   public FeedBackListCount(boolean hasCount) {
      this.hasCount = hasCount;
   }

    public FeedBackListCount(boolean hasCount, int mask, DefaultConstructorMarker marker) {
      // Bit 0 of mask means the flag was left out: mask 1 gives false whatever hasCount is, and
      // mask 0 keeps hasCount.
      this((mask & 1) != 0?false:hasCount);
   }

   public final void setHasCount(boolean hasCount) {
      this.hasCount = hasCount;
   }

   public final boolean getHasCount() {
      return this.hasCount;
   }

   public FeedBackListCount() {
      this(false, 1, null);
   }

   @Override
   public String toString() {
      return "FeedBackListCount(hasCount=" + this.hasCount + ")";
   }

   @Override
   public int hashCode() {
      // true maps to 1 and false to 0; the next line keeps both values unchanged, so equal objects
      // get equal hashes.
      int value = this.hasCount ? 1 : 0;
      return value != 0?1:value;
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof FeedBackListCount) {
            FeedBackListCount that = (FeedBackListCount)other;
            if(this.hasCount == that.hasCount) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

    @Override
    public boolean isRxError() {
        return false;
    }
}
