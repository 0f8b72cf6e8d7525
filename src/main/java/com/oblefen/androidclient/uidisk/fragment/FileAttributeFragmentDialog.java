/*
 * Shows a file's details in a cancelable alert dialog, built from a FileAttributeModel passed
 * through the fragment arguments. onAttach saves the context, then onCreateDialog inflates the
 * layout, reads the model, binds the views and fills them in bindModel, which also sizes the
 * scroll area by which optional rows are visible. The location row shows the path segments as one
 * clickable span that hands the segment list to a PathClickCallback set by the caller. A long
 * press on that row closes the dialog and offers to copy the location text.
 */
package com.oblefen.androidclient.uidisk.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AlertDialog;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.PathSegment;
import com.oblefen.androidclient.uidisk.model.FileAttributeModel;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件详情
 */
public class FileAttributeFragmentDialog extends DialogFragment {
    /**
     * Set in onAttach and used by onCreateDialog and copyToClipboard, so both of those need the
     * fragment attached first.
     */
    private Context context;
    /**
     * Read from the arguments in onCreateDialog; onLongClickLocation reads it again later to get
     * the text to copy.
     */
    private FileAttributeModel model;

    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.file_name)
    TextView mFileName;
    @BindView(R.id.file_type)
    TextView mFileType;
    @BindView(R.id.file_size)
    TextView mFileSize;
    @BindView(R.id.file_include)
    TextView mFileInclude;
    @BindView(R.id.file_include_layout)
    View mFileIncludeLayout;

    @BindView(R.id.file_create_time)
    TextView mFileCreateTime;
    @BindView(R.id.file_update_time)
    TextView mFileUpdateTime;
    @BindView(R.id.file_update_time_layout)
    View mFileUpdateTimeLayout;
    @BindView(R.id.file_location)
    TextView mFileLocation;

    /**
     * Optional; when it is null, taps on the location path only write a log line.
     */
    private PathClickCallback pathClickListener;

    public FileAttributeFragmentDialog() {

    }

    /**
     * The model goes into the arguments bundle under the key that onCreateDialog reads, so the
     * fragment can be recreated through the no-argument constructor with its data intact.
     */
    public static FileAttributeFragmentDialog newInstance(FileAttributeModel attributeModel) {
        FileAttributeFragmentDialog fragment = new FileAttributeFragmentDialog();
        Bundle b = new Bundle();
        b.putParcelable("file_attribute_model", attributeModel);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_dialog_file_attribute, null);
        // getArguments is not checked for null, so the fragment must be created through
        // newInstance; a null model just leaves the views at their layout defaults.
        model = getArguments().getParcelable("file_attribute_model");
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(true)
                .create();
        // Binding must happen before bindModel, because bindModel writes to the bound fields.
        ButterKnife.bind(this, view);
        bindModel(model);

        return dialog;
    }

    private void bindModel(FileAttributeModel model) {
        if (model != null) {
            mFileName.setText(model.getFilePath());
            mFileType.setText(model.getSummary());
            mFileSize.setText(model.getSize());
            mFileInclude.setText(model.getDetail());
            mFileCreateTime.setText(model.getCreateTime());
            mFileUpdateTime.setText(model.getModifyTime());
            // The styled name is rebuilt from the path segments and stored back on the model, so
            // the long-press copy uses the same text shown here.
            model.setStyledName(new PathSpannableBuilder(model.getPaths()));
            mFileLocation.setText(model.getStyledName());
            mFileLocation.setMovementMethod(LinkMovementMethod.getInstance());
            // Base height in dp with the optional rows hidden, grown by 20 dp for each extra row.
            // A folder whose times differ gives 105 + 20 + 20 = 145, while a file with equal times
            // stays at 105.
            int height = 105;
            if (model.isFolder()) {
                mFileIncludeLayout.setVisibility(View.VISIBLE);
                height += 20;
            } else {
                mFileIncludeLayout.setVisibility(View.GONE);
            }
            // The times are compared as text; when they match, the modify row would repeat the
            // create time, so it is hidden and its 20 dp is not added.
            if (model.getCreateTime().equals(model.getModifyTime())) {
                mFileUpdateTimeLayout.setVisibility(View.GONE);
            } else {
                height += 20;
            }
            adjustHeight(scroll_view, height);
        }
    }


    /**
     * Sets the height through the layout params class of the view's parent, because the cast must
     * match the parent type. For any other parent type the height is left unchanged.
     */
    private void adjustHeight(View view, int height) {
        // height is given in dp and converted to pixels
        height = androidwheelview.dusunboy.github.com.library.d.b_2.a(context, height);
        if (view.getParent() instanceof ScrollView) {
            ScrollView.LayoutParams layoutParams = (ScrollView.LayoutParams) view.getLayoutParams();
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        } else if (view.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        } else if (view.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
            view.requestLayout();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Only IllegalStateException is caught here, so any other failure from super.show still
        // propagates.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException exception) {
            // showing after the state was saved is ignored
        }
    }

    @OnClick(R.id.btn_ok)
    void onClickOK() {
        this.dismiss();
    }

    @OnLongClick(R.id.file_location)
    boolean onLongClickLocation() {
        // Dismissing first lets the copy menu open on its own. When the styled name is null, an
        // empty string is copied.
        this.dismiss();
        copyToClipboard(model.getStyledName() == null ? "" : model.getStyledName().toString());
        return true;
    }

    private void copyToClipboard(final String text) {
        // A one-item list dialog; choosing its only entry passes the text to ClickUtils.copyText.
        final CharSequence[] items = {getString(R.string.copy)};
        new AlertDialog.Builder(context)
                .setItems(items, (@SuppressWarnings("unused") DialogInterface dialog, @SuppressWarnings("unused") int which) -> ClickUtils.copyText(text, context))
                .setCancelable(true).create().show();
    }

    public interface PathClickCallback {
        public void onPathClick(List<PathSegment> pathSegments);
    }

    public void setPathClickListener(PathClickCallback pathClickListener) {
        this.pathClickListener = pathClickListener;
    }

    /**
     * An inner class, so its listener reads the dialog's pathClickListener at tap time rather than
     * when the text is built.
     */
    public class PathSpannableBuilder extends SpannableStringBuilder {


        /**
         * Appends the location label, then the segment names joined with " > ", so segments A, B
         * and C give the label followed by "A > B > C". One span covers everything after the
         * label, so a tap anywhere on the path reports the whole list, not the tapped segment.
         * Null or empty paths leave the builder empty.
         */
        public PathSpannableBuilder(ArrayList<PathSegment> paths) {
            if (paths != null && paths.size() > 0) {
                String title = DiskApplication.getInstance().getResources().getString(R.string.file_location);
                append(title);
                for (int x = 0; x < paths.size(); x++) {
                    SpannableString spannableString = new SpannableString(paths.get(x).getName());
                    append(spannableString);
                    if (x != paths.size() - 1) {
                        append(" > ");
                    }
                }
                setSpan(new PathClickSpan(new PathClickListener(paths)), title.length(), this.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        class PathClickListener implements View.OnClickListener {

            List<PathSegment> segments;

            public PathClickListener(List<PathSegment> segments) {
                this.segments = segments;
            }

            @Override
            public void onClick(View view) {
                LogUtils.log("jdoe PathClickListener  " + segments.toString());
                if (pathClickListener != null) {
                    pathClickListener.onPathClick(segments);
                }
            }
        }

        /**
         * Clickable span for the location path
         */
        private class PathClickSpan extends ClickableSpan implements View.OnClickListener {

            private final View.OnClickListener listener;

            public PathClickSpan(View.OnClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onClick(View view) {
                listener.onClick(view);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(false);
                textPaint.setColor(Color.parseColor("#00a8ff"));
            }
        }
    }
}
