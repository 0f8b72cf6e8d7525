/*
 * Shows how many contacts a share key offers and imports them when the user asks. The key and
 * count come from the launch intent, or from saved state after recreation. restoreState builds the
 * presenter and requests a preview for the key while a progress indicator shows. The listener
 * callbacks dismiss that progress, then either fill in the received-count text or show a toast.
 * The toolbar action opens the preview list once a preview has arrived. The import button checks
 * the network and asks the presenter to import. A successful result opens the completion screen,
 * and the presenter is released in onDestroy.
 */
package com.main.disk.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.disk.contacts.presenter.ContactsSettingRepository;
import com.main.disk.contacts.presenter.ContactsLocalSource;
import com.main.disk.contacts.presenter.ContactsRemoteSource;
import com.main.disk.contacts.presenter.PrivateContactPresenter;
import com.main.disk.contacts.contract.PrivateContactViewAdapter;
import com.main.disk.contacts.model.ContactImportPreviewResult;
import com.main.disk.contacts.model.ContactShareImportResult;
import com.main.partner.user.view.EmphasizedText;
import com.oblefen.androidclient.R;

/**
 * @用途: 联系人导入
 */
public class ContactImportActivity extends BaseCommonActivity {

    @BindView(R.id.tv_received)
    TextView tvReceived;
    @BindView(R.id.btn_import)
    RoundedButton btnImport;
    /**
     * Identifies the share for both the preview request and the import request, and survives
     * recreation under "share_key".
     */
    private String shareKey;
    /**
     * Stays null until showImportPreview stores a result, so the preview action does nothing
     * before the first preview arrives.
     */
    ContactImportPreviewResult previewResult;
    private PrivateContactPresenter presenter;
    /**
     * Every callback starts with dismissProgress, which closes the indicator opened by
     * showProgress before previewImport or importShareContacts.
     */
    private PrivateContactViewAdapter listener = new PrivateContactViewAdapter() {
        @Override
        public void showShareImportResult(ContactShareImportResult result) {
            dismissProgress();
            // A true state moves on to the completion screen with the whole result; otherwise the
            // server's message is shown, or the generic import-error string when that message is
            // empty or null.
            if (result.isState()) {
                ContactImportCompleteActivity.launch(ContactImportActivity.this, result);
            } else {
                String showMsg;

                if (TextUtils.isEmpty(result.getMessage())) {
                    showMsg = getString(R.string.contact_import_error);
                } else {
                    showMsg = result.getMessage();
                }
                ToastUtils.show(ContactImportActivity.this, showMsg, 2);
            }
        }

        @Override
        public void showImportPreview(ContactImportPreviewResult result) {
            dismissProgress();
            tvReceived.setVisibility(View.VISIBLE);
            previewResult = result;
            // The count is the size of the preview list; with 3 entries the string is formatted
            // with 3, and "3" is handed to EmphasizedText as the part to emphasize.
            int num = result.getList().size();
            tvReceived.setText(new EmphasizedText(getString(R.string.contact_received_text, num), String.valueOf(num)));
        }

        @Override
        public void showImportError(String errorMsg) {
            dismissProgress();
            ToastUtils.show(ContactImportActivity.this, errorMsg, 2);
        }

        @Override
        public void showShareImportError(String msg) {
            dismissProgress();
            ToastUtils.showResource(ContactImportActivity.this, R.string.contact_import_error, 2);
        }

    };
    /**
     * Carried next to the key through launch and saved state, and 0 when the intent has no
     * "share_count" extra.
     */
    private int shareCount;

    /**
     * Writes both extras under the same keys that parseIntent and onSaveInstanceState use.
     */
    public static void launch(Context context, String shareKey, int shareCount) {
        Intent intent = new Intent(context, ContactImportActivity.class);
        intent.putExtra("share_key", shareKey);
        intent.putExtra("share_count", shareCount);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_import;
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        // After recreation the saved bundle wins over the original intent, so the values saved in
        // onSaveInstanceState are restored.
        if (savedInstanceState != null) {
            shareKey = savedInstanceState.getString("share_key");
            shareCount = savedInstanceState.getInt("share_count");
        } else {
            shareKey = intent.getStringExtra("share_key");
            shareCount = intent.getIntExtra("share_count", 0);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("share_key", shareKey);
        outState.putInt("share_count", shareCount);
    }

    @Override
    protected void initView() {
        // Hidden until showImportPreview makes it visible with the count.
        tvReceived.setVisibility(View.GONE);
        toolbarSubTitle.setTextColor(Color.WHITE);
        toolbarTitle.setTextColor(Color.WHITE);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Status bar and toolbar are given the same color so they read as one dark header.
        setStatusBarTintColor(ContextCompat.getColor(this, R.color.color_ff_102447));
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_ff_102447));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_contact_merge, menu);
        // The menu_all_checked item is reused as a text action with a custom action view. Clicks
        // on an action view do not reach onOptionsItemSelected, so the listener is set on its text
        // view.
        MenuItem item = menu.findItem(R.id.menu_all_checked);
        item.setVisible(true);
        item.setActionView(R.layout.item_menu_save_view);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        TextView itemView = (TextView) item.getActionView().findViewById(R.id.text_view);
        itemView.setText(R.string.pic_preview);
        itemView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        itemView.setTextColor(ContextCompat.getColor(this, R.color.white));
        itemView.setOnClickListener(v -> showPreview(v));

        return super.onCreateOptionsMenu(menu);
    }

    private void showPreview(View v) {
        // Does nothing until a preview has been received.
        if (previewResult != null) {

            ContactImportPreviewActivity.launch(this, previewResult);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is only created in restoreState, so it can still be null here.
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    protected void setHomeIndicator() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // The presenter reads through a repository over a remote source and a local source.
        // Progress is shown before the request so that the listener's dismissProgress always has
        // something to close.
        presenter = new PrivateContactPresenter(listener, new ContactsSettingRepository(new ContactsRemoteSource(this), new ContactsLocalSource(this)));
        showProgress();
        presenter.previewImport(shareKey);
    }

    @Override
    protected void resetToolbarFocus() {
        // The import button's click handler is wired here rather than through a binding
        // annotation.
        btnImport.setOnClickListener(v -> onHomeClicked(v));
    }

    private void onHomeClicked(View v) {
        // The network check comes before showProgress, so going offline gives a toast without
        // leaving a spinner that no callback would dismiss.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        showProgress(R.string.contact_importing);
        presenter.importShareContacts(shareKey);
    }
}
