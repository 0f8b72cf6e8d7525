/*
 * Binds the resume entry of a user profile. A tap opens the cloud resume screen when the profile
 * belongs to the signed-in account. For anyone else's profile it opens the section's resume URL in
 * a web view.
 */
package com.main.world.legend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.WebViewUtils;
import com.main.world.circle.activity.CloudResumeActivity;
import com.main.world.legend.model.UserInfoSectionModel;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

class UserResumeEntryHolder extends NameViewHolder {
    View resumeLookView;

    UserResumeEntryHolder(Context context, View itemView) {
        super(context, itemView);
        resumeLookView = findView(R.id.resume_look_in);
    }

    @Override
    public void bindData(UserInfoSectionModel sectionModel) {
        // Only the first tap in each 1000 ms window passes.
        RxView.clicks(resumeLookView)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    onLookResumeClick(sectionModel, aVoid);
                });
    }

    private void onLookResumeClick(UserInfoSectionModel sectionModel, Void aVoid) {
        // A null statsHeader counts as another user's profile, so the web URL is opened.
        // TextUtils.equals treats two null ids as equal.
        if (sectionModel.statsHeader != null && TextUtils.equals(sectionModel.statsHeader.userId, AccountManager2.getUserId())) {
            CloudResumeActivity.launch(context);
        } else {
            WebViewUtils.openUrl(context, sectionModel.resumeSection.url);
        }
    }
}
