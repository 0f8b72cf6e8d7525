/*
 * Holds purchase flags and counts for forever, vip and space items plus a sqcode count, all filled
 * through the setters by PurchaseStatusParser.
 */
package com.main.partner.settings.model;

public final class PurchaseStatus extends ApiResultBase {
   private boolean forever;
   private boolean vip;
   private boolean space;
   /**
    * Counts stay 0 unless the parser finds a successful reply that has a result object.
    */
   private int foreverCount;
   private int vipCount;
   private int spaceCount;
   private int sqcodeCount;

   /**
    * The three flags can be set here, but this class declares no getters for them.
    */
   public final void setForever(boolean forever) {
      this.forever = forever;
   }

   public final void setVip(boolean vip) {
      this.vip = vip;
   }

   public final void setSpace(boolean space) {
      this.space = space;
   }

   public final int getForeverCount() {
      return this.foreverCount;
   }

   public final void setForeverCount(int foreverCount) {
      this.foreverCount = foreverCount;
   }

   public final int getVipCount() {
      return this.vipCount;
   }

   public final void setVipCount(int vipCount) {
      this.vipCount = vipCount;
   }

   public final int getSpaceCount() {
      return this.spaceCount;
   }

   public final void setSpaceCount(int spaceCount) {
      this.spaceCount = spaceCount;
   }

   public final int getSqcodeCount() {
      return this.sqcodeCount;
   }

   public final void setSqcodeCount(int sqcodeCount) {
      this.sqcodeCount = sqcodeCount;
   }

   /**
    * One shared parser; the null argument only selects its public marker constructor.
    */
   public static final PurchaseStatusParser PARSER = new PurchaseStatusParser(null);
}
