/*
 * Shows a popup list of four menu entries built from string resources. Item clicks go to a
 * ChannelGridAdapter and touches on the background go to a ChannelGridTouchListener; both are
 * constructed with this activity. The activity adds itself to AppManager.activities when created
 * and removes itself when destroyed. It opens a Flurry session in onStart and closes it in onStop.
 * Pressing BACK or MENU finishes it.
 */
package com.oblefen.androidclient.UI;

import com.main.common.component.base.BaseActivity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.AppManager;
import com.main.common.utils.LogUtils;

/**
 * 更多选项
 * 
 */
public class MoreActivity extends BaseActivity {

    /**
     * Created with a reference to this activity at construction time. It is attached to the
     * background layout in onCreate.
     */
    private View.OnTouchListener touchListener = new ChannelGridTouchListener(
            this);
    protected ListView menuList;
    private AdapterView.OnItemClickListener itemClickListener = new ChannelGridAdapter(this);
    private LinearLayout menuLayout;
    private RelativeLayout menuBackground;

    /**
     * Adapter order fixes the list positions: upload 0, update version 1, about 2, logout 3.
     * MoreActivityForBase overrides this method with a five-entry list, which shifts every
     * position by one.
     */
    protected void loadMenuItems() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.customer_menu_more_text, R.id.text);
        adapter.add(getString(R.string.menu_more_upload));
        adapter.add(getString(R.string.menu_more_update_version));
        adapter.add(getString(R.string.menu_more_about));
        adapter.add(getString(R.string.menu_more_logout));
        menuList.setAdapter(adapter);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            int orientation = getResources().getConfiguration().orientation;
        }
    }

    /**
     * The activity registers in AppManager.activities before super.onCreate runs. The view lookups
     * must come after setContentView, or findViewById returns null. loadMenuItems needs menuList
     * to be assigned first, because it calls menuList.setAdapter.
     */
    protected void onCreate(Bundle savedInstanceState) {
        AppManager.activities.add(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_more);
        menuList = (ListView) findViewById(R.id.menu_more_list);
        menuLayout = (LinearLayout) findViewById(R.id.menu_more);
        menuBackground = (RelativeLayout) findViewById(R.id.menu_more_bg);
        loadMenuItems();
        menuList.setOnItemClickListener(itemClickListener);
        menuBackground.setOnTouchListener(touchListener);

    }

    /**
     * Pairs with the add in onCreate, so a destroyed instance does not stay in the shared list.
     */
    protected void onDestroy() {
        super.onDestroy();
        AppManager.activities.remove(this);
        LogUtils.d("");
    }

    /**
     * BACK and MENU both close the popup and are consumed; other keys return the superclass's
     * result.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown runs for every key, including BACK and MENU, before finish is called.
        // Its result only matters for other keys. For example, KEYCODE_BACK returns true whatever
        // handled holds.
        boolean handled = super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            finish();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d("");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.d("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts a Flurry session keyed by the flurrykey string resource. onEndSession in onStop
        // closes it.
        com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
        LogUtils.d("");
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
        LogUtils.d("");
    }

    int savedTop;

    /**
     * getTop is read only when the window gains focus, by which point the layout has been placed.
     * Losing focus leaves savedTop unchanged.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            savedTop = menuLayout.getTop();
        }
    }
}
