package com.main.common.component.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

/**
 * Makes a fragment of the given class with the arguments the subclass puts in and shows it in a
 * container of the activity.
 */
public abstract class FragmentBuilder {

    protected final FragmentActivity activity;
    private int containerId;

    public FragmentBuilder(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentBuilder setContainerId(int containerId) {
        this.containerId = containerId;
        return this;
    }

    protected abstract void putArguments(Bundle arguments);

    /** Shows the fragment in the container; with addToBackStack Back returns to what was there. */
    public <T extends Fragment> T build(Class<T> fragmentClass, boolean addToBackStack) {
        Bundle arguments = new Bundle();
        putArguments(arguments);
        @SuppressWarnings("unchecked")
        T fragment = (T) activity.getSupportFragmentManager().getFragmentFactory()
                .instantiate(activity.getClassLoader(), fragmentClass.getName());
        fragment.setArguments(arguments);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
        return fragment;
    }
}
