/*
 * Contract for rows of a selectable contact list. It covers the display name, index letters,
 * selection flag, phone data, delete-time text, favourite flag, avatar and an optional right-side
 * text.
 */
package com.main.disk.contact.model;

import java.util.List;

public interface SelectableContact {

    String getShowName();

    String getNameFirstChar();

    String getFirstCharacter();

    String getISearchId();

    boolean getSelect();

    void setSelect(boolean select);

    List<String> getPhoneNumber();

    String getPhoneNumberLocation(String phone);

    String getPhoneDeleteTime();

    boolean isFavour();

    String getAvatar();

    /**
     * 0代表不需要显示右侧文字
     */
    int getRightType();

    String getRightText();
}
