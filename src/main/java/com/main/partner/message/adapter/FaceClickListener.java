/*
 * Callback that receives the icon and name strings of a clicked face.
 */
package com.main.partner.message.adapter;

public interface FaceClickListener {
    void onFaceClick(String icon, String name);
}
