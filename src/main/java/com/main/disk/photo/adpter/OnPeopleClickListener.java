/*
 * Callback that receives a tapped person's id and cover URL, or an empty string.
 */
package com.main.disk.photo.adpter;

public interface OnPeopleClickListener {
    void onClick(String cid, String payload);
}
