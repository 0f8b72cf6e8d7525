package com.main.disk.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.common.component.base.MVP.MvpView;
import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.view.ListLoadState;
import com.main.common.view.pinnedlistview.PinnedHeaderListViewExtensionFooter;
import com.main.disk.contact.adapter.ContactActionListener;
import com.main.disk.contact.adapter.ContactIndexAdapter;
import com.main.disk.contact.analysis.ContactDiskPresenter;
import com.main.disk.contact.model.SelectableContact;
import com.main.disk.contacts.contract.PrivateContactPresenterContract;
import com.main.disk.contacts.presenter.ContactsLocalSource;
import com.main.disk.contacts.presenter.ContactsRemoteSource;
import com.main.disk.contacts.presenter.ContactsSettingRepository;
import com.main.disk.contacts.presenter.PrivateContactPresenter;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.RefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.oblefen.androidclient.R;

/**
 * The contacts of one group (cloud group, phone group or the cloud star list): a paged index list
 * with pull to refresh, an edit mode in which contacts are checked (select all / none in the bar
 * above, the three operate buttons below), and an empty view. Subclasses load the contacts through
 * groupPresenter and delete through contactPresenter.
 */
public abstract class BaseContactGroupDetailListActivity extends BaseCommonActivity implements MvpView, ContactActionListener {

    private static final int MENU_EDIT = 1;

    protected long groupId = -1;
    protected String title;
    /** How many contacts are loaded; 0 means the next answer starts the list afresh. */
    protected int offset;
    /** A share or another batch action is running. */
    protected boolean isOperating;
    private boolean editMode;

    protected ContactDiskPresenter groupPresenter;
    protected PrivateContactPresenter contactPresenter;
    @SuppressWarnings("rawtypes")
    protected ContactIndexAdapter adapter;

    protected SwipeRefreshLayout mRefreshLayout;
    protected PinnedHeaderListViewExtensionFooter mListView;
    protected View layoutSelectBar;
    protected TextView tvSelectTxt;
    protected TextView tvCheck;
    protected View layoutBottom;
    protected View emptyView;
    protected ImageView ivOperate1;
    protected TextView tvOperate1;
    protected LinearLayout llOperate1;
    protected ImageView ivOperate2;
    protected TextView tvOperate2;
    protected LinearLayout llOperate2;
    protected ImageView ivOperate3;
    protected TextView tvOperate3;
    protected LinearLayout llOperate3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_group_detail_list;
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        groupId = intent.getLongExtra("arg_group_id", -1);
        title = intent.getStringExtra("arg_title");
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        groupPresenter = new ContactDiskPresenter();
        groupPresenter.attach(this);
        contactPresenter = new PrivateContactPresenter(createDeleteCallback(),
                new ContactsSettingRepository(new ContactsRemoteSource(this), new ContactsLocalSource(this)));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        if (title != null) {
            setTitle(title);
        }
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.pull_to_refresh_view);
        mListView = (PinnedHeaderListViewExtensionFooter) findViewById(android.R.id.list);
        layoutSelectBar = findViewById(R.id.layout_select_bar);
        tvSelectTxt = (TextView) findViewById(R.id.tv_select_txt);
        tvCheck = (TextView) findViewById(R.id.tv_check);
        layoutBottom = findViewById(R.id.layout_bottom);
        emptyView = findViewById(R.id.layout_empty_view);
        ivOperate1 = (ImageView) findViewById(R.id.iv_operate_1);
        tvOperate1 = (TextView) findViewById(R.id.tv_operate_1);
        llOperate1 = (LinearLayout) findViewById(R.id.ll_operate_1);
        ivOperate2 = (ImageView) findViewById(R.id.iv_operate_2);
        tvOperate2 = (TextView) findViewById(R.id.tv_operate_2);
        llOperate2 = (LinearLayout) findViewById(R.id.ll_operate_2);
        ivOperate3 = (ImageView) findViewById(R.id.iv_operate_3);
        tvOperate3 = (TextView) findViewById(R.id.tv_operate_3);
        llOperate3 = (LinearLayout) findViewById(R.id.ll_operate_3);

        adapter = new ContactIndexAdapter<>(this);
        adapter.setActionListener(this);
        mListView.setAdapter(adapter);
        mListView.setOnListViewLoadMoreListener(this::loadMore);
        mRefreshLayout.setOnRefreshHandler(new RefreshHandler() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                reloadList();
            }
        });
        // The toggle reads "all" while not everything is checked; the subclasses keep it in step.
        tvCheck.setOnClickListener(v -> {
            boolean all = getString(R.string.all_checked).contentEquals(tvCheck.getText());
            selectAll(all);
            // The adapter draws the check marks from its own selected ids.
            adapter.selectAllUpTo(0, all, 0);
            adapter.notifyDataSetChanged();
        });
        layoutSelectBar.setVisibility(View.GONE);
        initOperateButtons();
        reloadList();
    }

    @Override
    protected void resetToolbarFocus() {
        clearToolBarFoucus();
    }

    @Override
    protected void onDestroy() {
        if (groupPresenter != null) {
            groupPresenter.detach(this);
            groupPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (hasData()) {
            menu.add(0, MENU_EDIT, 0, editMode ? R.string.cancel : R.string.edit)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_EDIT) {
            if (editMode) {
                exitEditMode();
            } else {
                enterEditMode();
            }
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (editMode) {
            exitEditMode();
            return;
        }
        super.onBackPressed();
    }

    private void enterEditMode() {
        editMode = true;
        adapter.setSelectMode(true);
        mRefreshLayout.setEnabled(false);
        layoutSelectBar.setVisibility(View.VISIBLE);
        tvSelectTxt.setText(R.string.contact_select_tip);
        tvCheck.setText(R.string.all_checked);
        adapter.notifyDataSetChanged();
        invalidateOptionsMenu();
    }

    /** Leaves the edit mode: no contact checked, the bars hidden, no batch action running. */
    protected void exitEditMode() {
        editMode = false;
        isOperating = false;
        clearSelection();
        adapter.setSelectMode(false);
        adapter.clearSelectedIds();
        mRefreshLayout.setEnabled(true);
        layoutSelectBar.setVisibility(View.GONE);
        layoutBottom.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        invalidateOptionsMenu();
    }

    /** After a load: the empty view follows hasData(). */
    protected void updateHeader() {
        showEmptyState(!hasData());
    }

    protected void showEmptyState(boolean empty) {
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onContactClick(SelectableContact contact, int position) {
        onContactClick(contact);
    }

    @Override
    public void onContactSelect(SelectableContact contact, int position) {
        boolean selected = !contact.getSelect();
        contact.setSelect(selected);
        adapter.toggleSelectedId(contact.getISearchId());
        adapter.notifyDataSetChanged();
        onSelectionChanged(selected, contact);
    }

    @Override
    public void onContactLongClick(SelectableContact contact, int position) {
        if (!editMode) {
            enterEditMode();
            onContactSelect(contact, position);
        }
    }

    /** Loads the list from its start. */
    protected abstract void reloadList();

    /** Loads the next page; a list that loads whole has none, so the footer goes. */
    protected void loadMore() {
        mListView.setState(ListLoadState.HIDE);
    }

    protected abstract boolean hasData();

    /** Checks (or unchecks) every loaded contact. */
    protected abstract void selectAll(boolean isAll);

    /** Unchecks every contact. */
    protected abstract void clearSelection();

    /** Fills the three operate buttons. */
    protected abstract void initOperateButtons();

    /** The view contactPresenter answers deletes to. */
    protected abstract PrivateContactPresenterContract createDeleteCallback();

    protected abstract void onSelectionChanged(boolean selected, SelectableContact contact);

    protected abstract void onContactClick(SelectableContact contact);
}
