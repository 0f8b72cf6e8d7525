package com.main.disk.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.component.base.MVP.MvpView;
import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.ToastUtils;
import com.main.disk.contact.analysis.ContactDiskPresenter;
import com.main.disk.contact.listener.SdFileDeleteListener;
import com.main.disk.contact.listener.SdFileReaderListener;
import com.main.disk.contact.model.ContactBackupListResult;
import com.main.disk.contact.model.ContactGroupPage;
import com.main.disk.contact.model.ContactResult;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact files exported to the SD card: tapping one imports it into the phone's contacts
 * (through the local selection screen, type 5), a long press deletes the file.
 */
public class ContactsExportSDHistoryActivity extends BaseCommonActivity implements MvpView, SdFileReaderListener, SdFileDeleteListener {

    /** The selection screen's type that imports the contacts of an SD file. */
    private static final int TYPE_IMPORT_SD_FILE = 5;

    AutoScrollBackLayout mScrollBackLayout;
    RecyclerView mRecyclerView;
    FrameLayout mEmptyLayout;
    TextView tvEmptyView;

    private ContactDiskPresenter presenter;
    private final List<ContactGroupPage> files = new ArrayList<>();
    private final FileAdapter adapter = new FileAdapter();

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ContactsExportSDHistoryActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts_export_sd_history;
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        presenter = new ContactDiskPresenter();
        presenter.attach(this);
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        tvEmptyView.setText(R.string.contacts_sd_backup_none);
        showProgressLoading();
        presenter.readSdFile();
    }

    @Override
    protected void resetToolbarFocus() {
        clearToolBarFoucus();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach(this);
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    @Override
    public void onContactSDFileReaderFinish(ContactBackupListResult model) {
        hideProgressLoading();
        files.clear();
        if (model != null && model.getEntries() != null) {
            files.addAll(model.getEntries());
        }
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    @Override
    public void onContactSDFileReaderFail(ContactBackupListResult model) {
        hideProgressLoading();
        updateEmptyView();
    }

    @Override
    public void onContactSDFileDeleteFinish(ContactResult model, int position) {
        hideProgressLoading();
        if (position >= 0 && position < files.size()) {
            files.remove(position);
            adapter.notifyItemRemoved(position);
        }
        ToastUtils.showResource(this, R.string.delete_success, 1);
        updateEmptyView();
    }

    @Override
    public void onContactSDFileDeleteFail(ContactResult model, int position) {
        hideProgressLoading();
        ToastUtils.showResource(this, R.string.delete_fail, 2);
    }

    private void updateEmptyView() {
        mEmptyLayout.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void confirmDelete(int position) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.contacts_delete_confirm_tips)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (presenter != null && position < files.size()) {
                        showProgressLoading();
                        presenter.deleteSdFile(files.get(position).groupId, position);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** One row per file: its name and how many contacts it holds. */
    private class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ContactGroupPage file = files.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(file.groupId);
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(String.valueOf(file.count));
            holder.itemView.setOnClickListener(v -> ContactsSelectLocalActivity.launch(
                    ContactsExportSDHistoryActivity.this, TYPE_IMPORT_SD_FILE, files.get(holder.getAdapterPosition()).groupId));
            holder.itemView.setOnLongClickListener(v -> {
                confirmDelete(holder.getAdapterPosition());
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }
}
