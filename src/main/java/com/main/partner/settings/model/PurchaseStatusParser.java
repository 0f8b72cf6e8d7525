/*
 * Turns reply text into a PurchaseStatus and always returns an object, never null.
 */
package com.main.partner.settings.model;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PurchaseStatusParser {
   /**
    * Reads state, message and code first; the result fields are read only when state is true and
    * result is a JSON object.
    */
   public final PurchaseStatus parse(String json) {
      PurchaseStatus status = new PurchaseStatus();

      try {
         JSONObject object = new JSONObject(json);
         status.setState(object.optBoolean("state"));
         status.setMessage(object.optString("message"));
         status.setCode(object.optInt("code"));
         if(status.isState()) {
            JSONObject object1 = object.optJSONObject("result");
            if(object1 != null) {
               status.setForever(object1.optBoolean("forever"));
               status.setVip(object1.optBoolean("vip"));
               status.setSpace(object1.optBoolean("space"));
               status.setForeverCount(object1.optInt("forever_count"));
               status.setVipCount(object1.optInt("vip_count"));
               status.setSpaceCount(object1.optInt("space_count"));
               status.setSqcodeCount(object1.optInt("sqcode_count"));
            }
         }
      } catch (Exception e) {
         // On invalid JSON the error is printed, and the status is returned with whatever was set
         // before the failure.
         e.printStackTrace();
      }

      return status;
   }

   private PurchaseStatusParser() {
   }

    /**
     * The marker constructor lets PurchaseStatus build the shared PARSER while the no-argument
     * constructor stays private.
     */
    public PurchaseStatusParser(DefaultConstructorMarker marker) {
      this();
   }
}
