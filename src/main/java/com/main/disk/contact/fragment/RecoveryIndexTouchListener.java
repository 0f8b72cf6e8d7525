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
public class RecoveryIndexTouchListener implements RightCharacterListView.OnTouchingLetterChangedListener {
    /**
     * Mirrors GroupIndexTouchListener for the recovery person list.
     */
    final ContactRecoveryPersonFragment fragment;

    /**
     * Creates a new index listener.
     *  @param activity     The host fragment.
     */
    public RecoveryIndexTouchListener(final ContactRecoveryPersonFragment activity) {
        fragment = activity;
    }

    @Override
    public void onTouchingLetterChanged(int idx, String s) {
        fragment.mLetterView.setVisibility(View.VISIBLE);
        fragment.mLetterView.setText(s);
        int position = fragment.adapter.getSectionStart(s);
        // -1 is the adapter's answer for a letter with no entry.
        if (position != -1) {
            position = position + fragment.mIndexListView.getHeaderViewsCount();
            // Older versions use setSelection, so the -10 offset is not applied there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fragment.mIndexListView.setSelectionFromTop(position, -10);
            } else {
                fragment.mIndexListView.setSelection(position);
            }
        }
    }

    @Override
    public void onTouchOver() {
        fragment.mLetterView.setVisibility(View.GONE);
    }
}
