package com.main.common.component.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Puts a fragment of the given class, with the arguments the subclass fills in, into a container
 * of the activity.
 */
public abstract class ActivityBuilder2 {

    protected final FragmentActivity activity;
    private int containerId;

    public ActivityBuilder2(FragmentActivity activity) {
        this.activity = activity;
    }

    public ActivityBuilder2 setContainerId(int containerId) {
        this.containerId = containerId;
        return this;
    }

    protected abstract void fillBundle(Bundle bundle);

    public Fragment newFragment(Class<? extends Fragment> fragmentClass) {
        Bundle arguments = new Bundle();
        fillBundle(arguments);
        Fragment fragment = activity.getSupportFragmentManager().getFragmentFactory()
                .instantiate(activity.getClassLoader(), fragmentClass.getName());
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
        return fragment;
    }
}
