package com.main.disk.file.uidisk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.base.ResultException;
import com.main.common.utils.AppUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.model.ExpireTimeModel;
import com.main.disk.file.file.presenter.FileRemoteRepository;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Renames one cloud file or folder. A file's name is edited without its extension, which the
 * rename request puts back. On success the request tells the file screens (ListEvent and
 * FileSelectionEvent) and this screen closes; an unchanged name closes it without a request.
 */
public class FileRenameActivity extends BaseActivity {

    private static final String EXTRA_FILE = "rename_file";

    private RemoteFile file;
    private EditText nameEdit;
    private Subscription subscription;

    public static void launch(Fragment fragment, RemoteFile file) {
        Intent intent = new Intent(fragment.getActivity(), FileRenameActivity.class);
        intent.putExtra(EXTRA_FILE, file);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.rename);
        file = (RemoteFile) getIntent().getSerializableExtra(EXTRA_FILE);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = AppUtils.dpToPx(this, 16);
        root.setPadding(padding, padding, padding, padding);
        nameEdit = new EditText(this);
        nameEdit.setSingleLine(true);
        nameEdit.setText(editableName());
        nameEdit.setSelection(nameEdit.getText().length());
        root.addView(nameEdit);
        Button okButton = new Button(this);
        okButton.setText(R.string.ok);
        okButton.setOnClickListener(v -> rename());
        root.addView(okButton);
        setContentView(root);
    }

    /** A folder's whole name; a file's shown name up to its last dot. */
    private String editableName() {
        if (file.isFolder()) {
            return file.getFileName();
        }
        String name = file.getFileNameForDisplay();
        int dot = name.lastIndexOf('.');
        return dot != -1 ? name.substring(0, dot) : name;
    }

    private void rename() {
        String name = nameEdit.getText().toString();
        if (TextUtils.equals(name, editableName())) {
            finish();
            return;
        }
        showProgressLoading(getString(R.string.rename_loading));
        subscription = new FileRemoteRepository(this).setFileRemark(file, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRenamed, this::onRenameError);
    }

    private void onRenamed(ExpireTimeModel model) {
        hideProgressLoading();
        if (model.isState()) {
            ToastUtils.showResource(this, R.string.file_rename_success, 1);
            finish();
        } else {
            ToastUtils.show(this, model.getMessage());
        }
    }

    private void onRenameError(Throwable throwable) {
        // a refused name comes as the error's payload (RxRequestPresenter), a network failure without one
        ExpireTimeModel refused = ResultException.unwrap(throwable);
        if (refused != null) {
            onRenamed(refused);
            return;
        }
        hideProgressLoading();
        ToastUtils.showNetworkError(this);
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
