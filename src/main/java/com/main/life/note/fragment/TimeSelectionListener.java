/*
 * Receives a chosen time id together with a TimeCategoryHelper.
 */
package com.main.life.note.fragment;

import com.oblefen.androidclient.notepad.domain.TimeCategoryHelper;

public interface TimeSelectionListener {
    void onTimeSelected(String timeId, TimeCategoryHelper helper);
}
