/*
 * Shows the storage-expansion web page in the feedback web activity, with pull-to-refresh turned
 * off. The page URL is built once from a staging or production base, depending on a settings flag,
 * and is returned from resetToolbarFocus. A JavaScript bridge drives the loading indicator, an
 * EventBus subscription reloads the page when a SwitchEvent arrives, and an action-bar button
 * opens the VIP screen.
 */
package com.main.disk.file.uidisk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.utils.ApiUrls;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.partner.settings.activity.AbsBaseFeedbackActivity;
import com.main.partner.user.event.SwitchEvent;
import com.main.partner.vip.vip.activity.VipMainActivity;
import com.main.world.circle.activity.CircleWebJsBridge;
import com.main.world.circle.activity.LoadingListener;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

/**
 * 云空间扩容
 */

public class SpaceCapacityH5Activity extends AbsBaseFeedbackActivity {

    /**
     * Static, so the flag is read once when the class loads; changing the setting later does not
     * change this URL.
     */
    public static final String SPACE_URL = ApiUrls.getInstance().joinStrings(new String[]{
            SettingUtil.getInstance2().isFeatureDisabledTwo() ? "http://staging.example/" : "https://disk.example/",
            "?ct=app&ac=room_statistics"});

    public static void launch(Context context) {
        Intent intent = new Intent(context, SpaceCapacityH5Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.disk_space_capacity);

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(false);
        }

        // Registered here and unregistered in onDestroy; EventBus delivers SwitchEvent to
        // onEventMainThread on the main thread.
        EventBus.getDefault().register(this);

        CircleWebJsBridge bridge = new CircleWebJsBridge();
        jsInterface = bridge;
        // The bridge is exposed to page scripts under the name JSInterface2Java and is also kept
        // in jsInterface.
        mWebView.addJavascriptInterface(bridge, "JSInterface2Java");
        bridge.setLoadingListener(new LoadingListener() {

            @Override
            public void onLoadStart(String flag) {
                showProgressLoading(getString(R.string.loading_more_tip));

            }

            @Override
            public void onLoadFinish() {
                // JavaScript interface calls arrive on a WebView background thread, so hiding the
                // indicator is posted to the UI thread.
                runOnUiThread(() -> hideLoading());
            }

            private void hideLoading() {
                hideProgressLoading();
            }
        });
    }


    /**
     * Reloads the page through onRefresh whenever a SwitchEvent is posted.
     */
    public void onEventMainThread(SwitchEvent event) {
        onRefresh();
    }

    @Override
    protected String resetToolbarFocus() {
        return SPACE_URL;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns false for a missing or restricted account, so no expand button is shown.
        if(DiskApplication.getInstance().getAccount() == null){
            return false;
        }
        if(DiskApplication.getInstance().getAccount().isRestricted()){
            return false;
        }
        getMenuInflater().inflate(R.menu.menu_disk_expand, menu);
        MenuItem item = menu.findItem(R.id.action_expand);
        MenuItemCompat.setActionView(item, R.layout.item_menu_save_view);
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
        TextView viewSubmit = (TextView) item.getActionView().findViewById(R.id.text_view);
        viewSubmit.setText(R.string.disk_expand);
        // throttleFirst drops repeat taps within one second, so the VIP screen is not opened
        // twice.
        RxView.clicks(viewSubmit).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onCloseClicked);
        return super.onCreateOptionsMenu(menu);
    }

    private void onCloseClicked(Void aVoid) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            VipMainActivity.launch(this, "Android_yixiazai", 1);
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    @Override
    protected boolean needsProgressLoading() {
        return false;
    }
}
