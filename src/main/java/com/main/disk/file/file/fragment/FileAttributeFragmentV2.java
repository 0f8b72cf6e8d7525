/*
 * Shows the attributes of one remote file or folder, and lets the user rename it, copy its
 * location and search for files with the same SHA1. The file comes in through the fragment
 * arguments. onActivityCreated builds a FilePresenter over a FileRemoteRepository with the
 * callback field and, if the network is up, asks it for the file. The callback fills the views and
 * keeps the returned model, whose path text later feeds the long-press copy menu. Event bus
 * handlers reload or patch the shown data, and onDestroyView unregisters from the bus and releases
 * the presenter.
 */
package com.main.disk.file.file.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.AppUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.file.file.activity.FileDetailActivity;
import com.main.disk.file.file.activity.FileSHA1RepeatActivity;
import com.main.disk.file.file.event.EventMarker;
import com.main.disk.file.file.model.ExpireTimeModel;
import com.main.disk.file.file.presenter.FilePresenter;
import com.main.disk.file.file.presenter.FileRemoteRepository;
import com.main.disk.file.file.utils.FileIconHelper;
import com.main.disk.file.file.view.DualActionListener;
import com.main.disk.file.file.view.FileSHA1RepeatDialog;
import com.main.disk.file.file.view2.FileActionCallback;
import com.main.disk.file.file.view2.FileActionForwarder;
import com.main.disk.file.file.view2.FileActionView;
import com.main.disk.file.uidisk.FileRenameActivity;
import com.main.disk.file.uidisk.event.FileEvent;
import com.main.disk.file.uidisk.event.ListEvent;
import com.main.disk.file.uidisk.event.SelectionEvent;
import com.main.disk.file.uidisk.model.FileAttributeModel;
import com.main.disk.file.uidisk.model.FileListResponse;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.CategoryItem;
import com.oblefen.androidclient.domain.RemoteFile;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class FileAttributeFragmentV2 extends BaseFragment {
    public static String TAG = "FileAttributeFragmentV2";

    /**
     * Set in onAttach and used by the copy menu and the SHA1 dialog toasts, so it is null until
     * the fragment is attached.
     */
    Context context;
    @BindView(R.id.file_name)
    TextView mFileName;
    @BindView(R.id.file_type)
    TextView mFileType;
    @BindView(R.id.file_size)
    TextView mFileSize;
    @BindView(R.id.file_sha1)
    TextView mFileSHA1;
    @BindView(R.id.file_include)
    TextView mFileInclude;
    @BindView(R.id.file_create_time)
    TextView mFileCreateTime;
    @BindView(R.id.file_update_time)
    TextView mFileUpdateTime;
    @BindView(R.id.file_open_time)
    TextView mFileOpenTime;
    @OnLongClick(R.id.file_location)
    boolean onLongClickLocation(View view) {
        // The tag stays set while the copy menu is open, and clearTag resets it when the menu is
        // dismissed. The copied text is the path text kept on model, or empty before any
        // attributes have loaded successfully.
        view.setTag("onLongClick");
        CharSequence charSequence = "";
        if (model != null){
            if (model.getStringBuilder() != null) {
                charSequence = model.getStringBuilder().toString();
            }
        }
        showCopyMenu(view, charSequence.toString());
        return true;
    }
    @BindView(R.id.file_location)
    TextView mFileLocation;
    @BindView(R.id.file_include_layout)
    View mFileIncludeLayout;
    @BindView(R.id.file_update_time_layout)
    View mFileUpdateTimeLayout;
    // views end
    RemoteFile remoteFile;
    /**
     * The last successful attribute result. It stays null until a load succeeds, and a failed
     * reload keeps the previous one.
     */
    FileAttributeModel model;
    /**
     * Created in onActivityCreated, so it is null before then; loadAttributes checks for this, but
     * rename and onDestroyView do not.
     */
    FileActionView presenter;
    /**
     * Receives taps on the location text and may be null; it is set only through setListener.
     */
    OnPathClickListener listener;

    /**
     * 创建对象
     *
     * @param remoteFile
     * @return
     */
    public static FileAttributeFragmentV2 newInstance(RemoteFile remoteFile) {
        // The file is stored under "remote_file", the same key onActivityCreated reads back.
        FileAttributeFragmentV2 fragment = new FileAttributeFragmentV2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("remote_file", remoteFile);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This registration is paired with unregisterIfRegistered in onDestroyView.
        EventBusUtils.registerIfAbsent(this);
        remoteFile = (RemoteFile) getArguments().getSerializable("remote_file");
        FileRemoteRepository repository = new FileRemoteRepository(getActivity());
        presenter = new FilePresenter(callback, repository);
        // With no network the fragment shows a toast and finishes the host activity instead of
        // showing empty attributes.
        if (NetworkUtils.isNetworkAvailable(getActivity())){
            loadAttributes();
        }else {
            ToastUtils.showNetworkError(getActivity());
            getActivity().finish();
        }
    }

    private void loadAttributes() {
        // Guards against calls made before onActivityCreated has created the presenter.
        if (presenter != null) {
            presenter.showFile(remoteFile);
        }
    }

    public void onEventMainThread(SelectionEvent event) {
        // Only a SelectionEvent whose second value equals this fragment's tag starts a rename, and
        // its first value is used as the new name.
        if (event != null && event.getSecond().equals(FragmentUtils.getFragmentTag(this))) {
            rename(remoteFile, event.getFirst());
        }
    }

    public void onEventMainThread(ListEvent event) {
        // This handles only single-file events (not isAll) with the same pick code: the held file
        // is replaced by the event's file and reloaded. remoteFile must already be set.
        if (!event.isAll() && TextUtils.equals(remoteFile.getPickCode(), event.getFile().getPickCode())) {
            remoteFile = event.getFile();
            loadAttributes();
        }
    }

    /**
     * 本地更新文件名
     *
     * @param event
     */
    public void onEventMainThread(FileEvent event) {
        if (event == null || event.getFile() == null) return;
        // The rename map is keyed by category id for a folder and by file id for a file.
        String updateName = (String) event.getFile().getRenameMap().get(remoteFile.isFolder() ? remoteFile.getCategoryId() : remoteFile.getFileId());
        // If the map has no entry for this item, the name on screen and in remoteFile stays as it
        // is.
        if (TextUtils.isEmpty(updateName)) return;
        remoteFile.setFileName(updateName);
        mFileName.setText(updateName);
    }

    /**
     * 重新加载属性
     *
     * @param event
     */
    public void onEventMainThread(EventMarker event) {
        // Every EventMarker triggers a full reload, whatever it contains.
        loadAttributes();
    }

    protected void rename(RemoteFile remoteFile, String newName) {
        // For type 1 the new name is compared with the display name without its extension, so
        // "a.txt" renamed to "a" returns early. For type 0 the full name is compared. Any other
        // type always goes to the server.
        if (remoteFile.getType() == 1) {
            if (FileIconHelper.instance.stripExtension(remoteFile.getFileNameForDisplay()).equals(newName)) {
                return;
            }
        } else if (remoteFile.getType() == 0) {
            if (remoteFile.getFileName().equals(newName)) {
                return;
            }
        }

        String beforeSave = newName;
        try {
            // The name is round-tripped through UTF-8 bytes. If that charset is reported as
            // unsupported, the name as typed is used.
            newName = new String(newName.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            newName = beforeSave;
            e.printStackTrace();
        }
        showProgress(getString(R.string.rename_loading));
        // The field this.remoteFile is sent, not the parameter. onFileUpdate dismisses the
        // progress shown just above.
        presenter.showFileWithMessage(this.remoteFile, newName);
    }

    private void showProgress(String message) {
        // Does nothing once the activity is gone or the fragment is detached. Only a
        // FileDetailActivity host shows a dialog; any other host gets no progress.
        if (getActivity() == null || isDetached()) return;
        if (getActivity() instanceof FileDetailActivity) {
            FileDetailActivity activity = (FileDetailActivity) getActivity();
            activity.showProgressDialog(message);
        }
    }

    /**
     * 解除progress dialog
     */
    protected void dismissProgress() {
        if (getActivity() == null || isDetached()) return;
        if (getActivity() instanceof FileDetailActivity) {
            FileDetailActivity activity = (FileDetailActivity) getActivity();
            activity.dismissProgressDialog();
        }
    }

    /**
     * 文件(夹)属性回调
     */
    private FileActionCallback callback = new FileActionForwarder() {
        @Override
        public void onFileEvent(FileAttributeModel model) {
            // The model is stored only when its state is true, so a failed load leaves the earlier
            // model in use for copying.
            if (model.isState()) {
                showAttributes(model);
                FileAttributeFragmentV2.this.model = model;
            } else {
                ToastUtils.show(getActivity(), getString(R.string.parse_exception_message));
            }
        }

        @Override
        public void onFileEvent(FileListResponse state) {
            // Closes the loading message shown by the SHA1 dialog's search action. Then a
            // non-empty list opens the duplicate list screen, and a null or empty one shows a
            // "none found" toast.
            hideLoading();
            if (state != null && state.getFiles()!=null && state.getFiles().size() > 0) {
                ToastUtils.showResource(getContext(), R.string.notepad_dialog_search_note_suc, 1);
                FileSHA1RepeatActivity.launch(getContext(), remoteFile.getFileId(), state);
            }else {
                ToastUtils.showResource(getContext(), R.string.file_sha1_search_none, 0);
            }
        }

        @Override
        public void onFileUpdate(ExpireTimeModel state) {
            // The progress dialog is dismissed before the outcome is checked, so it closes on
            // success and on failure alike. A server message takes precedence over the default
            // text.
            dismissProgress();
            if (state.isState()) {
                ToastUtils.show(getActivity(), TextUtils.isEmpty(state.getMessage()) ?
                        getString(R.string.file_rename_success) : state.getMessage(), 1);
                // The shown name comes from the file returned by the server, not from the name the
                // user typed.
                mFileName.setText(state.getFile().getFileNameForDisplay());
            } else {
                ToastUtils.show(getActivity(), TextUtils.isEmpty(state.getMessage()) ?
                        getString(R.string.message_rename_fail) : state.getMessage(), 2);
            }
        }
    };

    @OnClick(R.id.file_name_ico)
    void onClickUpdateName() {
        FileRenameActivity.launch(this, remoteFile);
    }

    /**
     * 显示文件（夹）属性
     *
     * @param model
     */
    private void showAttributes(FileAttributeModel model) {
        if (model == null) return;
        mFileName.setText(model.getFileName());
        mFileType.setText(model.getFileType());
        mFileSize.setText(model.getFileSize());
        mFileInclude.setText(model.getFileInclude());
        mFileCreateTime.setText(model.getPTime());
        mFileUpdateTime.setText(model.getUpdateTimeValue());
        // An open time of zero or less hides the whole row, that is, the text view's parent.
        if(model.getOpenTime() <= 0){
            ((View)mFileOpenTime.getParent()).setVisibility(View.GONE);
        }else {
            ((View)mFileOpenTime.getParent()).setVisibility(View.VISIBLE);
            mFileOpenTime.setText(model.getOpenTimeStr());
        }
        // The path text is built before it is set. LinkMovementMethod lets its clickable span
        // respond to taps.
        model.setStringBuilder(buildPathText(model.getPath()));
        mFileLocation.setText(model.getStringBuilder());
        mFileLocation.setMovementMethod(LinkMovementMethod.getInstance());
        if (model.isFolder()) {
            mFileIncludeLayout.setVisibility(View.VISIBLE);
        } else {
            mFileIncludeLayout.setVisibility(View.GONE);
        }
        // The update-time row is hidden when its text equals the creation-time text; getPTime must
        // not be null here.
        if (model.getPTime().equals(model.getUpdateTimeValue())) {
            mFileUpdateTimeLayout.setVisibility(View.GONE);
        } else {
            mFileUpdateTimeLayout.setVisibility(View.VISIBLE);
        }
        // The SHA1 view opens the dialog only when the file has a SHA1. Otherwise the view is
        // hidden.
        if(remoteFile != null && !TextUtils.isEmpty(remoteFile.getSha1())){
            mFileSHA1.setOnClickListener(this::onSha1Click);
        } else {
            mFileSHA1.setVisibility(View.GONE);
        }
    }

    /**
     * "A > B > C" from the folder names, with one clickable span over the whole text that hands
     * the full path to the listener.
     */
    private SpannableStringBuilder buildPathText(final ArrayList<CategoryItem> path) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        // A null or empty path gives empty text with no span, so the location is blank and not
        // clickable.
        if (path == null || path.isEmpty()) {
            return text;
        }
        // Separators go only between names, so the names Root, Docs and A give "Root > Docs > A".
        for (int i = 0; i < path.size(); i++) {
            text.append(path.get(i).getName());
            if (i != path.size() - 1) {
                text.append(" > ");
            }
        }
        // The span covers the whole text and holds the path list it was built from, which is the
        // list passed to the listener.
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    listener.onPathClick(path);
                }
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    private void onSha1Click(View v) {
        showSha1RepeatDialog();
    }

    private void showSha1RepeatDialog() {
        new FileSHA1RepeatDialog(getContext(), remoteFile.getSha1(), new DualActionListener() {
            @Override
            public void onPositive() {//直接复制sha1内容到剪贴板
                CommonUtils.copyToClipboard(remoteFile.getSha1(), getContext());
                ToastUtils.show(context, context.getString(R.string.notepad_tip_copy_succ_msg), 1);
            }

            @Override
            public void onNegative() {//搜索云端同sha所有的文件
                // If the network is down or the presenter is missing, the same network-error toast
                // is shown.
                if (NetworkUtils.isNetworkAvailable(getContext()) && presenter != null) {
                    showLoadingMessage(context.getString(R.string.notepad_dialog_search_note));
                    // The result comes back in onFileEvent(FileListResponse), which hides this
                    // loading message.
                    presenter.showMessage(remoteFile.getFileId());
                }else {
                    ToastUtils.showNetworkError(getContext());
                }
            }
        });
    }


    private void showCopyMenu(final View view, final String content) {
        // The menu has a single item, so copyText ignores which item was chosen.
        String[] copyItems = new String[]{getString(R.string.copy)};
        // The dismiss listener runs on any dismissal, including a cancel, so the tag set by the
        // long press is always cleared.
        AlertDialog ad = new AlertDialog.Builder(context)
                .setItems(copyItems, (dialog, which) -> copyText(content, dialog, which))
                .setOnDismissListener(dialog -> clearTag(view, dialog))
                .setCancelable(true)
                .create();
        ad.show();
    }
    private void copyText(String content, DialogInterface dialog, int which) {
        AppUtils.copyToClipboard(content, context);
    }
    private static void clearTag(View view, DialogInterface dialog) {
        view.setTag(null);
    }

    /**
     * Set this before the user taps the location; taps made while it is null do nothing.
     */
    public void setListener(OnPathClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregisterIfRegistered(this);
        // Requires the presenter created in onActivityCreated.
        presenter.release();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_file_attribute;
    }
}
