package com.main.disk.file.file.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.base.BaseRxModel;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.presenter.FileRemoteRepository;
import com.main.life.diary.util.DiaryUtils;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.domain.UploadItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Appeal against a file that was blocked: the user writes a reason and sends it with the file's
 * sha1. The result comes back through the handler; a sent appeal opens the success screen.
 */
public class FileAppealActivity extends BaseActivity {

    private static final String EXTRA_FILE = "appeal_file";
    private static final int MSG_SENT = 1;
    private static final int MSG_FAILED = 2;

    /** The images attached to the appeal, in the order of the rows in imageList. */
    final List<UploadItem> imageItems = new ArrayList<>();
    LinearLayout imageList;
    View rlPicChoose;

    private RemoteFile file;
    private EditText reasonInput;
    private final FileAppealHandler handler = new FileAppealHandler(this);

    public static void launch(Context context, RemoteFile file) {
        Intent intent = new Intent(context, FileAppealActivity.class);
        intent.putExtra(EXTRA_FILE, file);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        file = (RemoteFile) getIntent().getSerializableExtra(EXTRA_FILE);
        if (file == null) {
            finish();
            return;
        }
        setTitle(R.string.file_appeal);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        reasonInput = new EditText(this);
        reasonInput.setMinLines(4);
        root.addView(reasonInput);
        imageList = new LinearLayout(this);
        imageList.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(imageList);
        rlPicChoose = new View(this);
        rlPicChoose.setVisibility(View.GONE);
        root.addView(rlPicChoose);
        Button submit = new Button(this);
        submit.setText(R.string.file_appeal);
        submit.setOnClickListener(v -> submit());
        root.addView(submit);
        setContentView(root);
    }

    private void submit() {
        String reason = reasonInput.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            return;
        }
        new FileRemoteRepository(this).createFolderAt(file.getSha1(), reason, "", "")
                .compose(DiaryUtils.ioToMainTransformer())
                .subscribe(result -> handler.obtainMessage(result.isState() ? MSG_SENT : MSG_FAILED, result).sendToTarget(),
                        throwable -> handler.obtainMessage(MSG_FAILED, null).sendToTarget());
    }

    void handleMessage(Message msg) {
        if (isFinishing()) {
            return;
        }
        if (msg.what == MSG_SENT) {
            FileAppealSuccessActivity.launch(this);
            finish();
        } else if (msg.obj instanceof BaseRxModel && !TextUtils.isEmpty(((BaseRxModel) msg.obj).getMessage())) {
            ToastUtils.show(this, ((BaseRxModel) msg.obj).getMessage());
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    /** Opens an attached image in the viewer the system has for it. */
    void showImage(UploadItem item, int position) {
        String path = item.getFilePath();
        Uri uri = path.startsWith("http") ? Uri.parse(path) : Uri.fromFile(new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
