package com.main.disk.contact.fragment;

import android.os.Build;
import android.view.View;

import com.oblefen.androidclient.view.RightCharacterListView;

/**
 * Listener that handles touches on the fast-scroll list index.
 * <p/>
 * This class handles mapping touches to list index positions. It updates the
 * list upon change in position and shows and hides the index popup.
 */
public class GroupIndexTouchListener implements RightCharacterListView.OnTouchingLetterChangedListener {
    /**
     * Unlike the contact listener, this assumes mLetterView is non-null when the touch ends.
     */
    final ContactGroupListBaseFragment fragment;

    /**
     * Creates a new index listener.
     *  @param activity     The host fragment.
     */
    public GroupIndexTouchListener(final ContactGroupListBaseFragment activity) {
        fragment = activity;
    }

    @Override
    public void onTouchingLetterChanged(int idx, String s) {
        fragment.mLetterView.setVisibility(View.VISIBLE);
        fragment.mLetterView.setText(s);
        int position = fragment.adapter.getPositionForLetter(s);
        // A position of -1 means the letter has no group, and nothing scrolls.
        if (position != -1) {
            position = position + fragment.mIndexListView.getHeaderViewsCount();
            // The -10 offset is applied only from Lollipop on; older versions use a plain
            // setSelection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fragment.mIndexListView.setSelectionFromTop(position, -10);
            }  else {
                fragment.mIndexListView.setSelection(position);
            }
        }
    }

    @Override
    public void onTouchOver() {
        fragment.mLetterView.setVisibility(View.GONE);
    }
}
