/*
 * Clears the text of the DeletableEditText that the WeakRunnable base passes into onRun.
 */
package com.main.partner.user.view;

import com.main.common.component.base.WeakRunnable;

class ClearOnDeleteAction extends WeakRunnable<DeletableEditText> {
    ClearOnDeleteAction(DeletableEditText text) {
        super(text);
    }

    @Override
    public void onRun(DeletableEditText deletableEditText) {
        deletableEditText.getText().clear();
    }
}
