/*
 * Shows a list of contacts that the user picks from, either to share remote files with or, when
 * the intent's "shareToEmail" extra is true, to add as email contacts, and hands the picks to a
 * ContactShareManager. onCreate builds the views and the adapter over the `contacts` list, then
 * asks the manager to load contacts; the manager is given this activity's handler. The static
 * helpers act on an activity passed in as a parameter and use its package-private fields. The
 * handler, click and item listeners are each constructed with this activity.
 */
package com.oblefen.androidclient.share.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.main.world.circle.model.Contact;
import com.oblefen.androidclient.share.adapter.ContactsAdapter;
import com.oblefen.androidclient.share.controller.ContactShareManager;
import com.main.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsShareListActivity extends BaseActivity {
    ListView listView;
    /**
     * Same list instance that onCreate gives to ContactsAdapter, so showContacts can append to it
     * and then notify the adapter.
     */
    List contacts = new ArrayList();
    /**
     * Read by shareToSelectedContacts as the share targets; nothing in this class adds to it.
     */
    ArrayList selectedContacts = new ArrayList();
    ContactsAdapter adapter;
    private Button shareButton;
    /**
     * Set in onResume from the "remoteFiles" extra, and only when not in email mode, so in email
     * mode it stays null here.
     */
    List remoteFiles;
    ContactShareManager shareController;
    private Handler handler = new HeaderResetTask(this);
    private View.OnClickListener backClickListener = new RefreshListener(this);
    private View.OnClickListener shareClickListener = new ShareClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
    /**
     * Created once in onCreate as non-cancelable, shown by shareToSelectedContacts and closed
     * through dismissProgressDialog.
     */
    ProgressDialog progressDialog;
    LinearLayout loadingView;
    private RelativeLayout titleBarContainer;
    /**
     * Read from the intent extra with a default of false; it picks the button and title text, the
     * adapter mode, the load mode and which empty-list toast is shown.
     */
    boolean shareToEmail;

    /**
     * Dismisses only when the dialog exists and is showing, so a call before onCreate or a second
     * call does nothing.
     */
    static void dismissProgressDialog(ContactsShareListActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Hides the loading view in every case. A non-empty list is sorted, each contact is reset to
     * unselected and appended, so repeated calls add to what is already shown. An empty list
     * leaves `contacts` untouched and shows the empty toast for the current mode.
     */
    static void showContacts(ContactsShareListActivity activity, List list) {
        activity.loadingView.setVisibility(View.INVISIBLE);
        if (list.size() > 0) {
            Collections.sort(list, new ContactComparator(activity));
            for (Contact contact : (List<Contact>) list) {
                contact.setSelected(false);
                activity.contacts.add(contact);
            }
            activity.adapter.notifyDataSetChanged();
            return;
        }
        if (activity.shareToEmail) {
            activity.getString(R.string.tip);
            ToastUtils.show(activity, activity.getString(R.string.message_load_email_contacts_null));
        } else {
            activity.getString(R.string.tip);
            ToastUtils.show(activity, activity.getString(R.string.message_load_contacts_null));
        }
    }

    /**
     * Files are checked before contacts. With two files and no selected contacts, the user gets
     * the "select at least one contact" toast. With null or empty files, the user gets the file
     * toast even if contacts are selected. Only when both are present does it show the progress
     * dialog and start the share.
     */
    static void shareToSelectedContacts(ContactsShareListActivity activity) {
        if (activity.remoteFiles != null && activity.remoteFiles.size() > 0) {
            if (activity.selectedContacts.size() > 0) {
                activity.progressDialog.show();
                activity.shareController.share(activity.selectedContacts, activity.remoteFiles);
            } else {
                activity.getString(R.string.tip);
                ToastUtils.show(activity, activity.getString(R.string.contacts_select_least_one_contacts));
            }
        } else {
            activity.getString(R.string.tip);
            ToastUtils.show(activity, activity.getString(R.string.contacts_select_least_one_file));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers in AppManager.activities; onDestroy removes it again.
        com.oblefen.androidclient.service.AppManager.activities.add(this);
        super.onCreate(savedInstanceState);
        // A custom title feature has to be requested before setContentView, and setFeatureInt can
        // only apply the title layout after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.contacts_share_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_of_bossactivity);
        shareController = new ContactShareManager(handler);
        titleBarContainer = (RelativeLayout) findViewById(R.id.bossTitleBar_leftView);
        loadingView = (LinearLayout) findViewById(R.id.loading_data);
        shareButton = (Button) findViewById(R.id.share_phone_button);
        listView = (ListView) findViewById(R.id.contacts_list);
        shareToEmail = this.getIntent().getBooleanExtra("shareToEmail", false);

        if (shareToEmail)
            shareButton.setText("确定添加");
        else
            shareButton.setText("分享");

        // The inflated title bar is added into the left container of the custom title, and its
        // back button gets backClickListener.
        RelativeLayout titlebar = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.commons_titlebar_text, null);
        Button backBtn = (Button) titlebar.findViewById(R.id.titlebar_back_btn);
        TextView textview = (TextView) titlebar.findViewById(R.id.titlebar_title);

        if (shareToEmail)
            textview.setText("添加邮件好友");
        else
            textview.setText(R.string.contacts_title_content);

        backBtn.setOnClickListener(backClickListener);
        titleBarContainer.addView(titlebar);
        // The adapter is set before loadContacts is requested, so contacts delivered later have an
        // adapter to notify.
        adapter = new ContactsAdapter(this, contacts, shareToEmail);
        listView.setAdapter(adapter);
        shareController.loadContacts(shareToEmail);
        // The null check keeps a single dialog instance for the activity's lifetime.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在分享,请稍候...");
            progressDialog.setCancelable(false);
        }
        shareButton.setOnClickListener(shareClickListener);
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        com.oblefen.androidclient.service.AppManager.activities.remove(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes the activity; other keys report what the default handling returned.
        boolean handled = super.onKeyDown(keyCode, event);

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();

        // Read on every resume, and only in share mode, since email mode has no files to send.
        if (!shareToEmail)
            remoteFiles = (List) intent.getExtras().getSerializable("remoteFiles");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opens a Flurry analytics session that onStop closes.
        com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop(){
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }
}
