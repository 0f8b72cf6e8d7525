/*
 * Abstract BaseFragment subclass that adds nothing; the life screens' fragments extend it.
 */
package com.main.life.lifetime.fragment;

import com.main.common.component.base.BaseFragment;

public abstract class LifeBaseFragment extends BaseFragment {
    public LifeBaseFragment() {}
}
