/*
 * Turns the presenter's share-check result into navigation: after copying the manager's stored
 * share type and share code onto the model, it picks one outcome by testing the model's flags in a
 * fixed order. Viewable shares and isCanNotice shares open a details screen for the sharer, or a
 * list or encryption screen for others; isCanShare opens a web page; a plain failure shows a
 * toast; and the remaining admin, banned or expired cases open the empty-share screen. The
 * manager's listener, when set, is notified before each page or screen opens, but not in the toast
 * case.
 */
package com.main.disk.file.file.utils;

import com.main.common.utils.ToastUtils;
import com.main.common.utils.UrlUtils2;
import com.main.common.utils.WebViewUtils;
import com.main.disk.file.file.activity.FileShareEncryptionActivity;
import com.main.disk.file.file.activity.FileShareListActivity;
import com.main.disk.file.file.activity.ShareFileDetailsActivity;
import com.main.disk.file.file.activity.ShareFileEmptyActivity;
import com.main.disk.file.file.activity.ShareSingleFileDetailsActivity;
import com.main.disk.file.file.model.ShareDetailModel;
import com.main.disk.file.file.view2.FileTransferForwarder;
import com.oblefen.androidclient.R;

public final class ShareCheckCallback extends FileTransferForwarder {
    final FileShareManager manager;

    /**
     * Package-private constructor; FileShareManager passes itself so each result can be matched
     * with its stored request fields.
     */
    ShareCheckCallback(FileShareManager fileShareManager) {
        this.manager = fileShareManager;
    }

    @Override
    public void onSendEvent(ShareDetailModel model) {
        super.onSendEvent(model);

        // 将分享类型和分享码设置到 model
        model.setShareType(FileShareManager.getShareType(this.manager));
        model.setShareCode(FileShareManager.getShareCode(this.manager));

        // 判断是否可以查看分享内容
        if (model.isState()) {
            ShareCheckListener listener = FileShareManager.getCheckCallback(this.manager);
            if (listener != null) {
                listener.onCheckFileComplete();
            }
            // The sharer's own link opens the share's details screen (chosen by file count; the
            // receive code is the one the share info carries). Two or more files use the multi-file
            // screen; zero or one use the single-file screen.
            if (model.isSelfShare()) {
                if (model.getShareFiles().size() > 1) {
                    ShareFileDetailsActivity.launch(FileShareManager.getContext(this.manager), FileShareManager.getShareCode(this.manager), model.getShareCodeText());
                } else {
                    ShareSingleFileDetailsActivity.launch(FileShareManager.getContext(this.manager), FileShareManager.getShareCode(this.manager), model.getShareCodeText());
                }

            } else {
                FileShareListActivity.Companion.launch(FileShareManager.getContext(this.manager), model);
            }

        } else if (model.isCanShare()) {
            ShareCheckListener listener = FileShareManager.getCheckCallback(this.manager);
            if (listener != null) {
                listener.onCheckFileComplete();
            }
            WebViewUtils.openUrl(FileShareManager.getContext(this.manager), UrlUtils2.formatUrl("https://cloud-drive.example/static/plug/public_share/close_share.html"), true);

        } else if (model.isCanNotice()) {
            ShareCheckListener listener = FileShareManager.getCheckCallback(this.manager);
            if (listener != null) {
                listener.onCheckFileComplete();
            }
            // Same file-count split as in the isState branch; a non-owner goes to
            // FileShareEncryptionActivity with the whole model instead of the list screen.
            if (model.isSelfShare()) {
                if (model.getShareFiles().size() > 1) {
                    ShareFileDetailsActivity.launch(FileShareManager.getContext(this.manager), FileShareManager.getShareCode(this.manager), model.getShareCodeText());
                } else {
                    ShareSingleFileDetailsActivity.launch(FileShareManager.getContext(this.manager), FileShareManager.getShareCode(this.manager), model.getShareCodeText());
                }
            } else {
                FileShareEncryptionActivity.Companion.launch(FileShareManager.getContext(this.manager), model);
            }

        } else if (!model.isAdmin() && !model.isBanned() && !model.isExpired()) {
            if (model.isCanSnap()) {
                // isCanSnap selects the fixed receive-code resource message with duration argument
                // 2; otherwise the model's own message text is shown.
                ToastUtils.showResource(FileShareManager.getContext(this.manager), R.string.input_right_recive_code, 2);
            } else {
                ToastUtils.show(FileShareManager.getContext(this.manager), model.getMessage());
            }

        } else {
            // Covers admin, banned (no content to show) and expired shares, all of which end on the empty-share screen.
            ShareCheckListener listener = FileShareManager.getCheckCallback(this.manager);
            if (listener != null) {
                listener.onCheckFileComplete();
            }
            ShareFileEmptyActivity.Companion.launch(FileShareManager.getContext(this.manager));
        }
    }
}
