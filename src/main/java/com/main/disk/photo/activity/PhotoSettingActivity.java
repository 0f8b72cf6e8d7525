package com.main.disk.photo.activity;

import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.main.disk.photo.fragment.PhotoSettingFragment;
import com.oblefen.androidclient.R;

/**
 * The photo backup settings screen: hosts PhotoSettingFragment, which does the work.
 */
public class PhotoSettingActivity extends BaseActivity {

    @Override
    public int getLayoutResource() {
        return R.layout.activity_common_container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.backup_title);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new PhotoSettingFragment())
                    .commit();
        }
    }
}
