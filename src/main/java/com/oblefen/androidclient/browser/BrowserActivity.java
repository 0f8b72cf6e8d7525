/*
 * Hosts a BrowserFragment and, on request, a SearchFragment2 layered above it in the fragment back
 * stack. onCreate passes the intent's "cookie" extra to the browser fragment and always starts it
 * in browser mode. showSearchInput adds the search layer, and goSearch sends text to the browser
 * fragment and then pops that layer through onBackPressed. Back handling depends on the stack
 * depth: the search layer is popped when present, otherwise the browser fragment may navigate back
 * before the activity finishes.
 */
package com.oblefen.androidclient.browser;

import android.os.Bundle;
import android.view.KeyEvent;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.browser.fragment.SearchFragment2;
import com.oblefen.androidclient.browser.fragment.BrowserFragment;

public class BrowserActivity extends BaseActivity {

    public static boolean sIsStarted = false;
    //传入的网址
    public static final String URL_INCOME = "url_income";
    //网页浏览类型
    public static final String URL_BROWSER_TYPE = "url_browser_type";

    public static final int TYPE_BROWSER = 0;
    public static final int TYPE_WEBVIEW = 1;
    private BrowserFragment browserFragment;
    private SearchFragment2 searchFragment;
    private String cookie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cookie = getIntent().getStringExtra("cookie");
        browserFragment = new BrowserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cookie", cookie);
        //碎片始终以浏览器类型启动
        bundle.putInt(URL_BROWSER_TYPE, TYPE_BROWSER);
        browserFragment.setArguments(bundle);
        // The browser fragment is itself put on the back stack, so the count is 1 with only the
        // browser and above 1 once search is shown; onBackPressed and onKeyUp depend on this.
        getFragmentManager().beginTransaction().addToBackStack("main").add(android.R.id.content, browserFragment).commitAllowingStateLoss();
        hideActionBarForBrowser();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setContentViewPaddingTopWithStatusBar();
    }

    //浏览器类型时隐藏ActionBar
    private void hideActionBarForBrowser() {
        // Reads the launching intent, not the fragment arguments; a missing extra defaults to
        // TYPE_BROWSER, so the action bar is hidden.
        if (getIntent().getIntExtra(URL_BROWSER_TYPE, TYPE_BROWSER) == TYPE_BROWSER) {
            getSupportActionBar().hide();
        }
    }

    //显示搜索编辑框所在的碎片
    public void showSearchInput() {
        searchFragment = new SearchFragment2();
        getFragmentManager().beginTransaction().addToBackStack("input").add(android.R.id.content, searchFragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Popping at a count of 1 would remove the browser fragment and leave empty content, so
        // the activity finishes instead.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
            searchFragment = null;
        } else {
            finish();
        }
        hideInput();
    }

    public void goSearch(String text) {
        browserFragment.search(text);
        // With the search layer shown this removes it; called with only the browser on the stack,
        // it finishes the activity.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Created unconditionally in onCreate, so it is non-null here.
        browserFragment.release();
        sIsStarted = false;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sIsStarted = false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handle = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getFragmentManager().getBackStackEntryCount() > 1) {
                onBackPressed();
            } else {
                // When goBack returns false, onBackPressed runs with only the browser on the stack
                // and finishes the activity; the back key is always reported as handled.
                if (!browserFragment.goBack()) {
                    onBackPressed();
                }
            }
        } else {
            handle = super.onKeyUp(keyCode, event);
        }
        return handle;
    }
}
