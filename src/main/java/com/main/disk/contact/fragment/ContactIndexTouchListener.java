package com.main.disk.contact.fragment;

import android.view.View;

import com.oblefen.androidclient.view.RightCharacterListView;

/**
 * Listener that handles touches on the fast-scroll list index.
 * <p/>
 * This class handles mapping touches to list index positions. It updates the
 * list upon change in position and shows and hides the index popup.
 */
class ContactIndexTouchListener implements RightCharacterListView.OnTouchingLetterChangedListener {
    /**
     * The fragment's letter view, adapter and list view are read directly on every touch.
     */
    final BaseContactListFragment fragment;

    /**
     * Creates a new index listener.
     *  @param activity     The host fragment.
     */
    ContactIndexTouchListener(final BaseContactListFragment activity) {
        fragment = activity;
    }

    @Override
    public void onTouchingLetterChanged(int index, String s) {
        fragment.mLetterView.setVisibility(View.VISIBLE);
        fragment.mLetterView.setText(s);
        // -1 means no entry starts with that letter, and the list is left where it is.
        int position = fragment.adapter.getPositionForLetter(s);
        if (position != -1) {
            // Header views come before adapter rows, so they are added to turn the adapter
            // position into a list position.
            position = position + fragment.mIndexListView.getHeaderViewsCount();
            fragment.mIndexListView.setSelectionFromTop(position, -10);
        }
    }

    @Override
    public void onTouchOver() {
        // This null check lets the callback arrive after the letter view is gone.
        if (fragment.mLetterView != null)
            fragment.mLetterView.setVisibility(View.GONE);
    }
}
