/*
 * Maps API error codes from a WebModel to dialogs, navigation or a toast. The outcomes are a
 * bind-mobile confirmation, post or reply limit dialogs, VIP upgrade dialogs, or the server
 * message as a toast for codes not listed. handleError fixes loginType 1 for handleErrorWithType.
 * handleErrorWithCallback covers a similar set of codes and also reports a failed BlankModel to a
 * VerifyCallback in most branches. checkBindMobile and checkUpgradeRequired are pre-checks that
 * read account state, and showEditBindMobile opens a post edit flow after confirmation.
 */
package com.main.world.legend.menu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.main.common.component.map.event.LocationInfoEvent;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.VipDialogBuilder;
import com.main.common.utils.ToastUtils;
import com.main.disk.home.view.CustomerConfirmCallback;
import com.main.disk.home.view.CustomerConfirmDialog;
import com.main.partner.user.activity.BindMobileNextBuilder;
import com.main.partner.user.activity.BindMobileTransitionActivity;
import com.main.partner.user.activity.PostEditBuilder;
import com.main.partner.user.model.Account2;
import com.main.partner.vip.vip.activity.VipMainActivity;
import com.main.world.legend.model.BlankModel;
import com.main.world.legend.model.WebModel;
import com.main.world.legend.view.ConfirmListener;
import com.main.world.legend.view.EditBindMobileConfirmDialog;
import com.main.world.legend.view.OneButtonDialogBuilder;
import com.main.world.legend.view.UpdateVipDialog;
import com.main.world.legend.view.UpdateVipDialogBuilder;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.ErrorDialog;
import com.oblefen.androidclient.UI.VerifyCallback;

public class VipDialogs {

    /**
     * loginType 1 picks limit_to_post as the message resource, and any other value picks
     * limit_to_post1. The server message is also passed to the builder.
     */
    private static void showPostLimitDialog(Context context, int loginType, String message) {
        OneButtonDialogBuilder builder = new OneButtonDialogBuilder(context);
        builder.setIconRes(R.mipmap.menu_xiaowu)
               .setMessageRes(loginType == 1 ? R.string.dialog_message_limit_to_post : R.string.dialog_message_limit_to_post1)
               .setMessage(message)
               .build().show();
    }

    /**
     * Fixes loginType at 1, the post wording.
     */
    public static void showPostLimit(Context context, String message) {
        showPostLimitDialog(context, 1, message);
    }

    public static void showReplyLimit(Context context) {
        OneButtonDialogBuilder builder = new OneButtonDialogBuilder(context);
        builder.setIconRes(R.mipmap.menu_xiaowu)
               .setMessageRes(R.string.dialog_message_limit_to_reply)
               .build().show();
    }

    /**
     * buttonText is a string resource id. The button opens VipMainActivity through gotoVipMember.
     */
    public static void showUpdateVipReply(Context context, int buttonText) {
        UpdateVipDialogBuilder builder = new UpdateVipDialogBuilder(context);
        UpdateVipDialog dialog = builder.setMessageRes(R.string.dialog_message_update_vip_reply)
                                        .setCancelRes(R.mipmap.menu_xiaowu_close)
                                        .setIconRes(R.mipmap.home_dialog_vip)
                                        .setButton(buttonText, view -> gotoVipMember(context, view))
                                        .build();
        // Lets the back key and outside taps dismiss the dialog.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private static void gotoVipMember(Context context, View view) {
        // Opens VipMainActivity with source "Android_jianghu" and 1. The clicked view is not read.
        VipMainActivity.launch(context, "Android_jianghu", 1);
    }

    /**
     * Same as showUpdateVipReply, but shows the given message text instead of a fixed resource.
     */
    public static void showVipDialog(Context context, int buttonText, String message) {
        UpdateVipDialogBuilder builder = new UpdateVipDialogBuilder(context);
        UpdateVipDialog dialog = builder.setMessage(message)
                                        .setCancelRes(R.mipmap.menu_xiaowu_close)
                                        .setIconRes(R.mipmap.home_dialog_vip)
                                        .setButton(buttonText, view -> gotoVipMemberFromDialog(context, view))
                                        .build();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private static void gotoVipMemberFromDialog(Context context, View view) {
        VipMainActivity.launch(context, "Android_jianghu", 1);
    }

    /**
     * Uses loginType 1, so post wording is chosen.
     */
    public static void handleError(Context context, WebModel error) {
        handleErrorWithType(context, error, 1);
    }

    /**
     * Handle API errors based on error codes.
     *
     * @param context   the context used to show the dialogs
     * @param errorInfo the error model
     * @param loginType 1 for the post wording, any other value for the alternate wording
     */
    public static void handleErrorWithType(Context context, WebModel errorInfo, int loginType) {
        // A null context or error model returns without showing anything.
        if (context == null || errorInfo == null) {
            return;
        }

        switch (errorInfo.getErrorCode()) {
            case 42200003:
                // On confirm, starts the bind-mobile flow with BindMobileTransitionActivity as its
                // target. setNextLegend is true only when loginType is 1. Cancel does nothing.
                new CustomerConfirmDialog(context, 
                    context.getString(loginType == 1 ? R.string.post_legend_bind_phone : R.string.home_bind_phone_first),
                    new CustomerConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            new BindMobileNextBuilder(context)
                                    .setNextLegend(loginType == 1)
                                    .setTargetClass(BindMobileTransitionActivity.class)
                                    .launch();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                break;

            // Both codes share the post-limit dialog with the server message, and the wording
            // follows loginType.
            case 42201023:
            case 42201064:
                showPostLimitDialog(context, loginType, errorInfo.getMessage());
                break;

            case 42201024:
                showVipDialog(context, R.string.dialog_btn_update, errorInfo.getMessage());
                break;

            case 42201025:
                showReplyLimit(context);
                break;

            case 42201050:
                // Shows the server message with the Upgrade_vip_text positive button.
                VipDialogBuilder vipBuilder = new VipDialogBuilder(context);
                vipBuilder.setMessage(errorInfo.getMessage())
                        .setPositiveText(context.getString(R.string.Upgrade_vip_text))
                        .setSource("Android_jianghu")
                        .show();
                break;

            // Both codes show the yearly-VIP dialog.
            case 42201060:
            case 42201062:
                new VipDialogBuilder(context).setMessage(context.getString(R.string.post_legend_not_year))
                        .setSource("Android_jianghu")
                        .setPositiveText(context.getString(R.string.vip_dialog_year_open_confirm))
                        .setDetail(context.getString(R.string.vip_dialog_year_open))
                        .show();
                break;

            case 42201061:
            case 42201063:
                // Shows only the server message and source, with no custom positive text.
                VipDialogBuilder tlBuilder = new VipDialogBuilder(context);
                tlBuilder.setMessage(errorInfo.getMessage())
                        .setSource("Android_jianghu")
                        .show();
                break;

            case 42201022:
            case 42201065:
                // Builds the title, positive text and a two-line detail joined by "\n", each
                // chosen by loginType. For example, loginType 2 uses vip_dialog_month_open1 and
                // vip_dialog_year_open1.
                String title = context.getString(loginType == 1 ? R.string.dialog_message_update_vip_post : R.string.dialog_message_update_vip_post1);
                String dismiss = context.getString(R.string.Upgrade_vip_text);
                String message = context.getString(loginType == 1 ? R.string.vip_dialog_month_open : R.string.vip_dialog_month_open1) + "\n" +
                        context.getString(loginType == 1 ? R.string.vip_dialog_year_open : R.string.vip_dialog_year_open1);
                new VipDialogBuilder(context).setMessage(title).setSource("Android_jianghu").setPositiveText(dismiss).setDetail(message).show();
                break;

            default:
                // Codes not listed show the server message as a toast.
                ToastUtils.show(context, errorInfo.getMessage());
                break;
        }
    }

    /**
     * errorInfo and callback must be non-null, because unlike handleErrorWithType only context is
     * checked here.
     */
    public static void handleErrorWithCallback(final Context context, @NonNull final WebModel errorInfo, @NonNull final VerifyCallback callback) {
        if (context == null) {
            return;
        }
        switch (errorInfo.getErrorCode()) {
            case 42200003:
                // The callback runs only on confirm, after the bind flow is launched. Cancelling
                // leaves it uncalled.
                new CustomerConfirmDialog(context, 
                    context.getString(R.string.home_bind_phone_first),
                    new CustomerConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            new BindMobileNextBuilder(context)
                                    .setTargetClass(BindMobileTransitionActivity.class)
                                    .launch();
                            callback.onVerify(new BlankModel(false, 0, ""));
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                break;

            case 42201022:
                // Here the callback runs before the dialog is built. In the other branches it runs
                // after the dialog is shown.
                callback.onVerify(new BlankModel(false, 0, ""));
                new VipDialogBuilder(context)
                        .setSource("Android_jianghu")
                        .show();
                break;

            case 42201023:
                showPostLimitDialog(context, 1, errorInfo.getMessage());
                callback.onVerify(new BlankModel(false, 0, ""));
                break;

            case 42201024:
                showVipDialog(context, R.string.dialog_btn_update, errorInfo.getMessage());
                callback.onVerify(new BlankModel(false, 0, ""));
                break;

            case 42201025:
                showReplyLimit(context);
                callback.onVerify(new BlankModel(false, 0, ""));
                break;

            case 42201050:
                VipDialogBuilder vipBuilder = new VipDialogBuilder(context);
                vipBuilder.setMessage(errorInfo.getMessage())
                        .setPositiveText(context.getString(R.string.Upgrade_vip_text))
                        .setSource("Android_jianghu")
                        .show();
                callback.onVerify(new BlankModel(false, 0, ""));
                break;

            case 42201060:
                new VipDialogBuilder(context).setMessage(context.getString(R.string.post_legend_not_year))
                        .setSource("Android_jianghu")
                        .setPositiveText(context.getString(R.string.vip_dialog_year_open_confirm))
                        .setDetail(context.getString(R.string.vip_dialog_year_open))
                        .show();
                callback.onVerify(new BlankModel(false, 0, ""));
                break;

            case 42201061:
                VipDialogBuilder tlBuilder = new VipDialogBuilder(context);
                tlBuilder.setMessage(errorInfo.getMessage())
                        .setSource("Android_jianghu")
                        .show();
                callback.onVerify(new BlankModel(false, 0, ""));
                break;

            // The url and callback are handed to ErrorDialog instead of the callback being invoked
            // here.
            case 42206001:
                ErrorDialog.create(context, errorInfo.getUrl(), callback).show();
                break;

            default:
                // The callback is not invoked in this branch, so a caller waiting on it gets no
                // result.
                ToastUtils.show(context, errorInfo.getMessage());
                break;
        }
    }

    /**
     * Lifetime VIPs pass. Other users with an empty display name are sent to the bind-mobile flow
     * and get false back.
     */
    public static boolean checkBindMobile(Context context) {
        if (!AccountManager2.isLifetimeVip()) {
            if (TextUtils.isEmpty(AccountManager2.getUserDisplayName())) {
                new BindMobileNextBuilder(context)
                        .setTargetClass(BindMobileTransitionActivity.class)
                        .launch();
                return false;
            }
        }
        return true;
    }

    /**
     * The result means "blocked". It is true when no account is loaded or when vipLevel is below
     * 1, and only the second case shows the upgrade dialog. An account with vipLevel 1 or higher
     * returns false.
     */
    public static boolean checkUpgradeRequired(Context context) {
        Account2 account = DiskApplication.getInstance().getAccount();
        if (account != null) {
            if (account.getVipLevel() < 1) {
                new VipDialogBuilder(context).setMessage(context.getString(R.string.home_upgrade_tip))
                        .setSource("Android_jianghu")
                        .show();
                return true;
            }
            return false;
        }
        return true;
    }

    public static void showEditBindMobile(final Context context, final String orderId, final String regionCode, 
                                         final String repostId, final String deviceInfo, 
                                         final LocationInfoEvent locationEvent) {
        // On confirm, passes the ids, device info and location to PostEditBuilder with
        // BindMobileTransitionActivity as its target. Cancel does nothing.
        new EditBindMobileConfirmDialog(context, new ConfirmListener() {
            @Override
            public void onConfirm() {
                new PostEditBuilder(context)
                        .setTId(orderId)
                        .setEditTId(regionCode)
                        .setEditRepostTId(repostId)
                        .setEditDevice(deviceInfo)
                        .setEditLocation(locationEvent)
                        .setTargetClass(BindMobileTransitionActivity.class)
                        .launch();
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
