/*
 * Search screen built on BridgeFileListActivity. The "is_select" extra picks a
 * FileChooseSearchFragment for choosing files or a DiskSearchFragment for plain search, and only
 * plain search hides the action bar and home indicator. The search box sits in the toolbar, which
 * onCreateOptionsMenu hands to DiskSearchFragment for setup, while menu clicks and tag toggles are
 * forwarded to the current fragment.
 */
package com.main.disk.file.file.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.main.common.component.tag.fragment.OnTagToggleListener;
import com.main.common.component.tag.model.TagViewModel;
import com.main.common.view.FileSearchView;
import com.main.disk.file.file.fragment.DiskSearchFragment;
import com.main.disk.file.file.fragment.FileChooseSearchFragment;
import com.oblefen.androidclient.R;

import java.util.List;

public class DiskSearchActivity extends BridgeFileListActivity implements OnTagToggleListener {
    private boolean isSelect;
    private boolean closeToFileRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // isSelect is read before super.onCreate so that the action bar can be turned off ahead of
        // the superclass setup.
        isSelect = getIntent().getBooleanExtra("is_select", false);
        if (!isSelect) {
            setActionBarEnabled(false);
        }
        super.onCreate(savedInstanceState);
        // Without the title bar the toolbar still holds the search box, which the fragment sets up
        // from the options menu: it is shown and made the action bar.
        if (toolbar == null) {
            toolbar = findViewById(R.id.toolbar);
            toolbar.setVisibility(View.VISIBLE);
            setSupportActionBar(toolbar);
        }
        View view = toolbar.findViewById(R.id.ll_search);
        view.setVisibility(View.VISIBLE);
        if (isSelect) {
            FileSearchView searchView = findViewById(R.id.search_view);
            if (searchView != null) {
                searchView.resetMarginStart();
            }
        }
    }

    @Override
    protected void setHomeIndicator() {
        // Only choose mode shows the home indicator.
        if (isSelect) {
            super.setHomeIndicator();
        }
    }


    //搜索页面不展示loading
    protected void setLoading(boolean loading) {

    }

    @Override
    protected void initFragment(Bundle savedInstanceState) {
        // A fresh start adds a new fragment under a fixed tag; after recreation the same tag finds
        // the restored fragment, so no second copy is added. closeToFileRoot comes from the intent
        // with a default of true, or from the saved bundle.
        if (isSelect) {
            if (savedInstanceState == null) {
                closeToFileRoot = getIntent().getBooleanExtra("close_to_file_root", true);
                fileListFragment = new FileChooseSearchFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.content, fileListFragment, "FileChooseSearchFragment").commit();
            } else {
                closeToFileRoot = savedInstanceState.getBoolean("close_to_file_root");
                fileListFragment = (FileChooseSearchFragment)getSupportFragmentManager().findFragmentByTag("FileChooseSearchFragment");
            }
        } else {
            if (savedInstanceState == null) {
                closeToFileRoot = getIntent().getBooleanExtra("close_to_file_root", true);
                fileListFragment = new DiskSearchFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.content, fileListFragment, "DiskSearchFragment").commit();
            } else {
                closeToFileRoot = savedInstanceState.getBoolean("close_to_file_root");
                fileListFragment = (DiskSearchFragment) getSupportFragmentManager().findFragmentByTag("DiskSearchFragment");
            }
        }

    }

    public void setCurType(String curType) {
        // Hides the filter view whatever type is passed; before the view exists it does nothing.
        if (mainFileFilterView == null) return;
        mainFileFilterView.setVisibility(View.GONE);
    }

    public void openTopicSearchActivity() {
        // Only the plain search fragment has a tag picker; in choose mode this does nothing.
        if (fileListFragment instanceof DiskSearchFragment) {
            DiskSearchFragment fragment = (DiskSearchFragment) fileListFragment;
            fragment.openTagPicker();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is built only for plain search; returning false shows no menu in choose mode.
        if (fileListFragment instanceof DiskSearchFragment) {
            return ((DiskSearchFragment) fileListFragment).setupToolbar(toolbar);
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (fileListFragment != null) {
            return fileListFragment.onOptionsItemSelected(item);
        }
        return false;
    }

    @Override
    public void onToggleTag(View view, TagViewModel model, boolean isSelected, List<TagViewModel> list) {
        // Only the full selected list is passed on; the toggled model and its selected flag are
        // not.
        if (fileListFragment instanceof DiskSearchFragment) {
            ((DiskSearchFragment) fileListFragment).onTagsSelected(view, list);
        }
    }

    @Override
    public void clearToolBarFoucus() {

    }

    @Override
    public void onClickCloseTitle() {
        finish();
    }
}
