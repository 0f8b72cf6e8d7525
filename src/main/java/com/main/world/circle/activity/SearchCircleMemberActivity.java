/*
 * Searches a circle's members by keyword and reports a pick back through static flags. The search
 * view switches between two fragments: a history fragment in container_history, shown while the
 * query is empty, and a results fragment in container, replaced on each submitted keyword or
 * SearchKeywordEvent. With no "mode" extra (mode stays -1) the results are a CircleMemberFragment
 * carrying the operation extra; otherwise they are a ChooseCircleMemberListFragment seeded from
 * ChooseCircleMemberActivity's checked list. Member clicks arrive through HeaderClickListener and
 * end in finishWithSelection, with a remark dialog first when mode is 2.
 */
package com.main.world.circle.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.common.log.Logger;
import com.main.common.component.base.BaseActivity;
import com.main.common.component.search.event.HistoryAddEvent;
import com.main.common.component.search.event.SearchKeywordEvent;
import com.main.common.component.search.fragment.SearchFragment;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.YYWSearchView;
import com.main.world.circle.fragment.ChooseCircleMemberListFragment;
import com.main.world.circle.fragment.CircleMemberFragment;
import com.main.world.circle.fragment.HeaderClickListener;
import com.main.world.circle.model.CircleMemberModel;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

/**
 * 搜索圈子成员的Activity
 */
public class SearchCircleMemberActivity extends BaseActivity implements HeaderClickListener {

    private String groupId;
    private int mode;
    /**
     * Set by each showSearchResult call and read by clearSearchFocus, so the keyboard is only
     * dismissed after a results fragment has been requested.
     */
    boolean needClearFocus = false;
    private YYWSearchView searchView;
    private SearchFragment historyFragment;
    private ChooseCircleMemberListFragment chooseFragment;
    private CircleMemberFragment memberFragment;
    /**
     * Static, so it outlives this instance; finishWithSelection is the only place in this class
     * that writes it, and it always writes true.
     */
    public static boolean sIsSelected = false;
    public static final int OPERATION_DEFAULT = 0;
    public static final int OPERATION_SILENT = 1;    //禁言操作标识
    public static final int OPERATION_ADD_ADMIN = 2;    //添加管理员
    public static final int SILENT_SEARCH = 3;    //搜索用户禁言
    /**
     * Read from the "operation" extra and forwarded to CircleMemberFragment; it has no effect in
     * chooser mode.
     */
    int operation = OPERATION_DEFAULT;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_search_of_contain_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be paired with the EventBus.getDefault().unregister(this) call in onDestroy.
        EventBus.getDefault().register(this);
        groupId = getIntent().getStringExtra("gid");
        // -1 marks "no mode extra" and selects the plain member list in showSearchResult; any
        // other value selects the chooser list.
        mode = getIntent().getIntExtra("mode", -1);
        operation = getIntent().getIntExtra("operation", OPERATION_DEFAULT);


        searchView = (YYWSearchView) findViewById(R.id.absFindJobSearch_view);

        FrameLayout layout = (FrameLayout) findViewById(R.id.container);
        // The container is transparent and finishes the activity when tapped, so touches that
        // reach it behind the results close the search.
        layout.setBackgroundColor(Color.TRANSPARENT);
        layout.setOnClickListener(this::onHomeClicked);

        searchView.setOnQueryTextListener(new YYWSearchView.SimpleQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Only an empty query brings the history back; typing text does not hide it, since
                // hiding happens in searchKeyword on submit.
                if (TextUtils.isEmpty(newText)) {
                    showHistoryFragment();
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // A whitespace-only query such as "   " shows a toast and starts no search.
                if (TextUtils.isEmpty(query.trim())) {
                    ToastUtils.showResource(SearchCircleMemberActivity.this, R.string.edit_content_is_empty, 2);
                    return true;
                }
                // Order matters: searchKeyword hides history and records the keyword,
                // showSearchResult sets needClearFocus to true, and only then can clearSearchFocus
                // hide the keyboard.
                searchKeyword(query);
                showSearchResult(query, true);
                clearSearchFocus();
                return true;
            }
        });
        // Installs the history fragment at startup so it is in place before the first query.
        resetToolbarFocus();
    }

    private void onHomeClicked(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void resetToolbarFocus() {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        historyFragment = SearchFragment.newInstance(6, false);
        trans.replace(R.id.container_history, historyFragment).commit();
    }

    final void showHistoryFragment() {
        // Skips the fragment transaction once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (historyFragment != null) {
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            // The fragment is refreshed before it is shown, and commitAllowingStateLoss lets this
            // run even after the state has been saved.
            historyFragment.refresh();
            trans.show(historyFragment).commitAllowingStateLoss();
        } else {
            resetToolbarFocus();
        }
    }

    /**
     * True only until the first window-focus change, which opens the keyboard; every later change,
     * whether gained or lost, clears focus instead.
     */
    private boolean initialFocus = true;

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug("keyboardVisible", "onPause: " + initialFocus);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger.debug("keyboardVisible", "onWindowFocusChanged: " + hasFocus);
        if (initialFocus) {
            // The 150 ms delay gives the window time to settle before focus is requested and the
            // soft input shown.
            searchView.postDelayed(this::focusSearchInput, 150);
        } else {
            searchView.post(this::hideSearchFocus);
        }
        initialFocus = false;
    }

    private void focusSearchInput() {
        if (searchView != null) {
            searchView.getEditText().requestFocus();
            showInput(searchView.getEditText());
        }
    }

    private void hideSearchFocus() {
        searchView.clearFocus();
    }

    private void searchKeyword(String keyword) {
        // If the history fragment was never created, resetToolbarFocus assigns the field
        // synchronously, so the hide below never receives null.
        if (historyFragment == null) {
            resetToolbarFocus();
        }
        getSupportFragmentManager().beginTransaction().hide(historyFragment).commitAllowingStateLoss();
        EventBus.getDefault().post(new HistoryAddEvent(keyword));
    }

    /**
     * Posted by the history list when a past keyword is picked; it fills the search box and runs
     * the same steps as a submit, except that it does not call clearSearchFocus.
     */
    public void onEventMainThread(SearchKeywordEvent event) {
        if (searchView != null) {
            searchView.setText(event.getKeyword());
            searchKeyword(event.getKeyword());
            showSearchResult(event.getKeyword(), true);
        }
    }

    /**
     * Each non-empty keyword replaces the results with a new fragment instance. An empty keyword
     * replaces nothing but still updates needClearFocus.
     */
    private void showSearchResult(String keyword, boolean clearFocus) {
        if (!TextUtils.isEmpty(keyword)) {
            if (mode == -1) {
                memberFragment = CircleMemberFragment.newInstanceWithMode(groupId, keyword, operation);
                getSupportFragmentManager().beginTransaction().replace(R.id.container, memberFragment).commitAllowingStateLoss();
            } else {
                // The checked-member list is a static field of ChooseCircleMemberActivity, shared
                // with that screen.
                chooseFragment = ChooseCircleMemberListFragment.newInstanceWithKeyword(groupId, ChooseCircleMemberActivity.sInitCheckedMemberList, keyword, mode);
                getSupportFragmentManager().beginTransaction().replace(R.id.container, chooseFragment).commitAllowingStateLoss();
            }
        }
        needClearFocus = clearFocus;
    }

    public void clearSearchFocus() {
        if (searchView != null && needClearFocus) {
            // The keyboard is hidden at once, while clearing focus is posted so that it runs after
            // the current event finishes.
            KeyboardUtils.hideSoftInput(searchView);
            searchView.post(this::clearSearchViewFocus);
        }
    }

    private void clearSearchViewFocus() {
        searchView.clearFocus();
    }

    public boolean isClearFocus() {
        return needClearFocus;
    }

    /**
     * Opens the plain member search: operation falls back to OPERATION_DEFAULT and mode to -1.
     */
    public static void startSearchCircleMemberActivity(Activity activity, String groupId) {
        Intent intent = new Intent(activity, SearchCircleMemberActivity.class);
        intent.putExtra("gid", groupId);
        activity.startActivity(intent);
    }

    public static void startSearchCircleMemberActivity(Activity activity, String groupId, int operation) {
        Intent intent = new Intent(activity, SearchCircleMemberActivity.class);
        intent.putExtra("gid", groupId);
        intent.putExtra("operation", operation);
        activity.startActivity(intent);
    }

    /**
     * Passing mode switches the results to the chooser list; operation stays OPERATION_DEFAULT.
     */
    public static void startChooseCircleMemberSearchActivity(Activity activity, String gid, int mode) {
        Intent intent = new Intent(activity, SearchCircleMemberActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("mode", mode);
        activity.startActivity(intent);
    }

    /**
     * The message reads the display name followed by the uid in angle brackets, for example
     * "Ann<1001>". Cancel clears ChooseCircleMemberActivity's static data, and OK stores the typed
     * remark and finishes. Closing the dialog with back or an outside touch does neither.
     */
    private void showRemarkDialog(final CircleMemberModel mFitcher) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.task_handling_person);
        builder.setMessage(new StringBuilder(mFitcher.getDisplayName()).append("<").append(mFitcher.getUid()).append(">"));
        final EditText edt = new EditText(this);
        edt.setHint(R.string.hint_task_edt);
        builder.setView(edt);
        builder.setNegativeButton(R.string.cancel,
                (dialog, which) -> onNegativeClick(dialog, which));
        builder.setPositiveButton(R.string.ok,
                (dialog, which) -> onRemarkConfirmed(edt, dialog, which));
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Static because it only touches ChooseCircleMemberActivity's static state.
     */
    private static void onNegativeClick(DialogInterface dialog, int which) {
        ChooseCircleMemberActivity.clearStaticData();
    }

    private void onRemarkConfirmed(EditText edt, DialogInterface dialog, int which) {
        ChooseCircleMemberActivity.sRemark = edt.getText().toString();
        finishWithSelection();
    }

    private void finishWithSelection() {
        sIsSelected = true;
        finish();
    }

    @Override
    public void onListItemClick(CircleMemberModel mFitcher, boolean isLongClick) {
        if (mode == OPERATION_ADD_ADMIN) {
            //如果是添加协管员接口需要弹出确认框
            showRemarkDialog(mFitcher);
        } else {
            finishWithSelection();
        }
    }

    @Override
    public void onGroupHeaderClick(View headerView) {
    }

    @Override
    public void onCombineHeaderClick(View headerView) {

    }

}
