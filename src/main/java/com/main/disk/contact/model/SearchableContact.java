/*
 * Contract for contacts that a search can match by id, name and phone numbers.
 */
package com.main.disk.contact.model;

import java.util.List;

public interface SearchableContact {
    String getISearchId();

    String getName();

    String getAvatar();

    List<String> getPhoneNumber();

    String getNameFirstChar();
}
