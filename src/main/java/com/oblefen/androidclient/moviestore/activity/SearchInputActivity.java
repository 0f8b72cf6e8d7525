/*
 * Shows a full-screen search box in the action bar and sends a submitted query on according to the
 * search type in the launching intent. startSearchActivity puts the type and an optional
 * Serializable payload into the intent, and onCreate reads them back into fields that
 * dispatchSearch uses later. On submit, a note search opens NotepadSearchResultActivity with the
 * keyword and payload, and a task search posts a SearchKeywordEvent on the default EventBus. Any
 * other type only closes the screen. Each exit path handled here first dismisses the soft
 * keyboard, through hideInput directly or through onBackPressed.
 */
package com.oblefen.androidclient.moviestore.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import de.greenrobot.event.EventBus;

import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.main.common.component.search.event.SearchKeywordEvent;
import com.oblefen.androidclient.notepad.activity.NotepadSearchResultActivity;

import java.io.Serializable;

/**
 * 搜索输入框
 */
public class SearchInputActivity extends BaseActivity {

    /**
     * Intent extra key for the Serializable payload, which is forwarded as extra_category_info
     * only in a note search.
     */
    public static final String DATA = "data";

    /**
     * Intent extra key for the int search type; a missing extra falls back to TYPE_SEARCH_FILM.
     */
    public static final String TYPE_SEARCH = "search_type";

    /** 搜索文件 */
    public static final int TYPE_SEARCH_FILE = 10;

    /** 搜索影视 */
    public static final int TYPE_SEARCH_FILM = 11;

    /** 搜索笔记 */
    public static final int TYPE_SEARCH_NOTE = 12;

    /** 搜索圈子文件 */
    public static final int TYPE_SEARCH_CIRCLE_FILE = 13;

    /** 搜索任务 */
    public static final int TYPE_TASK = 14;

    /** 搜索红包 */
    public static final int TYPE_GIFT = 15;

    /** 默认搜索影视 */
    private int searchType = TYPE_SEARCH_FILM;
    /**
     * Payload from the launching intent; null when the caller passed none.
     */
    private Serializable extraData;
    private InputMethodManager inputMethodManager;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Suppresses the enter transition with none_anim for both sides, so the box appears in
        // place; onPause also clears the exit animation.
        overridePendingTransition(R.anim.none_anim, R.anim.none_anim);
        searchType = getIntent().getIntExtra(TYPE_SEARCH, TYPE_SEARCH_FILM);
        extraData = getIntent().getSerializableExtra(DATA);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        setupActionBar();
        // A touch that reaches the content root hides the keyboard and finishes directly, without
        // going through onBackPressed; returning true consumes the touch.
        findViewById(android.R.id.content).setOnTouchListener((v, event) -> {
            hideInput();
            finish();
            return true;
        });
    }

    /**
     * Shows the up arrow and icon but no title, which leaves the bar to the SearchView;
     * getSupportActionBar must be non-null, so the theme has to provide an action bar.
     */
    private void setupActionBar() {

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setIcon(R.drawable.ic_logo_fake_bg);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setQueryHint(getString(R.string.menu_search));
        searchView.setIconifiedByDefault(false); // 设置点击搜索图标时不是弹出搜索框，而是直接打开搜索框
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Blank or whitespace-only queries return false: SearchView's default submit
                // handling stays in place and the screen stays open.
                if (query == null || TextUtils.isEmpty(query.trim())) {
                    return false;
                }
                // The query is passed on untrimmed; only the task branch trims it.
                dispatchSearch(searchType, query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // Focuses the field as soon as the menu is built, so typing can start at once.
        searchView.requestFocus();
        return true;
    }

    /**
     * The note branch forwards extraData read in onCreate, and the task branch trims the keyword
     * and tags the event with 1. onBackPressed runs after the switch for every type, so the screen
     * closes once the search has been handed off.
     */
    private void dispatchSearch(int type, String keyword) {

        switch (type) {
            case TYPE_SEARCH_NOTE:
                Intent intent = new Intent(getApplicationContext(), NotepadSearchResultActivity.class);
                intent.putExtra("keyword", keyword);
                intent.putExtra("extra_category_info", extraData);
                startActivity(intent);
                break;

            case TYPE_TASK:
                SearchKeywordEvent searchEvent = new SearchKeywordEvent(keyword.trim(), 1);
                EventBus.getDefault().post(searchEvent);
                break;
        }
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Touches that reach the activity unhandled close it the same way as Back.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        onBackPressed();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Zero resource ids disable the transition animation when the screen leaves.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {

        // Hides the keyboard first, while the focused view still has a window token, and only then
        // lets the default Back handling finish the activity.
        hideInput();
        super.onBackPressed();
    }

    @Override
    public void hideInput() {
        // Each check guards the call: the service may be absent, no input method may be active,
        // and getCurrentFocus is null when no view holds focus. HIDE_NOT_ALWAYS does not hide a
        // keyboard that was shown with SHOW_FORCED.
        if (inputMethodManager != null && inputMethodManager.isActive() && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Caller entry point: searchType selects the dispatch branch, and extraData may be null and is
     * used only by a note search.
     */
    public static void startSearchActivity(Activity activity, int searchType, Serializable extraData) {

        Intent intent = new Intent(activity, SearchInputActivity.class);
        intent.putExtra(TYPE_SEARCH, searchType);
        intent.putExtra(DATA, extraData);
        activity.startActivity(intent);
    }
}
