package com.main.push.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Makes a page fragment of the given class through the activity's fragment factory.
 */
public class PageFragmentBuilder {

    private final FragmentActivity activity;

    public PageFragmentBuilder(FragmentActivity activity) {
        this.activity = activity;
    }

    public Fragment build(Class<? extends Fragment> fragmentClass) {
        return activity.getSupportFragmentManager().getFragmentFactory()
                .instantiate(activity.getClassLoader(), fragmentClass.getName());
    }
}
