/*
 * Shows a full-width dialog about one file. The model's message becomes the title, and the file
 * name is shown beside an icon chosen from that same name. The finish button is the only control
 * that dismisses it. All views are built and filled in the constructor, so the model must already
 * hold its data when the dialog is created.
 */
package com.main.partner.message.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.utils.FileUtils;
import com.main.common.view.FullWidthDialog;
import com.main.disk.file.file.model.FileInfoModel;
import com.oblefen.androidclient.R;

public class FileReportDialog extends FullWidthDialog {


    public FileReportDialog(Context context, FileInfoModel fileInfoModel) {
        super(context);
        // A null model fails here, since setupViews dereferences it straight away.
        setupViews(fileInfoModel);
    }

    private void setupViews(FileInfoModel fileInfoModel) {
        View view = View.inflate(getContext(), R.layout.dialog_file_report, null);
        setContentView(view);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        TextView fileNameStr = (TextView)view.findViewById(R.id.tv_name);
        ImageView fileIcon = (ImageView)view.findViewById(R.id.share_icon);
        TextView sure = (TextView) view.findViewById(R.id.finish);
        title.setText(fileInfoModel.getMessage());
        fileIcon.setImageResource(FileUtils.getFileIconResId(fileInfoModel.getFileName()));
        fileNameStr.setText(fileInfoModel.getFileName());
        sure.setOnClickListener(v -> onDismissClick(v));
        // Back press and outside taps both do nothing, so the finish button is the only way to
        // dismiss the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void onDismissClick(View view) {
        dismiss();
    }
}
