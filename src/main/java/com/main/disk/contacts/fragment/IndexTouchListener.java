/*
 * Handles touches on the letter index bar. While a letter is touched, it shows that letter in the
 * overlay and scrolls the list to the adapter's first row for it. When the touch ends, it hides
 * the overlay.
 */
package com.main.disk.contacts.fragment;

import com.oblefen.androidclient.view.RightCharacterListView;

class IndexTouchListener implements RightCharacterListView.OnTouchingLetterChangedListener {
    final ContactsExceptionFragment fragment;

    IndexTouchListener(ContactsExceptionFragment exceptionFragment) {
        fragment = exceptionFragment;
    }

    @Override
    public void onTouchingLetterChanged(int pos, String letter) {
        // Passes 0 to setVisibility, which is View.VISIBLE, to show the overlay.
        fragment.mLetterView.setVisibility(0);
        fragment.mLetterView.setText(letter);
        // The incoming pos is discarded and replaced by the adapter's position for the letter. A
        // result of -1 means no row matches, and then the list does not move.
        pos = fragment.adapter.getPositionForLetter(letter);
        if (pos != -1) {
            // Adapter positions do not count list headers, so the header count is added to get the
            // row's real index in the list.
            pos += fragment.mIndexListView.getHeaderViewsCount();
            fragment.mIndexListView.setSelectionFromTop(pos, -10);
        }
    }

    @Override
    public void onTouchOver() {
        if (fragment.mLetterView != null) {
            // Passes 8 to setVisibility, which is View.GONE, to hide the overlay.
            fragment.mLetterView.setVisibility(8);
        }
    }
}
