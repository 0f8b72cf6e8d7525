/*
 * Base fragment whose isEnabled returns true unless a subclass overrides it.
 */
package com.main.partner.settings.fragment;

import com.main.common.component.base.BaseFragment;

public abstract class UserInfoBaseFragment extends BaseFragment {
    public boolean isEnabled() {
        return true;
    }
}
