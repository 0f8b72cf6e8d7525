/*
 * Full-width dialog built from an AddFriendDialogBuilder. It inflates a layout, fills the logo,
 * serial number, title, subtitle, header background and button background from the builder, and
 * wires the button to open another app. The builder's appType picks the target app; if that app is
 * not installed, a toast names it instead. A click on the button always ends by closing the
 * dialog, whether or not anything was launched.
 */
package com.main.world.legend.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.main.common.utils.DeviceUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.FullWidthDialog;
import com.main.partner.user.login.WeChatLoginManager;
import com.oblefen.androidclient.R;

public class AppLaunchDialog extends FullWidthDialog {
    private Button confirmButton;

    /**
     * Package-private, so code outside the package gets this dialog only through
     * AddFriendDialogBuilder.build.
     */
    AppLaunchDialog(@NonNull Context context, AddFriendDialogBuilder builder) {
        super(context);
        initViews(builder);
    }

    private void initViews(AddFriendDialogBuilder builder) {
        View parentView = View.inflate(getContext(), R.layout.dialog_user_info_copy, null);
        ImageView imLogo = (ImageView) parentView.findViewById(R.id.iv_logo);
        TextView tvTitle = (TextView) parentView.findViewById(R.id.tv_serial_number);
        LinearLayout llTop = (LinearLayout) parentView.findViewById(R.id.ll_top);
        TextView tvSubTitle = (TextView) parentView.findViewById(R.id.tv_sub_title);
        TextView tvTitleTop = (TextView) parentView.findViewById(R.id.tv_title);
        confirmButton = (Button) parentView.findViewById(R.id.btn_next);

        setContentView(parentView);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // A zero resource counts as unset and leaves the layout's own logo. The background checks
        // below follow the same rule.
        if (builder.logoRes != 0) {
            imLogo.setImageResource(builder.logoRes);
        }

        // The serial number goes into the view held as tvTitle, while titleRes fills the separate
        // tvTitleTop view.
        tvTitle.setText(builder.serialNumber);
        // These ids go to setText(int) with no zero check. An id of 0 would make resource lookup
        // throw, so the builder must supply both.
        tvSubTitle.setText(builder.subTitleRes);
        tvTitleTop.setText(builder.titleRes);

        if (builder.backgroundRes != 0) {
            llTop.setBackgroundResource(builder.backgroundRes);
        }

        if (builder.buttonBgRes != 0) {
            confirmButton.setBackgroundResource(builder.buttonBgRes);
        }

        bindClick(builder);
    }

    private void bindClick(AddFriendDialogBuilder builder) {
        // The listener keeps the builder, so appType is read when the button is clicked, not when
        // the dialog is built.
        confirmButton.setOnClickListener(view -> launchApp(builder, view));
    }

    private void launchApp(AddFriendDialogBuilder builder, View view) {
        // Only 1 and 2 launch anything. Any other value skips the switch and goes straight to
        // dismiss.
        switch (builder.appType) {
            case 1:
                // Case 1 checks installation through the login manager, then starts the target
                // package's launcher activity explicitly by component name, with
                // FLAG_ACTIVITY_NEW_TASK so it opens in its own task.
                WeChatLoginManager weChatLoginManager = new WeChatLoginManager(getContext());
                if (weChatLoginManager.isWeChatInstalled()) {
                    Intent intent = new Intent();
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    getContext().startActivity(intent);
                } else {
                    // The not-installed text is formatted with the localized name of the missing
                    // app.
                    ToastUtils.show(
                            getContext(),
                            getContext().getString(R.string.not_install_app, getContext().getString(R.string.privacy_wechar)));
                }
                break;
            case 2:
                // Case 2 checks the package with DeviceUtils and starts it through the package
                // manager's launch intent for that package.
                if (DeviceUtils.isAppInstalled(getContext(), "com.eg.android.AlipayGphone")) {
                    Intent intent = getContext().getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
                    getContext().startActivity(intent);
                } else {
                    ToastUtils.show(
                            getContext(),
                            getContext().getString(R.string.not_install_app, getContext().getString(R.string.privacy_alipay)));
                }
                break;
        }

        // Reached after either branch and after unknown types, so the dialog closes even when
        // nothing was launched.
        dismiss();
    }
}
