/*
 * Shows the user's phone contacts who also have accounts on the service, so one can be picked and
 * invited. After the READ_CONTACTS permission is granted, local contacts are read in the
 * background, and then pages of server matches are requested through the uploader. Results come
 * back as messages on the handler, which merges them into the adapter's list. Scrolling to the
 * bottom or tapping the footer asks for the next page, using loadedCount as the offset. A search
 * box filters the merged list in place and pauses paging while a query is present.
 */
package com.melverel.androidclient.user.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.widget.SearchView;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.Base.BaseActivity;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.utils.AppUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.pinyin.PinyinUtils;
import com.oblefen.androidclient.view.LoadingDialog;
import com.main.common.view.YYWSearchView;
import com.melverel.androidclient.user.adapter.ContactAdapter;
import com.melverel.androidclient.user.helper.ContactUploader;
import com.melverel.androidclient.user.model.ContactSearchItem;
import com.melverel.androidclient.user.model.ContactSearchResult;
import com.melverel.contactbackup.utils.ContactBackupReader;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 通讯录加好友,列表中显示微盘好友
 */
public class FriendAddFromContactActivity extends BaseActivity implements View.OnClickListener {

    private ListView contactListView;
    private ContactAdapter contactAdapter;
    /**
     * Local address-book records read on the worker thread; server results are matched against
     * these by id.
     */
    private ArrayList<ContactAdapter.ContactRecord> contacts = new ArrayList<>();
    /**
     * Merged display list that grows with every page received and is kept across searches.
     */
    private ArrayList<ContactAdapter.ContactItem> contactItems = new ArrayList<>();
    /**
     * Reused result buffer for the current query; it is cleared on each text change.
     */
    private ArrayList<ContactAdapter.ContactItem> filteredContacts = new ArrayList<>();
    /**
     * Phone values already in contactItems, used so a contact returned twice is added only once.
     */
    private ArrayList<String> addedPhones = new ArrayList<>();
    View emptyView;

    /**
     * All of the uploader's callbacks arrive here and are forwarded to handleMessage on the main
     * thread.
     */
    private Handler handler = new FriendAddContactHandler(this);

    private static class FriendAddContactHandler extends BaseHandler {

        public FriendAddContactHandler(FriendAddFromContactActivity context) {
            super(context);
        }

        @Override
        public void handleMessageProcess(Message msg, Object context) {
            // BaseHandler supplies the activity as a plain Object, so it is cast here before
            // forwarding.
            dispatchMessage(msg, (FriendAddFromContactActivity) context);
        }

        public void dispatchMessage(Message msg, FriendAddFromContactActivity context) {
            context.handleMessage(msg);
        }
    }

    /**
     * While this is 1, scroll-triggered paging is skipped so a filtered list does not fetch more
     * pages.
     */
    private int searchActive = 0;// 0 ，未搜索，1搜索状态
    /**
     * Running sum of the server's per-page counts; it is also sent as the offset of the next page
     * request.
     */
    private int loadedCount = 0;
    private int totalCount = 0;

    LoadingDialog loadingDialog;
    RelativeLayout emptyContainer;

    LinearLayout footerLayout;
    ProgressBar footerProgress;
    TextView footerText;

    ContactUploader inviteUploader;

    /**
     * Both the loading dialog and the footer spinner are cleared first, so every reply, success or
     * error, ends the pending load indicator.
     */
    public void handleMessage(Message msg) {
        dismissLoading();
        hideFooterLoading();
        switch (msg.what) {
            case 58:
                // Server page of matches; a total of 0 means none of the contacts has an account.
                ContactSearchResult result = (ContactSearchResult) msg.obj;// 从服务器获取的通讯录数据
                footerText.setVisibility(View.VISIBLE);
                ArrayList<ContactSearchItem> list = result.getItems();
                totalCount = result.getTotal();
                if (totalCount == 0) {
                    showEmptyState();
                } else {
                    // Entries whose owner uid equals the signed-in user are skipped.
                    String uid = DiskApplication.getInstance().getUserInfo().getUid();
                    for (int i = 0; i < list.size(); i++) {
                        if (!list.get(i).getOwnerUid().equals(uid)) {
                            // Linear search for the local record with the same contact id; only
                            // the first match is used, so each server item adds at most one row.
                            for (int j = 0; j < contacts.size(); j++) {
                                if (list.get(i).getContactId().equals(contacts.get(j).getId())) {
                                    ContactAdapter.ContactItem contactItem = new ContactAdapter.ContactItem();
                                    contactItem.setName(list.get(i).getName());
                                    // This uid is overwritten a few lines below with the server
                                    // uid, which is the value that stays.
                                    contactItem.setUid(list.get(i).getName());
                                    contactItem.setContactId(list.get(i).getContactId());
                                    // The local record's getName() value becomes the row's phone,
                                    // and its pinyin forms feed the search filter.
                                    String contactNumber = contacts.get(j).getName();
                                    contactItem.setPhone(contactNumber);
                                    contactItem.setUid(list.get(i).getUid());
                                    contactItem.setPinyin(PinyinUtils.toPinyin(contactNumber));
                                    contactItem.setPinyinInitial(PinyinUtils.toPinyinInitials(contactNumber));
                                    if (!addedPhones.contains(contactItem.getPhone())) {
                                        contactItems.add(contactItem);
                                        addedPhones.add(contactItem.getPhone());
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    contactAdapter.updateData(contactItems);
                    // Example: a total of 45 in pages of 20 gives 20, 40, then 45; at 40 the
                    // footer stays visible, and at 45 it is removed from the list.
                    loadedCount += result.getCount();
                    if (loadedCount < totalCount) {
                        footerLayout.setVisibility(View.VISIBLE);
                    } else {
                        contactListView.removeFooterView(footerLayout);
                    }
                }
                break;

            case 66:
                result = (ContactSearchResult) msg.obj;
                // Error reply: only a toast is shown and the list is left as it is.
                ToastUtils.showToast(this, result.getErrorMessage());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        setupContent();
        // Contacts are read only once READ_CONTACTS is granted; a refusal opens the app settings
        // screen instead.
        checkUserPermission(Manifest.permission.READ_CONTACTS, getResources().getString(R.string.permission_contact_message), new PermissionRequest.PermissionListener() {
            @Override
            public boolean onPermissionGranted(PermissionRequest request, String permissionManifest, int type, int permissionCountInManifest, boolean isPermissionCountEqual) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected void onPreExecute() {
                        showLoading();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        // Runs off the main thread and appends to the contacts field, which
                        // onPostExecute then reads on the main thread.
                        loadContacts();
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void contacts) {
                        // The outer field is named explicitly because the parameter called
                        // contacts shadows it.
                        if (FriendAddFromContactActivity.this.contacts.size() == 0) {
                            showEmptyState();
                        } else {
                            // The first page request goes out with loadedCount still 0.
                            loadMore();
                        }
                    }
                }.execute();
                return false;
            }

            @Override
            public boolean onPermissionDenied(PermissionRequest request, String permissionManifest, int type, int permissionCountInManifest) {
                startAppSettings();
                return false;
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_friend_from_contact;
    }

    private void showEmptyState() {
        dismissLoading();
        contactListView.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
    }

    private void initViews() {

        emptyContainer = (RelativeLayout) findViewById(R.id.contact_empty_view);

        contactListView = (ListView) findViewById(R.id.contact_results);
        View footerView = getLayoutInflater().inflate(R.layout.load_data_footer, null);
        // Added as a non-selectable footer before the adapter is set; it serves both as the
        // load-more button and as the progress row.
        contactListView.addFooterView(footerView, null, false);
        footerLayout = (LinearLayout) footerView.findViewById(R.id.footView);
        footerLayout.setOnClickListener(this);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.progress_more);
        footerText = (TextView) footerView.findViewById(R.id.progress_text);
        // Stays invisible until the first server page arrives, so it does not show "more" before
        // anything has loaded.
        footerText.setVisibility(View.INVISIBLE);

        contactListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when the last row, which is the footer, is visible and scrolling has
                // stopped, so one fling gives at most one request.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (footerLayout.getVisibility() != View.GONE && searchActive == 0) {
                        if (loadedCount < totalCount) {
                            loadMore();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        loadingDialog = new LoadingDialog.LoadingDialogBuilder(this).build();
        initEmptyView();
        initData();
    }

    private void initData() {

    }

    /**
     * Builds a text-only empty view with its image hidden and the search-failure message in gray
     * 16 text.
     */
    private void initEmptyView() {
        emptyView = getLayoutInflater().inflate(R.layout.layout_of_common_empty_view, null);
        emptyView.findViewById(R.id.empty_image).setVisibility(View.GONE);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyText.setTextColor(Color.GRAY);
        emptyText.setTextSize(16);
        emptyText.setText(R.string.friends_search_fail);
    }

    private void setupContent() {
        setTitle(R.string.contact_friend);

        contactAdapter = new ContactAdapter(this);
        contactAdapter.setContactClickListener(new ContactAdapter.ContactClickListener() {

            @Override
            public void onContactClick(ContactAdapter.ContactItem contactItem) {
                Intent intent = new Intent();
                // These two extras carry the chosen row's name and phone to the invite screen.
                intent.putExtra("contact_name", contactItem.getName());
                intent.putExtra("contact_number", contactItem.getPhone());
                intent.setClass(FriendAddFromContactActivity.this, InviteFriendByContactActivity.class);
                startActivity(intent);
            }
        });

        contactListView.setAdapter(contactAdapter);
        // Created with the activity's handler, so replies from loadContactPage come back through
        // handleMessage.
        inviteUploader = new ContactUploader(this, handler);
    }

    private void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show(this);
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void loadContacts() {
        // Reads the device contacts into the shared list; it is called from doInBackground.
        contacts.addAll(ContactBackupReader.readContacts(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_friend_from_contact, menu);

        // The query field is shown expanded and focused as soon as the menu is built.
        final YYWSearchView searchView = (YYWSearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setQueryHint(getString(R.string.menu_search));
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only closes the keyboard, because filtering already happens on every
                // text change.
                InputMethodManager imm = getmInputMethodManager();
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(searchView.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText.length() > 0) {
                    searchActive = 1;
                    filteredContacts.clear();
                    // The query and every field are lower-cased with the default locale, so
                    // matching is case-insensitive; for example, "li" matches the name "Li Wei".
                    String text = newText.toLowerCase(Locale.getDefault());
                    for (ContactAdapter.ContactItem item : contactItems) {
                        // String.valueOf turns a null field into the text "null" instead of
                        // throwing.
                        if (String.valueOf(item.getName()).toLowerCase(Locale.getDefault()).contains(text)
                                || String.valueOf(item.getPinyin()).toLowerCase(Locale.getDefault()).contains(text)
                                || String.valueOf(item.getUid()).toLowerCase(Locale.getDefault()).contains(text)
                                || String.valueOf(item.getContactId()).toLowerCase(Locale.getDefault()).contains(text)
                                || String.valueOf(item.getPhone()).toLowerCase(Locale.getDefault()).contains(text)) {
                            filteredContacts.add(item);
                        }
                    }

                    // The footer is hidden while results are filtered, and the scroll listener
                    // also skips paging because searchActive is 1.
                    footerLayout.setVisibility(View.INVISIBLE);
                    contactAdapter.updateData(filteredContacts);
                } else {
                    // Clearing the query restores the full merged list and shows the footer again;
                    // nothing is fetched.
                    searchActive = 0;
                    footerLayout.setVisibility(View.VISIBLE);
                    contactAdapter.updateData(contactItems);
                }
                return true;
            }
        });
        searchView.requestFocus();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title:
                contactListView.setSelection(0);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.footView:
                loadMore();
                break;
            default:
                break;
        }
    }

    /**
     * Requests the next server page at offset loadedCount; the reply is handled in handleMessage.
     */
    private void loadMore() {
        // With no network, a toast is shown and any loading dialog is closed, so the first load
        // does not leave the dialog up.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, getString(R.string.network_exception_message));
            dismissLoading();
            return;
        }
        // The first page uses the full-screen dialog, and later pages show the spinner in the
        // footer instead.
        if (loadedCount != 0) {
            showFooterLoading();
        }
        inviteUploader.loadContactPage(AppUtils.getUserId(this), loadedCount + "", false);
    }

    private void showFooterLoading() {
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText(getString(R.string.loading));
    }

    private void hideFooterLoading() {
        footerProgress.setVisibility(View.GONE);
        footerText.setText(getString(R.string.menu_more));
    }
}
