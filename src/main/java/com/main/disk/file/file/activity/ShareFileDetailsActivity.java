package com.main.disk.file.file.activity;

import android.content.Context;

import com.main.disk.file.file.model.ShareDetailModel;

/**
 * The details of one of the user's own shares that holds several files: the same screen as the
 * single-file one, with the file count in the title.
 */
public class ShareFileDetailsActivity extends ShareSingleFileDetailsActivity {

    public static void launch(Context context, String shareCode, String receiveCode) {
        start(context, ShareFileDetailsActivity.class, shareCode, receiveCode);
    }

    @Override
    protected void onDetailsLoaded(ShareDetailModel model) {
        super.onDetailsLoaded(model);
        if (detailModel != null && tvFileName != null && detailModel.getShareFiles().size() > 1) {
            tvFileName.setText(detailModel.getShareTitle() + " (" + detailModel.getShareFiles().size() + ")");
        }
    }
}
