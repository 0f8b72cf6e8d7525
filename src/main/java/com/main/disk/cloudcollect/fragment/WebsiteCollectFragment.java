/*
 * BaseFragment subclass whose layout resource id is 0.
 */
package com.main.disk.cloudcollect.fragment;

import com.main.common.component.base.BaseFragment;

public class WebsiteCollectFragment extends BaseFragment {

    @Override
    public int getLayoutResource() {
        return 0;
    }
}
