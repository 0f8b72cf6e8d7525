/*
 * Screen that shows a file list in a fragment inside a common toolbar layout and is opened through
 * launch. restoreState registers the activity on the event bus and either reuses the
 * DiskFileFragment the fragment manager restored into fl_container or adds a new
 * RefreshDiskFileFragment there. A ClearEvent on the bus closes the screen, and onDestroy
 * unregisters. Activity results are handed on to the hosted fragment.
 */
package com.main.disk.file.file.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.EventBusUtils;
import com.main.disk.file.uidisk.fragment.DiskFileFragment;
import com.main.disk.file.uidisk.fragment.RefreshDiskFileFragment;
import com.main.partner.user.event.ClearEvent;
import com.oblefen.androidclient.R;

public class StarFileActivity extends BaseCommonActivity {
    private DiskFileFragment fileFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_common_toolbar;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // registerIfAbsent keeps a repeated restoreState from registering twice; onDestroy undoes
        // this.
        EventBusUtils.registerIfAbsent(this);
        // After recreation the fragment manager has already restored the fragment, so reusing it
        // avoids stacking a second copy in the container.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (restored instanceof DiskFileFragment) {
            fileFragment = (DiskFileFragment) restored;
        } else {
            // 6 selects the starred-files listing
            fileFragment = RefreshDiskFileFragment.newInstance(6);
            // commitAllowingStateLoss does not throw if the state is already saved, but then the
            // add can be lost on a later restore.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fileFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
    }

    @Override
    protected void resetToolbarFocus() {
    }

    /**
     * The intent carries no extras; which listing is shown is fixed in restoreState.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, StarFileActivity.class);

        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
    }


    /**
     * Called for a ClearEvent posted on the bus registered in restoreState; whatever the event
     * holds, the screen closes.
     */
    public void onEventMainThread(ClearEvent event) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // fileFragment is set only in restoreState, so the null check covers results that arrive
        // before it has run.
        if (fileFragment != null) {
            fileFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
