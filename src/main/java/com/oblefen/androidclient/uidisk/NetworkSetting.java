/*
 * Lets the user choose whether transfers may use any network or only Wi-Fi. The choice is stored
 * under network_setting_key in the application's settings preferences as 1 or 0, and 0 (Wi-Fi
 * only) is the default. Each choice and each exit path sets RESULT_OK, so the caller sees OK
 * whether or not the setting changed.
 */
package com.oblefen.androidclient.uidisk;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.flurry.android.FlurryAgent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SwipeBackListActivity;
import com.oblefen.androidclient.service.AppManager;

public class NetworkSetting extends SwipeBackListActivity implements View.OnClickListener {

    RadioButton allNetworkRadio;
    RadioButton wifiOnlyRadio;

    @Override
    protected final void onBackClick() {
        // The result is set before the superclass handles back, so it is in place when the
        // activity finishes; the slide transition is applied afterwards.
        setResult(RESULT_OK);
        super.onBackClick();
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
    }


    @Override
    public void onClick(View v) {
        // Each branch sets both radios explicitly so exactly one stays checked. commit writes the
        // choice synchronously before the result is set.
        if (v.getId() == R.id.all_network_layout) {
            wifiOnlyRadio.setChecked(false);
            allNetworkRadio.setChecked(true);
            DiskApplication.getInstance().getSettingUtil().getSettingEditor().putInt("network_setting_key", 1).commit();
            setResult(RESULT_OK);
        } else if (v.getId() == R.id.wifi_only_layout) {
            wifiOnlyRadio.setChecked(true);

            allNetworkRadio.setChecked(false);
            DiskApplication.getInstance().getSettingUtil().getSettingEditor().putInt("network_setting_key", 0).commit();
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.activities.add(this);
        setupWindow();
        setContentLayout(R.layout.layout_of_network_setting_activity);
        initTitleBar();
        initRightButton();
        enableSwipeBack();
        setTitleText("允许传输的网络");

        findViewById(R.id.all_network_layout).setOnClickListener(this);
        findViewById(R.id.wifi_only_layout).setOnClickListener(this);
        allNetworkRadio = (RadioButton) findViewById(R.id.all_network_radio);
        wifiOnlyRadio = (RadioButton) findViewById(R.id.wifi_only_radio);

        // A stored value other than 0 or 1 leaves both radios as the layout defines them.
        int networkSettingKey = DiskApplication.getInstance().getSettingUtil().getSettingPrefs().getInt("network_setting_key", 0);
        switch (networkSettingKey) {
            case 0:
                wifiOnlyRadio.setChecked(true);
                allNetworkRadio.setChecked(false);
                break;
            case 1:
                wifiOnlyRadio.setChecked(false);
                allNetworkRadio.setChecked(true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        AppManager.activities.remove(this);
        super.onDestroy();

    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
}
