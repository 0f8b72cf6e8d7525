/*
 * Callbacks delivering vCard parts: a photo string, a name, contact fields and a show request.
 */
package com.main.world.circle.activity;

public interface VCardInfoListener {
    void onVCardPhoto(String convert);

    void onVCardName(String name);

    void onVCardInfo(String username, String Tel, String Email, String orgname);

    void onVCardShow();
}
