package com.main.life.lifetime.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.main.common.utils.AccountManager2;

/**
 * Packs the arguments of a life list page (the module type, and the signed-in account) under the
 * keys LifeModuleFragment reads.
 */
public class DiarySearchTypeBuilder {

    private final FragmentActivity activity;
    private int type;

    public DiarySearchTypeBuilder(FragmentActivity activity) {
        this.activity = activity;
    }

    public DiarySearchTypeBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("account_user_id", AccountManager2.getUserId());
        return bundle;
    }

    /**
     * Needs a public no-argument constructor; on any failure the error is printed and null is
     * returned.
     */
    public final <T extends Fragment> T newFragment(Class<T> clazz) {
        T fragment = null;
        try {
            fragment = clazz.newInstance();
            fragment.setArguments(toBundle());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }
}
