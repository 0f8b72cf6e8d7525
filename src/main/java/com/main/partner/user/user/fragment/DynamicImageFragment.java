/*
 * Returns preference_dynamic_image from getLayoutResource as the layout id for BaseFragment, and
 * declares imageLayout, which DynamicImageFragment_ViewBinding fills in; onActivityCreated only
 * calls the superclass.
 */
package com.main.partner.user.user.fragment;

import android.os.Bundle;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.view.DynamicImageLayout;
import com.oblefen.androidclient.R;

public class DynamicImageFragment extends BaseFragment {

    @BindView(R.id.image_layout)
    DynamicImageLayout imageLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public int getLayoutResource() {
        return R.layout.preference_dynamic_image;
    }
}
