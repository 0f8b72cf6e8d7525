package com.main.disk.file.uidisk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.base.BaseRxModel;
import com.main.common.utils.AppUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.event.FileIdEvent;
import com.main.disk.file.file.presenter.FileRemoteRepository;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Writes the remark of one cloud file or folder. The text goes out as the "content" of the
 * description update (the repository's renameFile sends it); on success the file's remark page
 * is told to reload (FileIdEvent with the id the caller gave) and this screen closes.
 */
public class FileRemarkActivity extends BaseActivity {

    private static final String EXTRA_FILE = "remark_file";
    private static final String EXTRA_ID = "remark_file_id";

    private RemoteFile file;
    private String fileId;
    private EditText remarkEdit;
    private Subscription subscription;

    public static void launch(Activity activity, RemoteFile file, String fileId) {
        Intent intent = new Intent(activity, FileRemarkActivity.class);
        intent.putExtra(EXTRA_FILE, file);
        intent.putExtra(EXTRA_ID, fileId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.remark);
        file = (RemoteFile) getIntent().getSerializableExtra(EXTRA_FILE);
        fileId = getIntent().getStringExtra(EXTRA_ID);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = AppUtils.dpToPx(this, 16);
        root.setPadding(padding, padding, padding, padding);
        remarkEdit = new EditText(this);
        remarkEdit.setMinLines(4);
        root.addView(remarkEdit);
        Button saveButton = new Button(this);
        saveButton.setText(R.string.save);
        saveButton.setOnClickListener(v -> save());
        root.addView(saveButton);
        setContentView(root);
    }

    private void save() {
        String remark = remarkEdit.getText().toString();
        JSONObject desc = new JSONObject();
        try {
            desc.put("content", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showProgressLoading(getString(R.string.save));
        subscription = new FileRemoteRepository(this).renameFile(file, desc.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSaved, this::onSaveError);
    }

    private void onSaved(BaseRxModel model) {
        hideProgressLoading();
        if (model.isState()) {
            FileIdEvent.companion.post(fileId);
            finish();
        } else if (!TextUtils.isEmpty(model.getMessage())) {
            ToastUtils.show(this, model.getMessage());
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    private void onSaveError(Throwable throwable) {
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
