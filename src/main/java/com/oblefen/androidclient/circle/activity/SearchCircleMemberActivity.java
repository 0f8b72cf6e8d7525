/*
 * Hosts an in-group member search: a search box on top, a history list in container_history, and a
 * result fragment put into container once a query is submitted. A query arrives either from the
 * box's submit callback or from a SearchKeywordEvent on the EventBus. Both paths hide the history,
 * post a SearchKeywordEvent2 with the keyword and replace the result fragment. The "mode" extra
 * picks the result fragment: -1, when the extra is absent, gives a plain member search driven by
 * "operation", and any other value gives a chooser seeded from ChooseCircleMemberActivity's static
 * checked list. Picking a member sets the static sIsSelected flag and closes the screen, after a
 * remark dialog when mode is 2.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.fragment.ChooseMemberFragment;
import com.oblefen.androidclient.circle.fragment.CircleMemberSearchFragment;
import com.main.world.circle.model.CircleMemberModel;
import com.main.common.component.search.event.SearchKeywordEvent;
import com.oblefen.androidclient.search.event.SearchKeywordEvent2;
import com.oblefen.androidclient.search.fragment.SearchFragment;
import com.main.common.utils.KeyboardUtils;
import com.main.common.view.YYWSearchView;

import de.greenrobot.event.EventBus;

/**
 * 内搜索群成員
 */
public class SearchCircleMemberActivity extends BaseActivity implements ChooseMemberFragment.ChooseMemberListener {
    /**
     * Default for the "operation" extra, used when the caller gives none; the value is handed
     * unchanged to CircleMemberSearchFragment.
     */
    public static final int OPERATION_DEFAULT = 0;

    public static final int OPERATION_SILENT = 1;

    public static final int OPERATION_ADD_ADMIN = 2;

    public static final int SILENT_SEARCH = 3;

    private String gid;

    private SearchFragment historyFragment;

    private YYWSearchView searchView;

    private ChooseMemberFragment chooseMemberFragment;

    /**
     * Set by showResults; clearSearchFocus hides the keyboard only while this is true, and
     * isClearFocus exposes it.
     */
    boolean clearFocus = false;

    int operation = OPERATION_DEFAULT;

    /**
     * Static, so its value outlives this activity; finishWithSelection sets it to true just before
     * closing, and other classes can read it afterwards.
     */
    public static boolean sIsSelected = false;

    /**
     * Read from the "mode" extra; -1 means no mode was given and routes results to
     * CircleMemberSearchFragment.
     */
    private int mode;

    private CircleMemberSearchFragment circleMemberFragment;

    /**
     * True only until the first window focus change, so the keyboard is raised once on opening and
     * later focus changes clear focus instead.
     */
    private boolean pendingFocus = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets onEventMainThread receive SearchKeywordEvent; onDestroy unregisters to match.
        EventBus.getDefault().register(this);

        gid = getIntent().getStringExtra("gid");

        this.mode = getIntent().getIntExtra("mode", -1);
        this.operation = getIntent().getIntExtra("operation", 0);

        searchView = (YYWSearchView) findViewById(R.id.absFindJobSearch_view);

        FrameLayout container = (FrameLayout) findViewById(R.id.container);

        // Container background is transparent, and tapping the container itself closes the
        // activity.
        container.setBackgroundColor(0);

        container.setOnClickListener(v -> finish());

        searchView.setOnQueryTextListener(new YYWSearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // History is hidden and the keyword broadcast before the result fragment replaces
                // the container; showResults sets clearFocus to true, so clearSearchFocus then
                // hides the keyboard.
                submitQuery(query);
                showResults(query, true);
                clearSearchFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Emptying the box brings back the history list; non-empty edits do nothing until
                // submit.
                if (TextUtils.isEmpty(query)) {
                    showHistory();
                }
                return true;
            }
        });
        showHistoryFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_search_of_contain_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    private void showHistoryFragment() {
        // Makes a new SearchFragment with argument 6; replace drops any fragment already in
        // container_history.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        historyFragment = SearchFragment.newInstance(6);
        ft.replace(R.id.container_history, historyFragment).commit();
    }

    private void showHistory() {
        // Skipped while finishing so no transaction is committed for a closing activity; the
        // fragment is refreshed before being shown again.
        if (!isFinishing()) {
            if (historyFragment != null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                historyFragment.refresh();
                ft.show(historyFragment).commitAllowingStateLoss();
            } else {
                showHistoryFragment();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("keyboardVisible", "onPause: " + pendingFocus);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d("keyboardVisible", "onWindowFocusChanged: " + hasFocus);
        // On the first focus change, waits 150 ms, then focuses the edit text and opens the soft
        // keyboard; every later change posts a clearFocus instead.
        if (pendingFocus) {
            searchView.postDelayed(() -> {
                if (searchView != null) {
                    searchView.getEditText().requestFocus();
                    showInput(searchView.getEditText());
                }
            }, 150);

        } else {
            searchView.post(() -> searchView.clearFocus());
        }

        pendingFocus = false;
    }

    private void submitQuery(String query) {
        // showHistoryFragment assigns historyFragment at once, so the hide below always has a
        // fragment to act on.
        if (historyFragment == null) {
            showHistoryFragment();
        }
        getSupportFragmentManager().beginTransaction().hide(historyFragment).commitAllowingStateLoss();

        EventBus.getDefault().post(new SearchKeywordEvent2(query));
    }

    /**
     * Runs a search from a posted keyword: fills the box, then takes the same steps as a typed
     * submit, except that the keyboard is not hidden here.
     */
    public void onEventMainThread(SearchKeywordEvent event) {
        if (this != null && searchView != null) {
            searchView.setText(event.getKeyword());
            submitQuery(event.getKeyword());
            showResults(event.getKeyword(), true);
        }
    }

    /**
     * An empty query leaves the current result fragment in place; a non-empty one builds a new
     * fragment each time. The clearFocus flag is stored in both cases.
     */
    private void showResults(String query, boolean clearFocus) {

        if (!TextUtils.isEmpty(query)) {
            if (mode == -1) {
                circleMemberFragment = CircleMemberSearchFragment.newInstance(gid, query, operation);
                getSupportFragmentManager().beginTransaction().replace(R.id.container, circleMemberFragment).commitAllowingStateLoss();
            } else {
                // Chooser mode: the fragment gets ChooseCircleMemberActivity's static initially
                // checked list along with the query and mode.
                chooseMemberFragment = ChooseMemberFragment.newInstance(gid, ChooseCircleMemberActivity.sInitCheckedMemberList, query, mode);
                getSupportFragmentManager().beginTransaction().replace(R.id.container, chooseMemberFragment).commitAllowingStateLoss();
            }
        }
        this.clearFocus = clearFocus;
    }

    public void clearSearchFocus() {
        // Acts only after showResults has set the flag; the keyboard is hidden at once and focus
        // is cleared on a posted message.
        if (searchView != null && clearFocus) {
            KeyboardUtils.hideSoftInput(this, searchView);
            searchView.post(() -> searchView.clearFocus());
        }
    }

    public boolean isClearFocus() {
        return clearFocus;
    }


    /**
     * Plain search launch: with no "mode" or "operation" extras, mode reads as -1 and operation as
     * OPERATION_DEFAULT.
     */
    public static void startSearchCircleMemberActivity(Activity activity, String gid) {
        Intent openIntent = new Intent(activity, SearchCircleMemberActivity.class);
        openIntent.putExtra("gid", gid);
        activity.startActivity(openIntent);
    }

    public static void startSearchCircleMemberActivity(Activity activity, String gid, int operation) {
        Intent openIntent = new Intent(activity, SearchCircleMemberActivity.class);
        openIntent.putExtra("gid", gid);
        openIntent.putExtra("operation", operation);
        activity.startActivity(openIntent);
    }

    /**
     * Chooser launch: mode is set, so results use ChooseMemberFragment; operation stays 0.
     */
    public static void startChooseCircleMemberSearchActivity(Activity activity, String gid, int mode) {
        Intent intent = new Intent(activity, SearchCircleMemberActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("mode", mode);
        activity.startActivity(intent);
    }


    @Override
    public void onGroupHeaderClick(View header) {
    }

    @Override
    public void onCombineHeaderClick(View header) {
    }

    /**
     * Shows "name<userId>" with a remark field. OK stores the text in
     * ChooseCircleMemberActivity.sRemark and finishes with a selection; Cancel clears
     * ChooseCircleMemberActivity's static data and keeps this screen open; back or an outside tap
     * only dismisses.
     */
    private void showSelectDialog(final CircleMemberModel.CircleMember circleMember) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.task_handling_person);
        StringBuilder msg = new StringBuilder(circleMember.getUserName());
        msg.append("<").append(circleMember.getUserId()).append(">");
        dialog.setMessage(msg);

        final EditText edt = new EditText(this);
        edt.setHint(R.string.hint_task_edt);
        dialog.setView(edt);
        dialog.setNegativeButton(R.string.cancel, (dialogInterface, i) -> ChooseCircleMemberActivity.clearStaticData());
        dialog.setPositiveButton(R.string.ok, (dialogInterface, i) -> {
            ChooseCircleMemberActivity.sRemark = edt.getText().toString();
            finishWithSelection();
        });
        dialog.setCancelable(true);
        AlertDialog alertDialog = dialog.create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    private void finishWithSelection() {
        // The flag is set before finish so it is already true when the previous screen resumes.
        SearchCircleMemberActivity.sIsSelected = true;
        finish();
    }

    @Override
    public void onListItemClick(CircleMemberModel.CircleMember circleMember, boolean isSelect) {
        // Mode 2 asks for a remark first; every other mode finishes at once.
        if (mode == 2) {
            showSelectDialog(circleMember);
        } else {
            finishWithSelection();
        }
    }
}
