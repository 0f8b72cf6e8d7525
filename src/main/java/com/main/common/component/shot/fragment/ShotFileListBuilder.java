/*
 * Creates an AbsShotFileListFragment subclass by reflection and gives it a Bundle holding the date
 * string under "date".
 */
package com.main.common.component.shot.fragment;

import android.os.Bundle;

public class ShotFileListBuilder {
    private String date;

    public ShotFileListBuilder setDate(String date) {
        this.date = date;
        return this;
    }

    public <T extends AbsShotFileListFragment> T create(Class<T> clazz) {
        T fragment = null;
        try {
            fragment = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Arguments are attached only when instantiation succeeded; otherwise only the printed
        // trace remains and null is returned.
        if (fragment != null) {
            Bundle args = new Bundle();
            args.putString("date", date);
            fragment.setArguments(args);
        }
        return fragment;
    }
}
