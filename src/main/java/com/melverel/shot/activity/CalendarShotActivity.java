/*
 * Hosts a single ShotTakePictureFragment in the content container; it has no presenter and reports
 * the feature as disabled.
 */
package com.melverel.shot.activity;

import android.os.Bundle;

import com.oblefen.androidclient.Base.MVP.BasePresenter;
import com.oblefen.androidclient.Base.MVP.MvpActivity;
import com.oblefen.androidclient.R;

public class CalendarShotActivity extends MvpActivity {

    private ShotTakePictureFragment pictureFragment;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_calenda_shot;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Adds the fragment only on a fresh start; after recreation the fragment manager has
        // restored it, so it is looked up instead of being added twice.
        if (savedInstanceState == null) {
            pictureFragment = new ShotTakePictureFragment.Builder().build();
            // commitAllowingStateLoss lets the add run even after state was saved, though a later
            // restore from that earlier state would not include it.
            getSupportFragmentManager().beginTransaction().add(R.id.content, pictureFragment).commitAllowingStateLoss();
        } else {
            pictureFragment = (ShotTakePictureFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        }
    }

    @Override
    protected boolean isFeatureEnabled() {
        return false;
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
