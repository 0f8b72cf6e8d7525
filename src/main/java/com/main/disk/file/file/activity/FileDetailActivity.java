package com.main.disk.file.file.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.main.disk.file.file.fragment.FileDetailMainFragment;
import com.oblefen.androidclient.domain.RemoteFile;

/**
 * One file's detail screen: it hosts the file's FileDetailMainFragment and shows the progress its
 * fragments ask for.
 */
public class FileDetailActivity extends BaseActivity {

    private static final String EXTRA_FILE = "file_detail_file";

    public static void launch(Context context, RemoteFile file) {
        Intent intent = new Intent(context, FileDetailActivity.class);
        intent.putExtra(EXTRA_FILE, file);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoteFile file = (RemoteFile) getIntent().getSerializableExtra(EXTRA_FILE);
        if (file == null) {
            finish();
            return;
        }
        // After recreation the fragment manager has restored the detail page already.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, FileDetailMainFragment.newInstance(file))
                    .commit();
        }
    }

    public void showProgressDialog(String message) {
        showProgressLoading(message);
    }

    public void dismissProgressDialog() {
        hideProgressLoading();
    }
}
