/*
 * Shows a file's or folder's properties: name, type, size, contents, times and a clickable
 * location path. It also lets the user rename the item. After onActivityCreated creates a
 * presenter, attribute loading and renaming run through it, and the results return via
 * presenterCallback to fill the views. Event-bus handlers start a rename or a reload from outside
 * the fragment, and onDestroyView undoes the registration and the presenter. The location text is
 * a PathText whose single span hands every path segment to pathListener. A long press on the
 * location instead offers to copy the text.
 */
package com.melverel.file.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.FileItem2;
import com.oblefen.androidclient.domain.PathSegment;
import com.oblefen.androidclient.uidisk.FileRenameActivity;
import com.oblefen.androidclient.uidisk.event.FileRenameEvent;
import com.oblefen.androidclient.uidisk.event.RenameResultEvent;
import com.oblefen.androidclient.uidisk.model.FileAttributeModel;
import com.oblefen.androidclient.utils.EventBusHelper;
import com.oblefen.androidclient.utils.FragmentTagUtils;
import com.oblefen.androidclient.utils.ToastUtils;
import com.oblefen.androidclient.utils.ClickUtils;
import com.melverel.file.activity.FileDetailActivity;
import com.melverel.file.contract.PresenterContract;
import com.melverel.file.presenter.FileApiClient;
import com.melverel.file.presenter.FileAttributePresenterImpl;
import com.melverel.file.event.RefreshEvent;
import com.melverel.file.util.FileNameFormatter;
import com.melverel.file.model.FileOperationResult;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 重命名、属性Fragment
 *
 */

public class FileAttributeFragmentV2 extends BaseFragment {
    public static String TAG = FileAttributeFragmentV2.class.getSimpleName();

    @BindView(R.id.file_name)
    TextView mFileName;
    @BindView(R.id.file_type)
    TextView mFileType;
    @BindView(R.id.file_size)
    TextView mFileSize;
    @BindView(R.id.file_include)
    TextView mFileInclude;
    @BindView(R.id.file_create_time)
    TextView mFileCreateTime;
    @BindView(R.id.file_update_time)
    TextView mFileUpdateTime;
    @BindView(R.id.file_location)
    TextView mFileLocation;
    @BindView(R.id.file_include_layout)
    View mFileIncludeLayout;
    @BindView(R.id.file_update_time_layout)
    View mFileUpdateTimeLayout;
    /**
     * The item being shown; it is read from the arguments in onActivityCreated and replaced when a
     * matching RenameResultEvent arrives.
     */
    private FileItem2 remoteFile;
    /**
     * The host activity captured in onAttach; it is used as the dialog context and for the
     * clipboard copy.
     */
    private Context context;

    private PathClickCallback pathListener;

    private PresenterContract.FileAttributePresenter presenter;

    /**
     * Stays null until the first successful load, and it carries the styled location text that the
     * copy dialog reads.
     */
    private FileAttributeModel attributeModel; // 属性信息

    /**
     * The presenter calls these methods back with load and rename results.
     */
    private PresenterContract.PresenterCallback presenterCallback = new PresenterContract.PresenterCallbackAdapter() {

        @Override
        public void onAttributeLoaded(FileAttributeModel attrModel) {
            showAttributes(attrModel);
            attributeModel = attrModel;
        }

        @Override
        public void onRenameResult(FileOperationResult result) {//重命名结果回调
            dismissProgress();
            // Shows the result's message when there is one, and otherwise a default success or
            // failure string.
            if (result.isSuccess()) {
                ToastUtils.show(getActivity(), TextUtils.isEmpty(result.getMessage()) ? getString(R.string.file_rename_success) : result.getMessage());
                mFileName.setText(result.getFile().getFileName());//设置名称
            } else {
                ToastUtils.show(getActivity(), TextUtils.isEmpty(result.getMessage()) ? getString(R.string.message_rename_fail) : result.getMessage());
            }
        }
    };

    public static FileAttributeFragmentV2 newInstance(FileItem2 remoteFile) {
        FileAttributeFragmentV2 fragment = new FileAttributeFragmentV2();
        Bundle args = new Bundle();
        args.putSerializable("remote_file", remoteFile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_file_attribute;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept because showCopyDialog runs later from a long press, when a stored Context is
        // needed to build the dialog.
        context = activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registration happens here and is undone in onDestroyView, so the onEventMainThread
        // handlers only run while the view exists.
        EventBusHelper.register(this);
        remoteFile = (FileItem2) getArguments().getSerializable("remote_file");

        FileApiClient apiClient = new FileApiClient(getActivity());
        presenter = new FileAttributePresenterImpl(presenterCallback, apiClient);

        loadAttributes();
    }

    private void loadAttributes() {
        // Guards against calls that arrive before onActivityCreated has created the presenter.
        if (presenter != null) {
            presenter.loadFileAttribute(remoteFile);
        }
    }

    @OnClick(R.id.file_name_ico)
    void onClickUpdateName() {
        FileRenameActivity.launch(this,remoteFile);
    }

    @OnLongClick(R.id.file_location)
    boolean onLongClickLocation(View view) {
        if (attributeModel == null) {
            return true;
        }
        // The non-null tag makes PathClickListener ignore the click that can follow this long
        // press, and the dialog's dismiss listener clears it again.
        view.setTag("onLongClick");
        // attributeModel is only assigned once attributes have loaded, so a long press before that
        // point does nothing.
        showCopyDialog(view, attributeModel.getStyledName() == null ? "" : attributeModel.getStyledName().toString());
        return true;
    }

    public void onEventMainThread(FileRenameEvent event) {// 重命名
        // Only the fragment whose tag matches the event's tag acts, so other fragments that
        // receive the same rename request ignore it.
        if (event != null && event.getTag().equals(FragmentTagUtils.getTag(this))) {
            renameFile(remoteFile, event.getNewName());
        }
    }

    public void onEventMainThread(RenameResultEvent event) {
        if (!event.isError()) {
            // Only a successful rename of this same file ID replaces remoteFile and reloads, so
            // the view shows the new name and path.
            if (TextUtils.equals(remoteFile.getFileId(), event.getFile().getFileId())) {
                remoteFile = event.getFile();
                loadAttributes();
            }
        }
    }

    public void onEventMainThread(RefreshEvent event) {//刷新
        loadAttributes();
    }

    /**
     * 重命名文件
     *
     * @param fileItem
     *            文件
     * @param newName
     *            名称
     */
    protected void renameFile(FileItem2 fileItem, String newName) {
        // A type 1 item is compared by the name that getPureName returns, and a type 0 item by its
        // folder name. The method returns without calling the presenter when the name is
        // unchanged, and any other type always goes ahead with the rename.
        if (fileItem.getFileType() == 1) { // 文件
            String oldPureFileName = FileNameFormatter.FileNameCodec.getPureName(fileItem.getFileName());
            if (oldPureFileName.equals(newName)) {
                return;
            }
        } else if (fileItem.getFileType() == 0) { // 文件夹
            if (fileItem.getFolderName().equals(newName)) {
                return;
            }
        }
        try {
            newName = new String(newName.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // The progress dialog shown here is closed in onRenameResult.
        showProgress(getString(R.string.rename_loading));
        presenter.renameFile(remoteFile, newName);
    }

    private void showProgress(String message) {
        // The dialog belongs to FileDetailActivity, so under any other host, or once detached,
        // this and dismissProgress do nothing.
        if (getActivity() != null && !isDetached()&& getActivity() instanceof FileDetailActivity) {
            ((FileDetailActivity)getActivity()).showProgressDialog(message);
        }
    }

    protected void dismissProgress() {
        if (getActivity() != null && !isDetached()&& getActivity() instanceof FileDetailActivity) {
            ((FileDetailActivity)getActivity()).dismissProgressDialog();
        }
    }

    private void showAttributes(FileAttributeModel attribute) {
        if (attribute != null) {
            // 文件名
            mFileName.setText(attribute.getFilePath());
            // 文件类型
            mFileType.setText(attribute.getSummary());
            // 文件大小
            mFileSize.setText(attribute.getSize());
            // 包含
            mFileInclude.setText(attribute.getDetail());
            mFileCreateTime.setText(attribute.getCreateTime());
            mFileUpdateTime.setText(attribute.getModifyTime());
            // The built path text is stored back on the model so that the long-press copy can
            // reuse its plain string.
            attribute.setStyledName(new PathText(attribute.getPaths()));
            mFileLocation.setText(attribute.getStyledName());
            // LinkMovementMethod is needed for the ClickableSpan in PathText to receive taps.
            mFileLocation.setMovementMethod(LinkMovementMethod.getInstance());
            if (attribute.isFolder()) {
                mFileIncludeLayout.setVisibility(View.VISIBLE);
            } else {
                mFileIncludeLayout.setVisibility(View.GONE);
            }
            // The modification row is shown only when the two time strings differ.
            if (attribute.getCreateTime().equals(attribute.getModifyTime())) {
                mFileUpdateTimeLayout.setVisibility(View.GONE);
            } else {
                mFileUpdateTimeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showCopyDialog(final View v, final String path) {
        // 创建列表选择框
        String[] items = new String[] { getString(R.string.copy) };
        // The list has one copy item, and choosing it copies the path.
        new androidx.appcompat.app.AlertDialog.Builder(context)
                .setItems(items, (dialog, which) -> ClickUtils.copyToClipboard(path,context))
                .setOnDismissListener(dialog -> v.setTag(null))
                .setCancelable(true)
                .create()
                .show();
    }

    public void setPathListener(PathClickCallback pathListener) {
        this.pathListener = pathListener;
    }

    public interface PathClickCallback {
        void onPathClick(List<PathSegment> segments);
    }

    /**
     * Builds the location label followed by the segment names joined with " > ".
     */
    public class PathText extends SpannableStringBuilder {


        public PathText(ArrayList<PathSegment> segments) {
            if (segments!=null&&segments.size()>0) {
                String s = DiskApplication.getInstance().getResources().getString(R.string.file_location);
                append(s);
                for (int i = 0; i < segments.size(); i++) {
                    append(new SpannableString(segments.get(i).getName()));
                    if (i != segments.size()-1) {
                        append(" > ");
                    }
                }
                // One span covers everything after the label. For example, with segments A and B
                // the text is the label plus "A > B", and a tap anywhere on "A > B" reports both
                // segments.
                setSpan(new PathSpan(new PathClickListener(segments)), s.length(), length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        private class PathSpan extends ClickableSpan implements View.OnClickListener {
            private final View.OnClickListener clickListener;

            public PathSpan(View.OnClickListener clickListener) {
                super();
                this.clickListener = clickListener;
            }

            @Override
            public void onClick(View widget) {
                clickListener.onClick(widget);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                // Draws the path in a fixed colour with no underline, replacing the default link
                // look.
                ds.setColor(Color.parseColor("#00a8ff"));
            }
        }

        class PathClickListener implements View.OnClickListener {

            List<PathSegment> segments;

            public PathClickListener(List<PathSegment> segments) {
                this.segments = segments;
            }

            @Override
            public void onClick(View v) {
                // A non-null tag means a long press is in progress, so the click is dropped. With
                // no listener set, the click does nothing.
                if (v.getTag() == null && pathListener != null) {
                    pathListener.onPathClick(segments);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
        // The presenter was created in onActivityCreated, so this assumes that step ran before the
        // view is destroyed.
        presenter.detach();
    }
}
