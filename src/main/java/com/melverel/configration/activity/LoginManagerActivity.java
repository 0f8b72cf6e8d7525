/*
 * Lists the user's saved accounts and handles removing one of them. onCreate shows a loading
 * dialog and asks AccountApi for the list. Replies come back through LoginHandler to the static
 * handleAccountList and handleDeleteResult methods. A failed list load shows a toast and closes
 * the screen, while a successful delete removes the row at selectedIndex from the adapter.
 */
package com.melverel.configration.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.message.model.OperationResult;
import com.oblefen.androidclient.user.device.AccountApi;
import com.oblefen.androidclient.utils.ToastHelper;
import com.oblefen.androidclient.view.LoadingDialog;
import com.melverel.configration.adapter.AccountAdapter;
import com.melverel.configration.device.AccountListResult;

import java.util.ArrayList;

public class LoginManagerActivity extends BaseActivity implements View.OnClickListener {
    ListView listView;
    AccountAdapter adapter;
    private Button backButton;
    private AccountApi accountApi;
    private LoadingDialog waitDialog;
    private Handler handler;
    ProgressDialog progressDialog;
    /**
     * Row to remove once a delete succeeds. It has to be set before the delete reply arrives.
     */
    int selectedIndex;
    ArrayList accounts;

    public LoginManagerActivity() {
        accounts = new ArrayList();
        handler = new LoginHandler(this);
    }

    static void dismissProgressDialog(LoginManagerActivity activity) {
        activity.progressDialog.dismiss();
    }

    /**
     * On success, the list is shown and the adapter's data is replaced. On failure, the message is
     * shown and the screen closes, so the user never sees an empty list.
     */
    static void handleAccountList(LoginManagerActivity activity, Message msg) {
        AccountListResult result = (AccountListResult) msg.obj;
        if (result.isSuccess()) {
            activity.listView.setVisibility(View.VISIBLE);
            activity.accounts = result.getAccounts();
            activity.adapter.setData(activity.accounts);
        } else {
            ToastHelper.show(result.isSuccess(), activity, result.getMessage());
            activity.finish();
        }
    }

    /**
     * Closes progressDialog before reading the result, so it must already exist when the reply
     * arrives. On success, only the row at selectedIndex is removed, then the list is redrawn.
     */
    static void handleDeleteResult(LoginManagerActivity activity, Message msg) {
        activity.progressDialog.dismiss();
        OperationResult result = (OperationResult) msg.obj;
        if (result.isSuccess()) {
            activity.adapter.getData().remove(activity.selectedIndex);
            activity.adapter.notifyDataSetChanged();
        } else {
            ToastHelper.show(result.getState(), activity, result.getMessage());
        }
    }

    @Override
    protected final void initExtras() {
    }

    @Override
    protected final void initViews() {
        listView = (ListView) findViewById(R.id.list);
        backButton = (Button) findViewById(R.id.back_btn);
    }

    @Override
    protected final void bindListeners() {
        backButton.setOnClickListener(this);

    }

    @Override
    protected final void initAdapter() {
        // Creates waitDialog, which onCreate then shows, so this has to run before that call.
        waitDialog = new LoadingDialog(this, false);
        adapter = new AccountAdapter(this);
        adapter.setData(accounts);
        listView.setAdapter(adapter);
    }

    @Override
    protected final void initApi() {
        accountApi = new AccountApi(handler);
    }

    protected final void hideWaitDialog() {
        waitDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The home_btn case has no break and falls into back_btn, so after starting the main
        // screen this one also finishes.
        switch (v.getId()) {
            case R.id.home_btn: {
                Intent intent = new Intent(this, MainBossActivity.class);
                intent.putExtra("shortcut", true);
                startActivity(intent);
            }
            case R.id.back_btn: {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_of_login_manager);
        // initialize() must leave waitDialog and accountApi set up, because the next two lines use
        // both.
        initialize();
        waitDialog.show();
        accountApi.fetchList();
    }
}
