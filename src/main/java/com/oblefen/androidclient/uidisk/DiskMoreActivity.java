/*
 * Shows a menu of three rows that open gift-pack management, upload transfers and the recycle bin,
 * each with the same slide transition. Going back does not finish this screen. Instead it switches
 * the MainBossActivity found in AppManager's registry to its nine_grid tab, so this screen is
 * expected to run as a tab of that activity.
 */
package com.oblefen.androidclient.uidisk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.UI.SwipeBackListActivity;
import com.oblefen.androidclient.lb.activity.LBManagerActivity;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.transfer.activity.TransferUploadActiviy;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.melverel.androiclient.recycle.activity.RecycleActivity;

public class DiskMoreActivity extends SwipeBackListActivity implements View.OnClickListener {

    private RelativeLayout giftManageLayout;
    private RelativeLayout uploadManageLayout;
    private RelativeLayout recycleLayout;


    @Override
    protected final void onBackClick() {
        // The host is found by a class-name lookup in AppManager's registry, not through
        // getParent, and the result is cast straight to MainBossActivity.
        MainBossActivity mainBossActivity = (MainBossActivity) AppManager.findActivityContaining("MainBossActivity");
        mainBossActivity.tabHost.setCurrentTabByTag("nine_grid");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.disk_more_gift_manage:
                // Gift management is started with a backText extra. The other two rows are started
                // through ActivityUtils.start without extras.
                Intent intent = new Intent(this, LBManagerActivity.class);
                intent.putExtra("backText", "返回");
                startActivity(intent);
                // overridePendingTransition has to come right after the start call to apply to
                // that transition.
                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                break;
            case R.id.disk_more_upload_manage:
                ActivityUtils.start(this, TransferUploadActiviy.class);
                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                break;
            case R.id.disk_more_recycle:
                ActivityUtils.start(this, RecycleActivity.class);
                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                break;
            default:

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();

        setContentLayout(R.layout.disk_more_activity_layout);
        setTitleText("更多");
        setBackText(getString(R.string.home));
        enableSwipeBack();


        giftManageLayout = (RelativeLayout) findViewById(R.id.disk_more_gift_manage);
        uploadManageLayout = (RelativeLayout) findViewById(R.id.disk_more_upload_manage);
        recycleLayout = (RelativeLayout) findViewById(R.id.disk_more_recycle);

        giftManageLayout.setOnClickListener(this);
        uploadManageLayout.setOnClickListener(this);
        recycleLayout.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The Flurry session opened here is closed in onStop.
        FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
}
