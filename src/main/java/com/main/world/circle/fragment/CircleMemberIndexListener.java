/*
 * Connects the side letter index to CircleMemberFragment. Touching shows the letter in the overlay
 * and scrolls the member list to that letter, and lifting the finger hides the overlay.
 */
package com.main.world.circle.fragment;

import android.view.View;

import com.oblefen.androidclient.view.RightCharacterListView;

public class CircleMemberIndexListener implements RightCharacterListView.OnTouchingLetterChangedListener {
    final CircleMemberFragment fragment;

    public CircleMemberIndexListener(CircleMemberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouchingLetterChanged(int oldIndex, String s) {
        fragment.firstLetterOverlay.setVisibility(View.VISIBLE);
        fragment.firstLetterOverlay.setText(s);
        int index = fragment.memberAdapter.getPositionForLetter(s);
        // A position of 0 leaves the list where it is; otherwise a letter at position 5 puts row 6
        // at the top.
        if (index != 0) {
            fragment.memberListView.setSelectionFromTop(index + 1, 0);
        }
    }

    @Override
    public void onTouchOver() {
        fragment.firstLetterOverlay.setVisibility(View.GONE);
    }
}
