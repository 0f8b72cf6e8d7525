/*
 * Host hooks that TimeCategoryPicker calls for the keyboard, a time choice and topic clicks.
 */
package com.main.life.note.fragment;

public interface TimeCategoryCallback {
    void hideKeyBoard();

    void selectTime(String createTime, String modifyTime, String timeId);

    void onClickTagTopic();
}
