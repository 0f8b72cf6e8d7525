/*
 * Links the letter index bar to the contacts list, showing the touched letter in letterView and
 * hiding it when the touch ends.
 */
package com.main.world.circle.fragment;

import com.oblefen.androidclient.view.RightCharacterListView;

public class ContactsLetterListener implements RightCharacterListView.OnTouchingLetterChangedListener {
    final CircleContactsFragment fragment;

    public ContactsLetterListener(CircleContactsFragment circleContactsFragment) {
        this.fragment = circleContactsFragment;
    }

    @Override
    public void onTouchingLetterChanged(int index, String s) {
        // The values 0 and 8 are View.VISIBLE and View.GONE.
        this.fragment.letterView.setVisibility(0);
        this.fragment.letterView.setText(s);
        int position = this.fragment.contactsAdapter.getLetterPosition(s);
        // A position of -1 means the adapter has no entry for the letter, so the list stays where
        // it is.
        if (position != -1) {
            this.fragment.getListView().setSelectionFromTop(position, 0);
        }
    }

    @Override
    public void onTouchOver() {
        this.fragment.letterView.setVisibility(8);
    }
}
