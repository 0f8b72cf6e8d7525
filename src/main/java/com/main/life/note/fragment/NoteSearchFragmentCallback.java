/*
 * Runnable that, when run, calls reloadSearch on the NoteSearchFragment given to its base class
 * constructor.
 */
package com.main.life.note.fragment;

import com.main.common.component.base.WeakRunnable;

class NoteSearchFragmentCallback extends WeakRunnable<NoteSearchFragment> {

    public NoteSearchFragmentCallback(NoteSearchFragment reference) {
        super(reference);
    }

    @Override
    public void onRun(NoteSearchFragment reference) {
        reference.reloadSearch();
    }
}
