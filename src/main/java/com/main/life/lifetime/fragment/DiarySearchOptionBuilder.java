package com.main.life.lifetime.fragment;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Packs the arguments of a user's life list page (the list option, 0 for all, and the user whose
 * entries are shown) under the keys DynamicChildFragment reads.
 */
public class DiarySearchOptionBuilder {

    private final Activity activity;
    private int option;
    private String userId;

    public DiarySearchOptionBuilder(Activity activity) {
        this.activity = activity;
    }

    public DiarySearchOptionBuilder setOption(int option) {
        this.option = option;
        return this;
    }

    public DiarySearchOptionBuilder setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("option", option);
        bundle.putString("account_user_id", userId);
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
