/*
 * Shows the details of one FileSearchResult: name, size, type or item counts, and a path that can
 * be tapped. launch puts the result into a transaction-data store under a fixed key, and onCreate
 * reads it once and removes it. The location text is turned into clickable path spans, and a
 * tapped path goes through FileSecurityVerifier before the folder opens in BridgeFileListActivity.
 * A long press on the location offers to copy its text.
 */
package com.main.disk.file.file.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnLongClick;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.AppUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.model.FileItemListModel;
import com.main.disk.file.file.utils.FileSecurityVerifier;
import com.main.disk.file.file.view2.FileActionCallback;
import com.main.disk.file.file.view2.FileActionForwarder;
import com.main.disk.file.uidisk.model.FileSearchResult;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.CategoryItem;

import java.util.List;

public class FileAttrsDetailActivity extends BaseActivity {

    @BindView(R.id.layoutType)
    LinearLayout layoutType;
    @BindView(R.id.layoutInclude)
    LinearLayout layoutInclude;
    @BindView(R.id.file_name)
    TextView tvFileName;
    @BindView(R.id.file_type)
    TextView tvFileType;
    @BindView(R.id.file_size)
    TextView tvFileSize;
    @BindView(R.id.file_include)
    TextView tvFileInclude;
    @BindView(R.id.file_location)
    TextView tvFileLocation;

    private FileSearchResult fileInfo;
    private FileSecurityVerifier<CategoryItem> pathPicker;
    OnPathClickListener pathClickListener;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_file_attrs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        closeDisabled = true;
        super.onCreate(savedInstanceState);

        fileInfo = (FileSearchResult) getTransactionData("FileAttrsDetailActivity");
        // The entry is removed as soon as it is read, so a later instance finds no data, fileInfo
        // is null, and the views are left unfilled.
        removeTransactionData("FileAttrsDetailActivity");

        setTitle(R.string.file_detail_massage);
        resetToolbarFocus();
    }

    @OnLongClick(R.id.file_location)
    boolean onLongClickLocation(View v) {
        // The tag marks the view while the copy dialog is open, and clearTag removes it when the
        // dialog is dismissed.
        v.setTag("onLongClick");
        // Copies the plain text of the path spans, or "" when there is no fileInfo or no highlight
        // text.
        showCopyDialog(v, fileInfo != null ? (fileInfo.getHighlightText() == null ? "" : fileInfo.getHighlightText().toString()) : "");
        return true;
    }

    private void showCopyDialog(View v, String str) {
        // The dialog has only one item, so copyToClipboard ignores which.
        final CharSequence[] items = {getString(R.string.copy)};
        new AlertDialog.Builder(this)
                .setItems(items, (dialog, which) -> copyToClipboard(str, dialog, which))
                .setOnDismissListener(dialog -> clearTag(v, dialog))
                .setCancelable(true)
                .create()
                .show();
    }

    private void copyToClipboard(String str, DialogInterface dialog, int which) {
        AppUtils.copyToClipboard(str, this);
    }

    private static void clearTag(View v, DialogInterface dialog) {
        v.setTag(null);
    }

    private FileActionCallback deleteListener = new FileActionForwarder() {
        @Override
        public void onFileEvent(FileItemListModel model) {
            hideProgressLoading();
            if (model.isState()) {
                ToastUtils.show(FileAttrsDetailActivity.this, TextUtils.isEmpty(model.getMessage()) ?
                        getString(R.string.file_delete_success) : model.getMessage(), 1);
                finish();
            } else {
                ToastUtils.show(FileAttrsDetailActivity.this, TextUtils.isEmpty(model.getMessage()) ? getString(R.string.delete_fail) : model.getMessage(), 2);
            }
        }
    };

    private void openFileLocation(CategoryItem entity) {
        // Opens the folder list using the chosen category's aid, cid and name.
        BridgeFileListActivity.launch(this, entity.getAid(), entity.getCid(), entity.getName());
    }

    private void resetToolbarFocus() {
        // The verifier sends the checked CategoryItem to openFileLocation through this lambda.
        pathPicker = new FileSecurityVerifier<CategoryItem>(this, (entity) -> openFileLocation(entity));
        pathClickListener = (list) -> onPathSelected(list);
        if (fileInfo != null){
            // The highlight text is replaced with spans built from the paths. The location view
            // shows these spans and the long-press copy reads them.
            fileInfo.setHighlightText(new PathSpannableBuilder(this,  fileInfo.getPaths()));
            // Type 0 shows the type row and hides the counts row. Types 1 and 2 hide both rows.
            // Type 3 hides the type row and fills in the folder and file counts. Any other value
            // leaves both rows visible.
            switch (fileInfo.getResultType()){
                case 0:
                    layoutInclude.setVisibility(View.GONE);
                    tvFileType.setText(fileInfo.getFileTypeStr());
                    break;
                case 1:
                    layoutType.setVisibility(View.GONE);
                    layoutInclude.setVisibility(View.GONE);
                    break;
                case 2:
                    layoutType.setVisibility(View.GONE);
                    layoutInclude.setVisibility(View.GONE);
                    break;
                case 3:
                    layoutType.setVisibility(View.GONE);
                    tvFileInclude.setText(getString(R.string.file_attrs_include , fileInfo.getFolderCount(), fileInfo.getFileCount()));
                    break;
                default:
                    break;
            }
            tvFileName.setText(fileInfo.getFileName());
            tvFileSize.setText(fileInfo.getTotalSize());
            tvFileLocation.setText(fileInfo.getHighlightText());
            // Without LinkMovementMethod the clickable path spans would not receive taps.
            tvFileLocation.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    // 点击路径时打开最后一级目录
    private void onPathSelected(List pathList){
        // The list must not be empty and its last entry must be a CategoryItem, otherwise get or
        // the cast throws.
        CategoryItem category = (CategoryItem) pathList.get(pathList.size()-1);
        pathPicker.checkSecurity(category);
    }

    public static void launch(Context context, FileSearchResult fileInfo) {
        Intent intent = new Intent(context, FileAttrsDetailActivity.class);
        // The data is stored under the same key that onCreate reads, before the activity starts.
        setTransactionData("FileAttrsDetailActivity", fileInfo);
        context.startActivity(intent);
    }

    /**
     * onCreate assigns pathClickListener through resetToolbarFocus, so a listener set before that
     * is overwritten.
     */
    public void setOnClickPathListener (OnPathClickListener listener) {
        this.pathClickListener = listener;
    }
}
