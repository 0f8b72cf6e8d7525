/*
 * Enumerates the reward tasks, pairing each server task id with an icon and a provider that builds
 * the intent opening the matching screen. Constants are named after their ids except SIGN_IN,
 * whose id is "SIGNIN-0", and EquityTaskManager relies on this when it resolves ids with valueOf.
 * Intents are built on each request by private static factories that the constants' lambdas call.
 */
package com.main.world.equity.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.DrawableRes;

import com.main.disk.photo.activity.PhotoSettingActivity;
import com.main.partner.settings.activity.UserInfoActivityV3;
import com.main.common.utils.AccountManager2;
import com.main.world.equity.activity.InviteFriendsWebActivity;
import com.main.world.equity.activity.SignInActivity;
import com.main.world.job.activity.CloudResumeListActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

public enum TaskType {
    /**
     * Each lambda defers to a factory below, so a fresh intent is made on each call with the
     * caller's context.
     */
    SIGN_IN("SIGNIN-0", R.drawable.right_task_sign_in, (context) -> createSignInIntent(context)),
    INVITEUSER("INVITEUSER", R.drawable.right_task_invite, (context) -> createInviteIntent(context)),
    FILEUL("FILEUL", R.drawable.right_task_upload, (context) -> createUploadIntent(context)),
    FILEDL("FILEDL", R.drawable.right_task_download, (context) -> createDownloadIntent(context)),
    FILEPLAY("FILEPLAY", R.drawable.right_task_browse_online, (context) -> createPlayIntent(context)),
    FILEBU("FILEBU", R.drawable.right_task_backup, (context) -> createBackupIntent(context)),
    HOMEVIEW("HOMEVIEW", R.drawable.right_task_browse_world, (context) -> createBrowseIntent(context)),
    HOMEPOST("HOMEPOST", R.drawable.right_task_publish_legend, (context) -> createPostIntent(context)),
    HOMEREPLY("HOMEREPLY", R.drawable.right_task_comment, (context) -> createReplyIntent(context)),
    USERINFO("USERINFO", R.drawable.right_task_complete_personal_info, (context) -> createUserInfoIntent(context)),
    RESUMEINFO("RESUMEINFO", R.drawable.right_task_resume, (context) -> createResumeIntent(context));

    /**
     * The id as sent by the server; it must stay unique, because EquityTaskManager indexes types
     * by it and a duplicate would overwrite the earlier entry in its map.
     */
    public String taskId;
    @DrawableRes
    int iconRes;
    TaskIntentProvider intentProvider;

    TaskType(String taskId, @DrawableRes int iconRes, TaskIntentProvider intentProvider) {
        this.taskId = taskId;
        this.iconRes = iconRes;
        this.intentProvider = intentProvider;
    }



    private static Intent createResumeIntent(Context ctx) {
        Intent intent = new Intent(ctx, CloudResumeListActivity.class);
        intent.putExtra("select_mode", 0);
        intent.putExtra("title", ctx.getString(R.string.findjob));
        return intent;
    }

    private static Intent createBackupIntent(Context ctx) {
        return new Intent(ctx, PhotoSettingActivity.class);
    }

    private static Intent createSignInIntent(Context ctx) {
        Intent intent = new Intent(ctx, SignInActivity.class);
        // As in SignInNotifier, a non-activity context needs a new task in order to start the
        // screen.
        if (!(ctx instanceof Activity))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static Intent createInviteIntent(Context ctx) {
        Intent intent = new Intent(ctx, InviteFriendsWebActivity.class);
        String shareUrl;
        // The test-environment setting picks the test host, and both forms append the current user
        // id as the inviter query parameter.
        if (SettingUtil.getInstance2().isTestEnvironment()) {
            shareUrl = "http://points.cloudapp-test.example/m/invite?inviter=" + AccountManager2.getUserId();
        } else {
            shareUrl = "https://points.cloudapp.example/m/invite?inviter=" + AccountManager2.getUserId();
        }
        Uri uri = Uri.parse(shareUrl);
        intent.setData(uri);
        // show_share is false and NEW_TASK is always set here, unlike the sign-in intent, which
        // adds it only for non-activity contexts.
        intent.putExtra("show_share", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private static Intent createUploadIntent(Context ctx) {
        return null;
    }

    private static Intent createDownloadIntent(Context ctx) {
        return null;
    }

    private static Intent createPlayIntent(Context ctx) {
        return null;
    }

    private static Intent createBrowseIntent(Context ctx) {
        return null;
    }

    private static Intent createPostIntent(Context ctx) {
        return null;
    }

    private static Intent createReplyIntent(Context ctx) {
        return null;
    }

    /**
     * Opens the user profile screen with no extras.
     */
    private static Intent createUserInfoIntent(Context ctx) {
        return new Intent(ctx, UserInfoActivityV3.class);
    }

}
