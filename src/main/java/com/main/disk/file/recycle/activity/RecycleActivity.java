/*
 * Shows the user's recycle bin as a paged list and lets them restore items, delete them for good,
 * or empty the whole bin. RecycleRequest is built with this screen's handler, and handleMessage
 * dispatches replies by message code: list pages replace or extend the adapter, and delete or
 * restore results update the adapter and the shared selectedList. A long press or the edit menu
 * enters an edit mode backed by a support ActionMode, where selectedList holds the checked
 * RecycleFile objects that delete and restore act on. Delete and clear-all first record
 * pendingAction, then ask safePresenter for the safe-key version. The VersionView callback
 * getVersionResult carries on through a key-info lookup and an optional fingerprint or safe-key
 * check, and ends in deleteSelected or clearAll.
 */
package com.main.disk.file.recycle.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.VipDialogBuilder;
import com.main.common.view.CustomLinkMovementMethod;
import com.main.disk.file.recycle.adapter.RecycleAdapter;
import com.main.disk.file.recycle.adapter.RecycleAdapter$ViewHolder;
import com.main.disk.file.recycle.request.RecycleRequest;
import com.main.disk.file.recycle.model.RecycleFile;
import com.main.disk.file.recycle.model.RecycleListResult;
import com.main.disk.file.recycle.model.RecycleOperationResult;
import com.main.disk.file.uidisk.CommonsBaseListSwipeBackActivity;
import com.main.disk.file.uidisk.event.ResetEvent;
import com.main.disk.smartalbum.event.SmartAlbumMoveEvent;
import com.main.life.diary.util.DiaryUtils;
import com.main.life.diary.util.SafeKeyHelper;
import com.melverel.configration.activity.SafePasswordActivity;
import com.main.partner.user.configration.safekey.presenter.SafeKeyInteractor;
import com.main.partner.user.configration.safekey.presenter.SafeKeySettingPresenter;
import com.main.partner.user.configration.safekey.view.VersionView;
import com.main.partner.user.configration.settings.PermissionSettings;
import com.main.partner.user.userinfo.FingerprintCallback;
import com.main.partner.user.userinfo.FingerprintDialog;
import com.main.partner.vip.vip.activity.VipMainActivity;
import com.main.partner.vip.vip.span.NoUnderlineSpan;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.message.chat.DigestUtils;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 回收站列表页面
 */
public class RecycleActivity extends CommonsBaseListSwipeBackActivity implements View.OnClickListener, VersionView {

    /**
     * Root of the layout; the empty-state view is shown and hidden inside it.
     */
    private RelativeLayout rootLayout;

    /**
     * Bottom bar with the restore and delete buttons, visible only in edit mode.
     */
    private LinearLayout editLayout;

    private ListView listView;

    private View reverseButtonLayout;
    private TextView reverseButton;

    private View deleteButtonLayout;
    private TextView deleteButton;

    SwipeRefreshLayout refreshLayout;

    private AutoScrollBackLayout scrollBackLayout;

    /**
     * Holds the displayed RecycleFile items and the edit-mode flag that clicks, menus and
     * handleMessage all branch on.
     */
    RecycleAdapter adapter;

    private MenuItem editMenuItem;
    /**
     * Text view used as the action view of the edit menu item; it stays null until
     * onCreateOptionsMenu has run.
     */
    TextView editButton;

    /**
     * True while a next-page request is in flight; handleMessage uses it to choose between
     * replacing and appending items, and loadNext uses it to avoid sending a second page request.
     */
    private boolean loadingMore = false;
    /**
     * Checked items in edit mode, or the single item picked from the item dialog; delete and
     * restore build their id lists from it. These are the same RecycleFile objects the adapter
     * shows, so their checked flags must be reset whenever the list is dropped.
     */
    private ArrayList<RecycleFile> selectedList = new ArrayList<>();
    private RecycleRequest recycleModel;
    /**
     * Last list reply; its getCount is the server-side total used to decide whether more pages
     * exist and whether to reload after removals.
     */
    private RecycleListResult _listResult;
    private AlertDialog itemDialog;
    /**
     * Set when a restore or delete confirmation dialog opens and cleared by each of its confirm,
     * cancel and dismiss callbacks, so repeated taps cannot stack dialogs.
     */
    private boolean processing;
    private SafeKeyInteractor safePresenter;
    private boolean clearingAll = false;
    /**
     * Which operation the safe-key flow ends with: 1 deletes selectedList, 2 empties the bin. It
     * is set before the flow starts and read again by the fingerprint callbacks, so it must not
     * change while verification is pending.
     */
    int pendingAction = 1;
    /**
     * Current fingerprint dialog; it is replaced on each getSecurityVerifier call and stopped or
     * cleared in onPause and onDestroy.
     */
    FingerprintDialog securityVerifier;
    /**
     * Set by the select-all action. While it is true, items from later pages are checked and added
     * to selectedList as they arrive, so the whole list stays selected.
     */
    boolean allChecked;
    /**
     * Parent activity when this one is embedded, otherwise this activity; used for network checks
     * and toasts in dialog callbacks.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.recycle_title);
        context = getParent() != null ? getParent() : this;
        // The presenter is given this activity as its VersionView, so getVersionResult receives
        // the version check result.
        safePresenter = new SafeKeySettingPresenter(this);
        init();
        scrollBackLayout.setup();
    }

    /**
     * Created by a field initializer during construction, before onCreate runs, so it already
     * exists when initData hands it to RecycleRequest.
     */
    private Handler handler = new RecycleActivityHandler(this);

    @Override
    public int getLayoutResource() {
        return R.layout.layout_recycle_list;
    }

    public void showToast(String message) {
        ToastUtils.show(this, message, 3);
    }

    @Override
    protected void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        listView = (ListView) findViewById(R.id.recycle_list);
        editLayout = (LinearLayout) findViewById(R.id.recycle_eidt_layout);
        // The edit bar starts hidden; toggleEditMode shows it only when the list has items.
        if (editLayout != null) {
            editLayout.setVisibility(View.GONE);
        }
        deleteButton = (TextView) findViewById(R.id.recycle_delete_button);
        deleteButtonLayout = findViewById(R.id.recycle_delete_button_layout);
        reverseButton = (TextView) findViewById(R.id.recycel_reverse_button);
        reverseButtonLayout = findViewById(R.id.recycel_reverse_button_layout);
        scrollBackLayout = (AutoScrollBackLayout) findViewById(R.id.scroll_back_layout);
    }

    @Override
    protected void initData() {
        // Pull-to-refresh delegates to onRefreshStarted, which checks the network before reloading
        // the first page.
        refreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                onRefreshStarted(refreshLayout);
            }
        });

        View headerView = LayoutInflater.from(this).inflate(R.layout.recycle_header_info_layout, null);
        headerView.findViewById(R.id.header_info).setVisibility(View.VISIBLE);
        TextView infoTv = (TextView) headerView.findViewById(R.id.header_info);
        // Paid users get a plain tip. Other users get a tip whose upgrade phrase is a clickable
        // span.
        if (AccountManager2.isPaidUser()) {
            infoTv.setText(getString(R.string.disk_recycle_vip_tip));
        } else {
            String recycleVipTip = getString(R.string.disk_recycle_tip);
            SpannableString spannableString = new SpannableString(recycleVipTip);
            // The span covers the first occurrence of the upgrade_month_or_year_vip text inside
            // disk_recycle_tip; e.g. if that phrase starts at index 10 and is 6 characters long,
            // the span runs from 10 to 16.
            spannableString.setSpan(new NoUnderlineSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // A transparent background removes the highlight drawn behind the link while
                    // it is pressed.
                    ds.bgColor = Color.TRANSPARENT;
                }

                @Override
                public void onClick(@NonNull View widget) {
                    // Rapid repeat taps are ignored so the VIP page is not opened twice.
                    if (AppUtils.isRapidRepeat()) {
                        return;
                    }
                    if(NetworkUtils.isNetworkAvailable(RecycleActivity.this)){
                        VipMainActivity.launch(RecycleActivity.this, "Android_vip", 1);
                    }else {
                        ToastUtils.showNetworkError(RecycleActivity.this);
                    }
                }
            }, recycleVipTip.indexOf(getString(R.string.upgrade_month_or_year_vip)), recycleVipTip.indexOf(getString(R.string.upgrade_month_or_year_vip)) + getString(R.string.upgrade_month_or_year_vip).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            infoTv.setText(spannableString);

            // Without a link movement method the span's onClick would not receive taps.
            infoTv.setMovementMethod(CustomLinkMovementMethod.sharedInstance());
        }
        // The adapter starts empty; the first page arrives through handleMessage.
        adapter = new RecycleAdapter(this, new ArrayList<RecycleFile>());
        // The header is added as not selectable, so item clicks never report it. List positions
        // still count it, which is why the listeners read items through getItemAtPosition.
        listView.addHeaderView(headerView, null, false);
        listView.setAdapter(adapter);
        listView.addFooterView(footerView, null, false);

        // The loading dialog opened here is closed at the top of handleMessage when the reply
        // arrives; an empty offset asks for the first page.
        recycleModel = new RecycleRequest(this, handler);
        showLoadingDialog();
        recycleModel.loadFiles("", false);
    }

    @Override
    protected void initListeners() {
        listView.setOnItemClickListener((adapterView, view, position, viewId) -> {

            // getItemAtPosition reads through the list's header-aware adapter, so the position
            // maps to the right RecycleFile despite the header row.
            RecycleFile item = (RecycleFile) adapterView.getItemAtPosition(position);
            if (adapter.isEditMode()) {
                // The checkbox is flipped on the view holder first and its state is then copied to
                // the item, keeping the row and the model in step.
                RecycleAdapter$ViewHolder holder = (RecycleAdapter$ViewHolder) view.getTag();
                holder.fileCheck.toggle();
                item.setChecked(holder.fileCheck.isChecked());
                if (item.isChecked()) {
                    selectedList.add(item);
                } else {
                    selectedList.remove(item);
                }

                updateButtons();
                // The select-all title cycles with the selection: none selected shows all_checked,
                // some selected shows all_checked_en, and every loaded item selected shows
                // none_checked. E.g. 3 of 10 selected gives all_checked_en, and 10 of 10 gives
                // none_checked. Item 1125 is retitled only when it is found.
                MenuItem menu = actionMode.getMenu().findItem(1125);
                if (menu != null) {
                    if (selectedList.size() > 0) {
                        if (selectedList.size() == adapter.getCount()) {
                            menu.setTitle(R.string.none_checked);
                        } else {
                            menu.setTitle(R.string.all_checked_en);
                        }
                    } else {
                        menu.setTitle(R.string.all_checked);
                    }
                }
            } else {
                // Outside edit mode a tap opens the single-item menu for delete or restore.
                showItemDialog(item);
            }
        });

        listView.setOnItemLongClickListener((adapterView, view, position, id) ->{

            // A long press enters edit mode and checks the pressed item in one step. On a list
            // already in edit mode it leaves edit mode instead, and no item is toggled.
            toggleEditMode();
            if (adapter.isEditMode()) {
                RecycleFile item = (RecycleFile) adapterView.getItemAtPosition(position);
                RecycleAdapter$ViewHolder holder = (RecycleAdapter$ViewHolder) view.getTag();
                holder.fileCheck.toggle();
                item.setChecked(holder.fileCheck.isChecked());

                if (item.isChecked()) {
                    selectedList.add(item);
                } else {
                    selectedList.remove(item);
                }

                updateButtons();
                MenuItem menu = actionMode.getMenu().findItem(1125);
                if (menu != null) {
                    if (selectedList.size() > 0) {
                        if (selectedList.size() == adapter.getCount()) {
                            menu.setTitle(R.string.none_checked);
                        } else {
                            menu.setTitle(R.string.all_checked_en);
                        }
                    } else {
                        menu.setTitle(R.string.all_checked);
                    }
                }
            }
            // Returning true consumes the long press so the click listener does not also fire for
            // it.
            return true;
        });

        // 设置滚动监听器
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Fires when scrolling stops with the last row visible. The count includes the
                // header and footer rows, so this means the footer is on screen.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

                    // 判断滚动到底部
                    if (canLoadMore()) {
                        // When offline, no page is requested and the footer is left as it is.
                        if (!NetworkUtils.isNetworkAvailable(RecycleActivity.this)) {
                            return;
                        }
                        loadNext();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        reverseButtonLayout.setOnClickListener(this);
        deleteButtonLayout.setOnClickListener(this);
    }

    /**
     * The checks run in order. A failed request shows an error, a missing safe guard prompts the
     * user to set one up, and an unvalidated key opens SafePasswordActivity. The pending action
     * continues to verifySafeKey only when all of them pass.
     */
    @Override
    public void getVersionResult(boolean state, boolean validated, boolean safeGuardStatus) {
        if (!state) {
            ToastUtils.showResource(this, R.string.safekey_request_error, 2);
            return;
        }
        if (!safeGuardStatus) {
            SafeKeyHelper.getInstance().showMessageDialog(this, getString(R.string.file_recycle_set_safe_key_tip));
            return;
        }
        if (!validated) {
            SafePasswordActivity.launch(this, validated, safeGuardStatus, null, AccountManager2.getUserDisplayName());
            return;
        }
        verifySafeKey(pendingAction);
    }

    private void verifySafeKey(final int action) {
        // The action is captured here and passed to the key-info reply; the "file_hidden" key
        // selects which setting is loaded.
        SafeKeyHelper.getInstance().requestKeyInfo(this, "file_hidden").subscribe(settings -> onKeyInfoLoaded(action, settings));
    }

    private void onKeyInfoLoaded(int action, PermissionSettings settings) {
        // A failed key-info lookup is shown as a network error and nothing is deleted. When the
        // setting asks for verification, the fingerprint dialog's callbacks perform the action;
        // otherwise it runs at once with an empty token.
        if (settings.isState()) {
            if (settings.getNotifyOnLogin()) {
                getSecurityVerifier().startVerification(true, true);
            } else {
                SettingUtil.getInstance2().getGeneralToken();
                if (action == 1) {
                    deleteSelected("");
                } else if (action == 2) {
                    clearAll("");
                }
            }
        } else {
            ToastUtils.showNetworkError(RecycleActivity.this);
        }
    }

    /**
     * Any previous dialog is cleared before a new one is built, so the field holds only one live
     * verifier.
     */
    private FingerprintDialog getSecurityVerifier() {
        if (securityVerifier != null) {
            securityVerifier.clear();
        }
        securityVerifier = new FingerprintDialog(this, new FingerprintCallback() {
            @Override
            public void onCancel() {
                // Cancelling the fingerprint prompt falls back to a safe-key check, whose token
                // then goes to deleteSelected or clearAll.
                SafeKeyHelper.getInstance().checkAndRunAsync(RecycleActivity.this, this::onSafeKeyChecked, null);
            }

            // Nothing happens when the check fails. The action is read from pendingAction at this
            // moment rather than captured, so it reflects the field's latest value.
            private void onSafeKeyChecked(boolean state, String token, String message) {
                if (state) {
                    if (pendingAction == 1) {
                        deleteSelected(token);
                    } else if (pendingAction == 2) {
                        clearAll(token);
                    }
                }
            }

            @Override
            public void onSuccess(String token) {
                // A successful fingerprint passes an empty token, so the request is sent without a
                // converted token.
                if (pendingAction == 1) {
                    deleteSelected("");
                } else if (pendingAction == 2) {
                    clearAll("");
                }
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFallback() {

            }
        });
        return securityVerifier;
    }

    public void handleMessage(Message msg) {
        // Each reply closes the loading dialog first, whichever operation opened it.
        closeLoadingDialog();
        switch (msg.what) {
            // Reply carrying a RecycleListResult: a refresh replaces the items and a page load
            // appends them.
            case 3050:
                this.closePullRefreshing();
                _listResult = (RecycleListResult) msg.obj;
                if (_listResult.isState()) {
                    if (!loadingMore) {
                        adapter.replaceItems((List<RecycleFile>) ((RecycleListResult) msg.obj).getFiles());
                    } else {
                        showLoadingMore(false);

                        ArrayList<RecycleFile> files = _listResult.getFiles();
                        for (RecycleFile file : files) {
                            // While select-all is on, newly appended items are checked and added
                            // to selectedList so the full list stays selected.
                            if (!file.isChecked() && allChecked) {
                                file.setChecked(true);
                                selectedList.add(file);
                            }
                        }
                        adapter.appendItems(files);
                    }

                    // More pages exist while the adapter holds fewer items than the reported
                    // total; e.g. 20 shown of 45 keeps the footer, and 45 of 45 hides it.
                    if (adapter.getCount() < _listResult.getCount()) {
                        showFootView(false);
                    } else {
                        hideFootView();
                    }
                } else {
                    if (loadingMore) {
                        showLoadingMore(false);
                    }

                    String messgae = _listResult.getError();
                    // A missing or empty error text falls back to the generic network message.
                    showToast((messgae == null || "".equals(messgae)) ? getString(R.string.network_exception_message) : messgae);
                }
                break;
            case 3051:
                // Reply to a delete or clear-all request.
                RecycleOperationResult deteleResult = (RecycleOperationResult) msg.obj;
                if (deteleResult.isSuccess()) {
                    // pendingAction picks the toast, and 2 means the whole bin was emptied.
                    if (pendingAction == 2) {
                        ToastUtils.showResource(this, R.string.recycle_bin_empty, 1);
                    } else {
                        ToastUtils.showResource(this, R.string.notepad_tip_del_note_success_msg, 1);
                    }
                    // clearingAll is set only by clearAll, so it tells a clear-all reply apart
                    // from a delete of the selection. It is reset here on success, and also
                    // after a failed request.
                    if (clearingAll) {
                        adapter.clearItems();
                        clearingAll = false;
                        hideFootView();
                    } else {
                        adapter.removeItems((List<RecycleFile>) selectedList);
                        // After removals, the first page is reloaded if fewer than 5 items remain
                        // while the last reported total was at least 5. E.g. 6 shown, 3 deleted
                        // and a total of 40 gives 3 < 5, so a refresh starts. _listResult still
                        // holds the count from before the deletion.
                        if (adapter.getCount() < 5 && _listResult != null && _listResult.getCount() >= 5) {
                            showLoadingDialog();
                            handlerRefresh();
                        }
                    }
                    selectedList.clear();
                    exitEditMode();
                } else {
                    clearingAll = false;
                    // An empty server message becomes delete_fail, and one specific password-error
                    // text is replaced by the localized safe-password tip. Any other text is shown
                    // as it is.
                    String deleteError = deteleResult.getMessage();
                    if (TextUtils.isEmpty(deleteError)) {
                        deleteError = getString(R.string.delete_fail);
                    } else if("密码错误".equals(deleteError)) {
                        deleteError = getString(R.string.safe_pwd_error_tip);
                    }
                    ToastUtils.show(this, deleteError, 2);
                }
                break;
            case 3052:
                // Reply to a restore request.
                loadingMore = false;
                RecycleOperationResult restoreResult = (RecycleOperationResult) msg.obj;
                if (restoreResult.isSuccess()) {
                    ToastUtils.show(this, restoreResult.getMessage(), 1);
                    // When the server lists as many restored ids as were selected, the whole
                    // selection is removed at once. Otherwise only items whose id matches a
                    // returned id are removed, and the rest stay selected. E.g. 3 selected with
                    // ids returned for 2: those 2 leave the list and 1 stays in selectedList.
                    if (selectedList.size() == restoreResult.getFileIds().size()) {
                        adapter.removeItems((List<RecycleFile>) selectedList);
                        selectedList.clear();
                    } else {
                        ArrayList<RecycleFile> recycleFiles = new ArrayList<>();
                        for (String fileId : restoreResult.getFileIds()) {
                            for (RecycleFile recycleFile : selectedList) {
                                // The id is compared in its String.valueOf form against each
                                // returned id string.
                                if (String.valueOf(recycleFile.getId()).equals(fileId)) {
                                    recycleFiles.add(recycleFile);
                                    break;
                                }
                            }
                        }
                        adapter.removeItems((List<RecycleFile>) recycleFiles);
                        selectedList.removeAll(recycleFiles);
                    }
                    if (adapter.getCount() < 5 && _listResult != null && _listResult.getCount() >= 5) {
                        showLoadingDialog();

                        handlerRefresh();
                    }

                    // Events are posted so that listeners elsewhere learn that files have moved
                    // back out of the bin.
                    ResetEvent.post();
                    SmartAlbumMoveEvent.post();
                    exitEditMode();
                } else {
                    String restoreError = restoreResult.getMessage();
                    // 300001 时弹出会员升级提示
                    if ("300001".equals(restoreResult.getExtra())) {
                        new VipDialogBuilder(this).setMessage(restoreResult.getMessage()).setSource("Android_kongjian").show();
                    } else {
                        ToastUtils.show(RecycleActivity.this, (restoreError == null || "".equals(restoreError)) ? getString(R.string.restore_fail) : restoreError, 2);
                    }
                }
                // An empty list leaves edit mode whether or not the restore succeeded.
                if (adapter.getCount() == 0) {
                    exitEditMode();
                }
                break;
        }
        // The empty-state view appears only when nothing is loaded and the base class reports no
        // further pages.
        if (adapter.getCount() == 0 && !hasMore()) {
            showEmptyViewCenter(rootLayout, getString(R.string.message_load_no_find_file), R.drawable.ic_chat_empty);
        } else {
            hideEmptyView(rootLayout);
        }

        // The selection may have changed above, so the button states and the count are redrawn.
        if (adapter.isEditMode()) {
            updateButtons();
        }
    }

    /**
     * Both empty-state overrides invalidate the options menu, so onCreateOptionsMenu runs again
     * and enables or greys the edit button for the new item count.
     */
    @Override
    public void showEmptyViewCenter(RelativeLayout layout, String text, int icon) {
        super.showEmptyViewCenter(layout, text, icon);
        supportInvalidateOptionsMenu();
    }

    @Override
    public void hideEmptyView(ViewGroup layout) {
        super.hideEmptyView(layout);
        supportInvalidateOptionsMenu();
    }

    /**
     * Does nothing before the menu has been created, since editButton is still null until then.
     */
    public void setMoreEnable(boolean enable) {
        if (editButton != null) {
            if (enable) {
                editButton.setEnabled(true);
                editButton.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            } else {
                editButton.setEnabled(false);
                editButton.setTextColor(ContextCompat.getColor(this, R.color.gray_text));
            }
        }
    }

    /**
     * Entering edit mode ends any pull-to-refresh and disables pulling, so a reload cannot replace
     * items in the middle of a selection. Edit mode itself is switched on only when the list has
     * items.
     */
    private void toggleEditMode() {
        if (adapter.isEditMode()) {
            exitEditMode();
        } else {
            refreshLayout.refreshComplete();
            refreshLayout.refreshComplete();
            refreshLayout.setEnabled(false);

            selectedList.clear();
            if (adapter.getCount() > 0) {
                adapter.setEditMode(true);
                editLayout.setVisibility(View.VISIBLE);
                updateButtons();
                // A new action mode is started only when none is active; onDestroyActionMode
                // resets the field to null.
                if (actionMode == null) {
                    actionMode = startSupportActionMode(actionModeCallback);
                }
            }
        }
    }

    /**
     * Checked flags on the selected items are cleared before the list is emptied, since those
     * objects are shared with the adapter. Finishing the action mode triggers onDestroyActionMode,
     * which finds edit mode already off.
     */
    final void exitEditMode() {
        refreshLayout.setEnabled(true);
        adapter.setEditMode(false);
        editLayout.setVisibility(View.GONE);
        for (RecycleFile item : selectedList) {
            item.setChecked(false);
        }
        selectedList.clear();
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * The restore and delete buttons share the same guards. An empty list or an empty selection
     * gives a toast, and an open dialog (processing) blocks a second one.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.recycel_reverse_button_layout) {
            // 还原
            if (adapter.getCount() == 0) {
                showToast(getString(R.string.disk_recycle_no_file_reverse));
                return;
            }
            if (selectedList.size() == 0) {
                showToast(getString(R.string.disk_recycle_choose_file_to_reverse));
                return;
            }
            if (processing) {
                return;
            }

            processing = true;
            showReverseDialog();
        } else if (id == R.id.recycle_delete_button_layout) {
            // 删除
            if (adapter.getCount() == 0) {
                showToast(getString(R.string.disk_recycle_no_file_delete));
                return;
            }
            if (selectedList.size() == 0) {
                showToast(getString(R.string.disk_recycle_choose_file_to_delete));
                return;
            }
            if (processing) {
                return;
            }

            processing = true;
            showDeleteDialog();
        }
    }

    void handleBackPressed() {
        // Back leaves edit mode first, and only a second press closes the screen.
        if (adapter.isEditMode()) {
            exitEditMode();
        } else {
            finish();
        }
    }

    /**
     * The footer shows the loading state for as long as the flag is set.
     */
    public void showLoadingMore(boolean show) {
        loadingMore = show;
        showFootView(loadingMore);
    }

    /**
     * Back is consumed here; other keys, such as volume, go on to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The fingerprint dialog is stopped whenever the screen leaves the foreground.
        if (securityVerifier != null) {
            securityVerifier.stop();
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter and the verifier are released before the base class tears down.
        if (adapter != null) {
            adapter.reset();
        }
        if (securityVerifier != null) {
            securityVerifier.clear();
        }
        super.onDestroy();
    }

    /**
     * Clearing loadingMore makes the reply take the replace branch in handleMessage, and the empty
     * offset requests the first page.
     */
    public void handlerRefresh() {
        loadingMore = false;
        selectedList.clear();
        recycleModel.loadFiles("", false);
    }

    private void showDeleteDialog() {
        // pendingAction is set before the dialog so the safe-key flow started on confirm deletes
        // the selection.
        pendingAction = 1;

        // Items of type 2 are counted as folders and all others as files, and the counts choose
        // the message. E.g. types 2, 1, 1 give 1 folder and 2 files and use share_all_size1, while
        // 0 folders uses share_file_size1.
        int folderCount = countFolders(selectedList);
        int fileCount = countFiles(selectedList);
        String msg;
        if (folderCount == 0) {
            msg = getString(R.string.share_file_size1, fileCount);
        } else if (fileCount == 0) {
            msg = getString(R.string.share_dir_size1, folderCount);
        } else {
            msg = getString(R.string.share_all_size1, folderCount, fileCount);
        }
        
        DiaryUtils.showDialog(this, msg, R.string.completely_delete, R.string.cancel, this::onDeleteConfirmed, this::onDeleteCancelled, this::onDeleteDismissed);
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        // processing is cleared before the network check, so an offline confirm still allows a new
        // dialog later.
        processing = false;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        // The delete continues in getVersionResult once the version reply arrives.
        safePresenter.loadSafeKeyVersion();
    }

    private void onDeleteDismissed(DialogInterface dialog) {
        processing = false;
    }

    private void onDeleteCancelled(DialogInterface dialog, int which) {
        processing = false;
    }

    private int countFiles(ArrayList<RecycleFile> files) {
        int fileCount = 0;
        for (RecycleFile item : files) {
            if (item.getType() != 2) {
                fileCount++;
            }
        }
        return fileCount;
    }

    private int countFolders(ArrayList<RecycleFile> files) {
        int folerCount = 0;
        for (RecycleFile item : files) {
            if (item.getType() == 2) {
                folerCount++;
            }
        }
        return folerCount;
    }

    /**
     * An empty selection stops here with a toast and sends no request. With a token, the ids go
     * out together with the token converted by DigestUtils.toHexString; with an empty token the
     * plain delete call is used.
     */
    private void deleteSelected(String token) {
        if (selectedList.isEmpty()) {
            showToast(getString(R.string.disk_recycle_choose_file_to_delete));
            return;
        }
        showLoadingDialog();
        ArrayList<String> fids = new ArrayList<>();
        for (RecycleFile item : selectedList) {
            fids.add(item.getId());
        }
        if (TextUtils.isEmpty(token)) {
            recycleModel.deleteFiles(fids);
        } else {
            recycleModel.deleteFiles(fids, DigestUtils.toHexString(token));
        }
    }

    private void showReverseDialog() {
        DiaryUtils.showDialog(this, getString(R.string.recycle_reverse_msg_title), R.string.recycle_reverse, R.string.cancel, this::onReverseConfirmed, this::onReverseCancelled,  this::onReverseDismissed);
    }

    private void onReverseConfirmed(DialogInterface dialog, int which) {
        // Restore skips the safe-key flow and sends the ids right after confirmation.
        processing = false;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        if (selectedList.isEmpty()) {
            showToast(getString(R.string.disk_recycle_choose_file_to_reverse));
            return;
        }
        ArrayList<String> fids = new ArrayList<>();
        for (RecycleFile item : selectedList) {
            fids.add(item.getId());
        }
        showLoadingDialog();
        recycleModel.restoreFiles(fids);
    }

    private void onReverseDismissed(DialogInterface dialog) {
        processing = false;
    }

    private void onReverseCancelled(DialogInterface dialog, int which) {
        processing = false;
    }

    /**
     * An empty list stops before any dialog appears. pendingAction 2 makes the safe-key flow end
     * in clearAll.
     */
    final void clearRecycleBin() {
        if (adapter.getCount() == 0) {
            showToast(getString(R.string.disk_recycle_no_file_delete));
            return;
        }
        pendingAction = 2;
        DiaryUtils.showConfirmDialog(this,
                context.getResources().getString(R.string.clear_recycle_sure), R.string.clear_recycle,
                R.string.cancel, this::onClearConfirmed);
    }

    private void onClearConfirmed(DialogInterface dialog, int which) {
        // Only the network is checked on confirm; the request itself waits until getVersionResult
        // has run.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        safePresenter.loadSafeKeyVersion();
    }

    /**
     * null is sent instead of an id list to cover the whole bin. clearingAll is set before the
     * request so handleMessage clears the adapter instead of removing selectedList.
     */
    private void clearAll(String token) {
        showLoadingDialog();
        clearingAll = true;
        if (TextUtils.isEmpty(token)) {
            recycleModel.deleteFiles(null);
        } else {
            recycleModel.deleteFiles(null, DigestUtils.toHexString(token));
        }
    }

    /**
     * The tapped item becomes the whole selection, so the shared delete and restore paths act on
     * that item alone.
     */
    private void showItemDialog(RecycleFile item) {
        CharSequence[] itemArray = {getString(R.string.completely_delete), getString(R.string.recycle_reverse)};
        selectedList.clear();
        selectedList.add(item);
        // The dialog is built on the parent activity when this one is embedded.
        AlertDialog.Builder builder = new AlertDialog.Builder(getParent() != null ? getParent() : this);
        builder.setItems(itemArray, (dialog, which) -> onItemMenuSelected(dialog, which));
        itemDialog = builder.create();
        itemDialog.setCanceledOnTouchOutside(true);
        if (!itemDialog.isShowing()) {
            itemDialog.show();
        }
    }

    /**
     * Option 0 goes straight to the safe-key flow without a confirm dialog. Option 1 opens the
     * restore confirmation, which then reads the single-item selection.
     */
    private void onItemMenuSelected(DialogInterface dialog, int which) {
        switch (which) {
            case 0: // 删除
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showNetworkError(context);
                    return;
                }
                pendingAction = 1;
                safePresenter.loadSafeKeyVersion();
                break;
            case 1: // 还原
                showReverseDialog();
                break;
        }
    }

    /**
     * The offset is the number of items already loaded, so 20 items shown asks for the page
     * starting at 20. The loadingMore check stops duplicate page requests.
     */
    @Override
    public void loadNext() {
        if (!loadingMore) {
            showLoadingMore(true);
            recycleModel.loadFiles(String.valueOf(adapter.getCount()), false);
        }
    }

    /**
     * The buttons and their layouts are enabled only while something is selected, and the delete
     * label carries the count; e.g. 3 items gives the delete text followed by "(3)". The action
     * mode title shows the count or is blanked.
     */
    private void updateButtons() {
        if (selectedList.size() > 0) {
            deleteButton.setEnabled(true);
            deleteButtonLayout.setEnabled(true);
            reverseButton.setEnabled(true);
            reverseButtonLayout.setEnabled(true);
            deleteButton.setText(getString(R.string.delete) + "(" + selectedList.size() + ")");
        } else {
            deleteButton.setEnabled(false);
            deleteButtonLayout.setEnabled(false);
            reverseButton.setEnabled(false);
            reverseButtonLayout.setEnabled(false);
            deleteButton.setText(getString(R.string.delete));
        }

        if (actionMode != null) {
            if (selectedList.size() > 0) {
                actionMode.setTitle(getString(R.string.hotspot_selected_count, selectedList.size()));
            } else {
                actionMode.setTitle("");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_disk_receive_records, menu);
        editMenuItem = menu.findItem(R.id.menu_edit);

        // The edit item's view is replaced by a plain text button, with its drawables removed.
        View menuEditView = View.inflate(this, R.layout.menu_image_more_layout, null);
        editButton = menuEditView.findViewById(R.id.menu_more);
        editButton.setCompoundDrawables(null, null, null, null);
        editButton.setText(R.string.edit);
        editButton.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        editMenuItem.setActionView(editButton);
        // The edit button is enabled only while the adapter has items. Invalidating the menu
        // re-runs this check.
        if (adapter != null && adapter.getItems() != null && adapter.getItems().size() > 0) {
            setMoreEnable(true);
        } else {
            setMoreEnable(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Toggles edit mode the same way the menu item does.
     */
    public void onMenuClick(View v) {
        toggleEditMode();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // action_edit toggles edit mode and action_clean starts emptying the bin.
        if (id == R.id.action_edit) {
            toggleEditMode();
            return true;
        } else if (id == R.id.action_clean) {
            clearRecycleBin();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public void onRefreshStarted(View view) {
        // When offline, the refresh indicator is ended at once, since no request is sent and no
        // reply would end it.
        if (!NetworkUtils.isNetworkAvailable(DiskApplication.getInstance())) {
            ToastUtils.showNetworkError(this);
            refreshLayout.refreshComplete();
            return;
        }

        handlerRefresh();
    }

    public void closePullRefreshing() {
        // Only a refresh that is still running is finished.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
    }

    /**
     * Every loaded item is checked and selectedList is rebuilt from the adapter, so nothing is
     * added twice. Items on pages not yet loaded are handled through allChecked in handleMessage.
     */
    final void selectAll() {
        if (adapter.getCount() > 0) {
            selectedList.clear();
            for (RecycleFile item : adapter.getItems()) {
                item.setChecked(true);
                selectedList.add(item);
            }
            adapter.notifyDataSetChanged();
            updateButtons();
        }
    }

    final void deselectAll() {
        if (selectedList.size() > 0) {
            for (RecycleFile item : selectedList) {
                item.setChecked(false);
            }
            selectedList.clear();
            adapter.notifyDataSetChanged();
        }
        // The buttons are refreshed even when nothing was selected.
        updateButtons();
    }

    ActionMode actionMode = null;

    private ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        // Returning false tells the action mode the menu did not change.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Adds the always-shown clean item with id 1127, which onActionItemClicked maps to
            // clearRecycleBin.
            MenuItemCompat.setShowAsAction(menu.add(Menu.NONE, 1127, Menu.NONE, R.string.clean),
                    MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            mode.setTitle("");
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Select-all and deselect-all are told apart by the item's current title, and each
            // branch swaps it for the other. The title strings and this check must therefore stay
            // in step.
            if (getString(R.string.all_checked).equals(item.getTitle())) {
                allChecked = true;
                item.setTitle(R.string.none_checked);
                actionMode.invalidate();
                selectAll();
                return true;
            } else if (getString(R.string.none_checked).equals(item.getTitle())) {
                allChecked = false;
                item.setTitle(R.string.all_checked);
                actionMode.invalidate();
                deselectAll();
                return true;
            } else if (item.getItemId() == 1127) {
                // Emptying the bin goes through the same confirm dialog and safe-key flow as the
                // clean menu option.
                clearRecycleBin();
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // The field is nulled before exitEditMode, so its actionMode.finish call is skipped
            // for the mode being destroyed. allChecked is reset so that later pages are not
            // auto-selected.
            actionMode = null;
            allChecked = false;
            if (adapter != null && adapter.isEditMode()) {
                exitEditMode();
            }
        }
    };

}
