/*
 * PhraseMessageListAdapter calls onPhraseEdit from a row's arrow and onPhraseOpen from a row tap,
 * passing the item's id and name.
 */
package com.main.push.adapter;

public interface PhraseActionListener {

    void onPhraseEdit(int id, String name);

    void onPhraseOpen(int id, String name);
}
