/*
 * Shows a file or folder's attributes in a dialog built from a FileAttributeModel passed in the
 * arguments bundle. newInstance packs the model; onCreateDialog inflates the layout, unpacks the
 * model, binds the views with ButterKnife and fills them, sizing the scroll area by which rows are
 * visible. Long-pressing the location closes the dialog and offers a single copy action that puts
 * the path text on the clipboard, while the OK button only dismisses. onAttach must run before
 * onCreateDialog, because inflation and the dialog builder both use the context it saves.
 */
package com.main.disk.file.uidisk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import androidwheelview.dusunboy.github.com.library.d.b_2;
import com.main.common.utils.AppUtils;
import com.main.disk.file.uidisk.model.FileAttributeModel;
import com.oblefen.androidclient.R;

public class FileAttributeFragmentDialog extends DialogFragment {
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
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.file_update_time_layout)
    View mFileUpdateTimeLayout;

    PathClickCallback listener;
    private FileAttributeModel model;
    /**
     * Host activity saved in onAttach; used for inflation, the dialog builders, the height passed
     * to b_2.a and clipboard access.
     */
    private Context context;

    public FileAttributeFragmentDialog() {
    }

    /**
     * The model travels as a Parcelable argument so the system can recreate the fragment with it.
     */
    public static FileAttributeFragmentDialog newInstance(FileAttributeModel attributeModel) {
        FileAttributeFragmentDialog fragmentDialog = new FileAttributeFragmentDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("file_attribute_model", attributeModel);
        fragmentDialog.setArguments(bundle);
        return fragmentDialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_dialog_file_attribute, null);
        // The key must match the one used in newInstance; if no model is found, populateViews
        // returns early and the views stay empty.
        model = getArguments().getParcelable("file_attribute_model");
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(true).create();

        // Binding must come before populateViews, which writes to the bound fields.
        ButterKnife.bind(this, view);

        populateViews(model);

        return dialog;
    }

    private void populateViews(FileAttributeModel model) {
        if (model == null) return;
        mFileName.setText(model.getFileName());
        mFileType.setText(model.getFileType());
        mFileSize.setText(model.getFileSize());
        mFileInclude.setText(model.getFileInclude());
        mFileCreateTime.setText(model.getPTime());
        mFileUpdateTime.setText(model.getUpdateTimeValue());
        // The path is turned into a PathSpannableBuilder that is stored on the model, so the
        // long-press handler can later copy its text.
        model.setStringBuilder(new PathSpannableBuilder(this, model.getPath()));
        mFileLocation.setText(model.getStringBuilder());
        // LinkMovementMethod lets taps reach any clickable spans in the location text.
        mFileLocation.setMovementMethod(LinkMovementMethod.getInstance());

        // Base height is 105, plus 20 more for the folder-only contents row, plus 20 when the
        // update time differs: a folder updated after creation gets 145, and a file whose two
        // times match stays at 105.
        int height = 105;
        if (model.isFolder()) {
            mFileIncludeLayout.setVisibility(View.VISIBLE);
            height = 125;
        } else {
            mFileIncludeLayout.setVisibility(View.GONE);
        }
        // The update time row is hidden when it would only repeat the creation time.
        if (model.getPTime().equals(model.getUpdateTimeValue())) {
            mFileUpdateTimeLayout.setVisibility(View.GONE);
        } else {
            height += 20;
        }
        setViewHeight(scroll_view, height);
    }

    private void setViewHeight(final View v, int height) {
        // The raw height passes through b_2.a with the context before it is set on the layout
        // params.
        height = b_2.a(context, height);
        // The layout params cast must match the parent's layout type; a parent of any other type
        // leaves the height unchanged.
        if (v.getParent() instanceof ScrollView) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
            layoutParams.height = height;
            v.setLayoutParams(layoutParams);
            v.requestLayout();
        } else if (v.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
            layoutParams.height = height;
            v.setLayoutParams(layoutParams);
            v.requestLayout();
        } else if (v.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
            layoutParams.height = height;
            v.setLayoutParams(layoutParams);
            v.requestLayout();
        }
    }

    @Override
    public void show(final FragmentManager manager, final String tag) {
        // Showing after the host's state has been saved can throw IllegalStateException; it is
        // swallowed, and the dialog is simply not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {

        }
    }

    @OnLongClick(R.id.file_location)
    boolean onLongClickLocation() {
        dismiss();
        // Copies the full location text, or an empty string if no builder was set.
        final String text = model.getStringBuilder() == null ? "" : model.getStringBuilder().toString();
        showCopyMenu(text);
        // Returning true consumes the long press, so it is not also handled as a click.
        return true;
    }

    private void showCopyMenu(final String text) {
        // The menu has a single item, so copyText does not need to check which item was picked.
        CharSequence[] items = new CharSequence[]{getString(R.string.copy)};
        new AlertDialog.Builder(context).setItems(items, (dialog, which) -> copyText(text, dialog, which)).setCancelable(true).create().show();
    }

    private void copyText(final String text, final DialogInterface dialog, final int which) {
        AppUtils.copyToClipboard(text, context);
    }

    @OnClick(R.id.btn_ok)
    void onClickOK() {
        dismiss();
    }

    public void setListener(PathClickCallback callback) {
        this.listener = callback;
    }
}
