/*
 * Shows the file menu: category filters, actions such as sort, upload, download, hide and recycle,
 * and a red dot while downloads are pending. Taps are forwarded to a FileActionListener; a
 * category tap also marks that category as selected, but only when the network is available.
 * onActivityCreated restores the selected category and the hide-mode label from the arguments,
 * shows the backdrop after a short delay and registers with TransferManager for transfer counts.
 * onDestroy unregisters from TransferManager.
 */
package com.oblefen.androidclient.uidisk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.CloudFile;
import com.main.disk.file.transfer.TransferCountListener;
import com.main.disk.file.transfer.download2.TransferManager;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;

public class FileFilterMenuFragment extends BaseFragment implements TransferCountListener {

    @BindView(R.id.fake_bg)
    View fakeBg;

    @BindViews({R.id.file_cate_all, R.id.file_cate_doc, R.id.file_cate_pic,
            R.id.file_cate_music, R.id.file_cate_video,
            R.id.file_cate_zip, R.id.file_cate_app, R.id.file_cate_fav})
    View[] cateViews;

    @BindView(R.id.file_action_hide)
    TextView actionHideTv;

    @BindView(R.id.tv_red_dot)
    TextView tDot;

    /**
     * When this is null, action taps are ignored entirely and category taps only change the
     * selection.
     */
    private FileActionListener actionListener;

    /**
     * The last download count reported by TransferManager; it decides whether the red dot is
     * visible.
     */
    protected int downloadCount;

    @Override
    public int getLayoutResource() {
        return R.layout.disk_file_main_menu_view_layout;
    }

    @OnClick({R.id.file_action_cancel, R.id.file_action_upload, R.id.file_action_offline
            , R.id.file_action_download, R.id.file_action_sort, R.id.file_action_recycle
            , R.id.file_action_hide, R.id.cate_sort, R.id.cate_upload, R.id.fake_bg})
    void onActionClick(View view) {
        if (actionListener != null) {
            switch (view.getId()) {
                // The backdrop and the cancel button share one path: hide the backdrop, then tell
                // the listener to cancel. The menu and category versions of sort and upload also
                // share handlers.
                case R.id.fake_bg:
                case R.id.file_action_cancel:
                    if (fakeBg != null) {
                        fakeBg.setVisibility(View.GONE);
                    }
                    actionListener.onCancel();
                    break;
                case R.id.cate_sort:
                case R.id.file_action_sort:
                    actionListener.onSort();
                    break;
                case R.id.cate_upload:
                case R.id.file_action_upload:
                    actionListener.onUpload();
                    break;
                case R.id.file_action_download:
                    actionListener.onDownload();
                    break;
                case R.id.file_action_hide:
                    actionListener.onHide();
                    break;
                case R.id.file_action_offline:
                    actionListener.onOffline();
                    break;
                case R.id.file_action_recycle:
                    actionListener.onRecycle();
                    break;
            }
        }
    }

    @OnClick({R.id.file_cate_all, R.id.file_cate_doc, R.id.file_cate_pic,
            R.id.file_cate_music, R.id.file_cate_video,
            R.id.file_cate_zip, R.id.file_cate_app, R.id.file_cate_fav})
    void onClick(View view) {
        // Offline taps show a toast and keep the previous selection.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(getActivity());
        } else {
            selectCategory(view);
            if (actionListener != null) {
                actionListener.onCategorySelected(getCategoryType(view));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            // The "type" argument is a category index written as text; see getCategoryView.
            View select = getCategoryView(bundle.getString("type"));
            selectCategory(select);
            // In hide mode the button offers the standard mode; otherwise it offers hide mode.
            boolean hide = bundle.getBoolean("isHideMode");
            actionHideTv.setText(hide ? R.string.disk_hidden_mode_standard : R.string.disk_hidden_mode);
        } else {
            selectCategory(cateViews[0]);
        }

        // The backdrop appears 180 ms later; the null check skips it if the view was released in
        // the meantime.
        fakeBg.postDelayed(() -> {
            if (fakeBg != null) {
                fakeBg.setVisibility(View.VISIBLE);
            }
        }, 180);
        // Registered here and unregistered in onDestroy, so counts arrive only after the views
        // exist.
        TransferManager.registerListener(this);
    }

    public interface FileActionListener {
        void onCategorySelected(String type);

        void onCancel();

        void onHide();

        void onDownload();

        void onOffline();

        void onSort();

        void onUpload();

        void onRecycle();
    }


    /**
     * Clears every category first so that only the given view stays selected.
     */
    private void selectCategory(View view) {
        for (View v : cateViews) {
            v.setSelected(false);
        }
        view.setSelected(true);
    }

    /**
     * Maps an index string to a category view: null or empty gives index 0, the "all" category,
     * and "3" gives the fourth view, file_cate_music. The value must parse as an int within the
     * array bounds.
     */
    private View getCategoryView(String type) {
        int index = 0;
        if (!TextUtils.isEmpty(type)) {
            index = Integer.parseInt(type);
        }
        return cateViews[index];
    }

    /**
     * Works as the inverse of getCategoryView. The search starts at 1, so the "all" view and any
     * unmatched view give an empty string, which getCategoryView maps back to index 0; the video
     * view gives "4".
     */
    private String getCategoryType(View view) {
        String type = "";
        for (int i = 1; i < cateViews.length; i++) {
            if (view == cateViews[i]) {
                type = String.valueOf(i);
                break;
            }
        }
        return type;
    }


    /**
     * Only the download count is used from the transfer callbacks; the others are left empty.
     */
    @Override
    public void updateUploadCount(int count, CloudFile cloudFile) {

    }

    @Override
    public void updateDownloadCount(int count) {
        // The count is stored even when the view is gone, and the dot is updated only while tDot
        // is bound.
        downloadCount = count;
        if (tDot != null) {
            tDot.setVisibility(downloadCount > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void updateTransferCount(int count) {

    }

    @Override
    public void uploadProgress(int percent, CloudFile file) {

    }

    @Override
    public void uploadFinish(CloudFile file) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stop receiving count updates from TransferManager once the fragment is destroyed.
        TransferManager.unregisterListener(this);
    }

}
