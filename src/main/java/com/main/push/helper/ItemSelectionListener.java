package com.main.push.helper;

/** A row that shows when it is picked up for a drag and when it is let go. */
public interface ItemSelectionListener {

    void onItemSelected();

    void onItemCleared();
}
