/*
 * Hosts MusicReceiveFileListFragment under a white toolbar and adds the fragment only on first
 * creation. It answers each MusicStopEvent by asking ListenFloatWindowUtils to prompt for the
 * floating window permission, with this activity as the context.
 */
package com.main.disk.music.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.disk.music.event.MusicStopEvent;
import com.main.disk.music.fragment.MusicReceiveFileListFragment;
import com.main.disk.music.util.ListenFloatWindowUtils;
import com.oblefen.androidclient.R;

public class MusicReceiveFileListActivity extends MusicBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set while the base class
        // initializes.
        closeDisabled = true;
        super.onCreate(savedInstanceState);
        setPlayAnimationVisible(false);
        addFragment(savedInstanceState);
    }

    @Override
    protected void setHomeIndicator() {
        super.setHomeIndicator();
        // Runs after the base setup, so the white background overrides whatever toolbar color that
        // setup applied.
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    void addFragment(Bundle savedInstanceState) {
        // A non-null bundle means the fragment is restored with the activity, and adding another
        // would duplicate it.
        if (savedInstanceState == null) {
            MusicReceiveFileListFragment fragment = MusicReceiveFileListFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MusicReceiveFileListActivity.class));
    }

    /**
     * Called with each MusicStopEvent; the prompt needs an activity context, so this activity is
     * passed.
     */
    public void onEventMainThread(MusicStopEvent event) {
        ListenFloatWindowUtils.getInstance().promptPermission(this);
    }

    @Override
    protected boolean shouldShowPlayAnimation() {
        return true;
    }
}
