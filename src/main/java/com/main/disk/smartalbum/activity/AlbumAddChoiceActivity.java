/*
 * Hosts one AlbumAddChoiceFragment in the container view, under a title read from the launching
 * intent. It shows a gray close icon in place of the up arrow and drops the data stored under
 * "album_choice" when it finishes. The fragment is added only on first creation.
 */
package com.main.disk.smartalbum.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.TintUtils;
import com.main.disk.smartalbum.fragment.AlbumAddChoiceFragment;
import com.oblefen.androidclient.R;

public class AlbumAddChoiceActivity extends BaseActivity {

    private AlbumAddChoiceFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getIntExtra("title",0));
        // Adding only when there is no saved state keeps a second copy from stacking on top of the
        // fragment the fragment manager brings back after recreation.
        if (savedInstanceState == null) {
            fragment = new AlbumAddChoiceFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        } else {
            getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    protected void setHomeIndicator() {
        //设置"x"图标
        Drawable mIcon = TintUtils.tintGray(ContextCompat.getDrawable(this, R.mipmap.ic_menu_close));
        getSupportActionBar().setHomeAsUpIndicator(mIcon);
    }

    @Override
    public void finish() {
        super.finish();
        // Drops the builder handed over under "album_choice" once the activity is closing.
        removeTransactionData("album_choice");
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_album_add_choice;
    }
}
