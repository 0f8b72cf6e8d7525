/*
 * Shows the fragment_feedback layout with no behavior beyond the base fragment.
 */
package com.main.partner.settings.fragment;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;

public class FeedBackFragment extends BaseFragment {

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_feedback;
    }
}
