/*
 * WeakRunnable over a YYWHomeMainFragment that, when run on its target, asks that fragment to
 * check that its activity is attached.
 */
package com.main.world.legend.fragment;

import com.melverel.view.ptr.WeakRunnable;

class YYWHomeMainFragmentHandler extends WeakRunnable<YYWHomeMainFragment> {

    final YYWHomeMainFragment homeFragment;

    YYWHomeMainFragmentHandler(YYWHomeMainFragment homeFragment, YYWHomeMainFragment target) {
        super(target);
        this.homeFragment = homeFragment;
    }

    @Override
    public void runOnTarget(final YYWHomeMainFragment target) {
        target.checkActivityAttached();
    }
}
