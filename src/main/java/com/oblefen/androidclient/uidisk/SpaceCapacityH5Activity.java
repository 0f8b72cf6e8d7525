/*
 * Shows a storage-capacity web page inside the feedback-style web container, with pull-to-refresh
 * turned off. A JavaScript bridge drives the loading indicator, and every UserEvent reloads the
 * page. getUrl supplies the page address, switching to the test host when the test-server setting
 * is on. An optional menu button opens the expand-service screen. EventBus registration in
 * onCreate is paired with unregistering in onDestroy.
 */
package com.oblefen.androidclient.uidisk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.jakewharton.rxbinding.view.RxView;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.circle.activity.JsBridge;
import com.oblefen.androidclient.settings.activity.AbsBaseFeedbackActivity;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.melverel.androidclient.user.event.UserEvent;
import com.melverel.vip.activity.ExpandServiceActivity;

import java.util.concurrent.TimeUnit;

public class SpaceCapacityH5Activity extends AbsBaseFeedbackActivity {

    public final static String SPACE_URL = "https://disk.example/?ct=app&ac=room_statistics";

    public static void launch(Context context) {
        Intent intent = new Intent(context, SpaceCapacityH5Activity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.disk_space_capacity);
        // The null check lets this run even when the base layout provides no swipe container.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(false);
        }
        EventBus.getDefault().register(this);

        JsBridge jsBridge = new JsBridge();
        // Stored in the base class's jsInterface field and exposed under "JSInterface2Java", the
        // name the page script calls.
        jsInterface = jsBridge;
        mWebView.addJavascriptInterface(jsBridge, "JSInterface2Java");
        jsBridge.setLoadingListener(new JsBridge.LoadingListener() {
            @Override
            public void onLoadingStart(String text) {
                showProgressLoading(getString(R.string.loading_more_tip));
            }

            @Override
            public void onLoadingFinish() {
                // Hiding is posted to the UI thread, since WebView calls bridge methods on a
                // background thread.
                runOnUiThread(() -> hideProgressLoading());
            }
        });
    }

    /**
     * Returns false so the base class's own progress display is off; the bridge callbacks above
     * show and hide loading instead.
     */
    @Override
    protected boolean shouldShowProgress() {
        return false;
    }

    /**
     * Any UserEvent, whatever it carries, reloads the page.
     */
    public void onEventMainThread(UserEvent event) {
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getUrl() {
        String url = SPACE_URL;
        if (AppSettings.getInstance().isTestServer()) {
            // The rc test host is served over plain http only.
            url = url.replace("https://", "http://");
            url = url.replace("disk.example", "disk-rc.example");
        }
        return url;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Accounts with expansion hidden get no menu at all.
        if (DiskApplication.getInstance().getAccount().isExpandHidden()) {
            return false;
        }
        getMenuInflater().inflate(R.menu.menu_disk_expand, menu);
        MenuItem expand = menu.findItem(R.id.action_expand);
        MenuItemCompat.setActionView(expand, R.layout.item_menu_save_view);
        MenuItemCompat.setShowAsAction(expand, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        TextView textView = (TextView) expand.getActionView().findViewById(R.id.text_view);
        textView.setText(R.string.disk_expand);
        // throttleFirst keeps only the first tap in each second, so quick repeated taps open one
        // screen. The network is checked at tap time, not when the menu is built.
        RxView.clicks(textView).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (NetworkUtils.isNetworkAvailable(SpaceCapacityH5Activity.this)) {
                ExpandServiceActivity.launch(SpaceCapacityH5Activity.this, "Android_yixiazai",
                        true);
            } else {
                ToastUtils.showNetworkError(SpaceCapacityH5Activity.this);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
}
