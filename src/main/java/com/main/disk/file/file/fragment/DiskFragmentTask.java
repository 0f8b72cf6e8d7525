/*
 * Runnable that, when its WeakRunnable base runs it with a DiskFragment, calls doNext with the
 * step index and the argument array captured at construction.
 */
package com.main.disk.file.file.fragment;

import com.main.common.component.base.WeakRunnable;

class DiskFragmentTask extends WeakRunnable<DiskFragment> {

    private int index;
    private Object[] args;

    DiskFragmentTask(DiskFragment fragment, int index, Object... data) {
        super(fragment);
        this.index = index;
        this.args = data;
    }

    @Override
    public void onRun(DiskFragment ref) {
        ref.doNext(index, args);
    }
}
