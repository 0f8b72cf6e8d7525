/*
 * Deferred task that holds a ReplyTopicDialogFragment weakly and focuses its input when run.
 */
package com.main.world.legend.fragment;

import com.main.common.component.base.WeakRunnable;

class ReplyTopicDialogHandler extends WeakRunnable<ReplyTopicDialogFragment> {

    ReplyTopicDialogHandler(ReplyTopicDialogFragment target) {
        super(target);
    }

    @Override
    public void onRun(ReplyTopicDialogFragment target) {
        // Skips the call when the fragment is null or no longer added.
        if (target != null && target.isAdded()) {
            target.focusInput();
        }
    }
}
