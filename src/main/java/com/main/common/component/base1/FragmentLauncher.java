/*
 * Creates fragments of a given class with arguments supplied by the subclass. When a container id
 * has been set, it also commits them to the activity's fragment manager. newFragment builds the
 * bundle through putArguments, then adds or replaces according to the boolean, tagging the
 * fragment with its simple class name plus a suffix.
 */
package com.main.common.component.base1;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class FragmentLauncher {

    private FragmentActivity activity;

    @IdRes
    private int containerId;

    public FragmentLauncher(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentLauncher setContainerId(@IdRes int containerId) {
        this.containerId = containerId;
        return this;
    }

    private Bundle buildArguments() {
        Bundle bundle = new Bundle();
        putArguments(bundle);
        return bundle;
    }

    protected abstract void putArguments(Bundle bundle);

    /**
     * 创建Fragment，设置了容器时以replace方式提交
     */
    public <T extends Fragment> T newFragment(Class<T> clazz) {
        return newFragment(clazz, false);
    }

    /**
     * 创建Fragment，设置了容器时提交事务
     * true 以add方式添加
     * false 以replace方式替换
     */
    public <T extends Fragment> T newFragment(Class<T> clazz, boolean commitTransaction) {
        return newFragment(clazz, commitTransaction, "");
    }

    /**
     * 创建Fragment，设置了容器时提交事务
     * true 以add方式添加
     * false 以replace方式替换
     */
    public <T extends Fragment> T newFragment(Class<T> clazz, boolean commitTransaction, String tagSuffix) {
        try {
            T fragment = clazz.newInstance();
            if (fragment != null) {
                fragment.setArguments(buildArguments());
                // A container id of 0, the default before setContainerId is called, only creates
                // the fragment without committing it.
                if (0 != containerId) {
                    commitFragment(commitTransaction, fragment, tagSuffix);
                }
            }
            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private <T extends Fragment> void commitFragment(boolean commitTransaction, T fragment, String tagSuffix) {
        if (activity == null) throw new RuntimeException("activity not allow null");

        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (commitTransaction) {
            // For example, a class named ListFragment with suffix _2 is tagged ListFragment_2; the
            // two-argument overload passes an empty suffix.
            transaction.add(containerId, fragment, fragment.getClass().getSimpleName().concat(tagSuffix));
        } else {
            transaction.replace(containerId, fragment, fragment.getClass().getSimpleName().concat(tagSuffix));
        }
        // Commits even after the activity state is saved, so the transaction may be lost if the
        // activity is later restored.
        transaction.commitAllowingStateLoss();
    }
}
