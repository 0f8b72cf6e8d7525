/*
 * Hosts a RefreshDiskFileFragment, created with argument 3, inside the container of a common
 * toolbar layout. restoreState builds the fragment and adds it. onBackPressed asks the fragment
 * through isValid whether back may leave the screen. launch starts the screen with no extras, and
 * parseIntent and initView do nothing.
 */
package com.main.disk.file.file.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.disk.file.uidisk.fragment.DiskFileFragment;
import com.main.disk.file.uidisk.fragment.RefreshDiskFileFragment;
import com.oblefen.androidclient.R;

public class RecentBrowserActivity extends BaseCommonActivity {

    private DiskFileFragment fileFragment;

    public static void launch(Context context){
        context.startActivity(new Intent(context, RecentBrowserActivity.class));
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_common_toolbar;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // commitAllowingStateLoss lets the add go through even if the activity state has already
        // been saved, where a plain commit would throw.
        fileFragment = RefreshDiskFileFragment.newInstance(3);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fileFragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // When the fragment reports isValid as false, the back press is swallowed. If no fragment
        // exists yet, normal back handling applies.
        if(fileFragment != null && !fileFragment.isValid()){
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void resetToolbarFocus() {

    }
}
