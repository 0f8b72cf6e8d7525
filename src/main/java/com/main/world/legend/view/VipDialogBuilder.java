/*
 * Builds a VipDialog in one of three layouts chosen by dialogType: 1 gives a single upgrade
 * button, 2 gives VIP and space buttons, and any other value gives year and month buttons. Chained
 * setters store texts, flags and listeners, and build reads them once, so changes after build
 * don't reach that dialog. Empty strings leave the layout's own text. Every button dismisses the
 * dialog before calling its listener, and each branch attaches the dismiss listener and a close
 * button that dismisses.
 */
package com.main.world.legend.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.UrlUtils2;
import com.main.common.utils.WebViewUtils;
import com.main.partner.user.view.PatternClickableText;
import com.main.world.circle.view.AutofitTextView;
import com.main.world.legend.component.ClickableTextView;
import com.oblefen.androidclient.R;

public class VipDialogBuilder {
    private String title;
    private String subInfo;
    /**
     * Shown by default; ignored whenever showPrivilegeLink is true.
     */
    private boolean showSubInfo = true;
    /**
     * When true, the sub-info line always shows the privilege link text instead of subInfo.
     */
    private boolean showPrivilegeLink = false;
    private String upgradeText;
    private String monthText;
    private String monthTip;
    private String yearTip;
    private String yearText;
    private String vipText;
    private String vipTip;
    View.OnClickListener upgradeListener;
    Context context;
    /**
     * 0 and every value other than 1 or 2 select the common year and month layout.
     */
    int dialogType = 0;
    /**
     * In type 2 this enables the space button; in the common layout it enables the month button.
     */
    private boolean spaceEnabled = true;
    /**
     * In type 2 this enables the VIP button; in the common layout it enables the year button.
     */
    private boolean vipEnabled = true;
    /**
     * vipListener serves both the type 2 VIP button and the common layout's year button.
     * monthListener falls back to upgradeListener when it is null.
     */
    View.OnClickListener monthListener, vipListener, spaceListener;
    DialogInterface.OnDismissListener dismissListener;

    public VipDialogBuilder(Context context) {
        this.context = context;
    }

    public VipDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public VipDialogBuilder setSubInfo(String subInfo) {
        this.subInfo = subInfo;
        return this;
    }

    public VipDialogBuilder setShowSubInfo(boolean showSubInfo) {
        // Has no effect while showPrivilegeLink is true.
        this.showSubInfo = showSubInfo;
        return this;
    }

    public VipDialogBuilder setShowPrivilegeLink(boolean showPrivilegeLink) {
        this.showPrivilegeLink = showPrivilegeLink;
        return this;
    }

    public VipDialogBuilder setUpgradeText(String upgradeText) {
        this.upgradeText = upgradeText;
        return this;
    }

    public VipDialogBuilder setMonthText(String monthText) {
        this.monthText = monthText;
        return this;
    }

    public VipDialogBuilder setMonthTip(String monthTip) {
        this.monthTip = monthTip;
        return this;
    }

    public VipDialogBuilder setYearTip(String yearTip) {
        this.yearTip = yearTip;
        return this;
    }

    public VipDialogBuilder setYearText(String yearText) {
        this.yearText = yearText;
        return this;
    }

    public VipDialogBuilder setDialogType(int dialogType) {
        // 1 and 2 pick special layouts; every other value builds the common one.
        this.dialogType = dialogType;
        return this;
    }

    public VipDialogBuilder setVipText(String vipText) {
        this.vipText = vipText;
        return this;
    }

    public VipDialogBuilder setVipTip(String vipTip) {
        this.vipTip = vipTip;
        return this;
    }

    public VipDialogBuilder setUpgradeListener(View.OnClickListener upgradeListener) {
        this.upgradeListener = upgradeListener;
        return this;
    }

    public VipDialogBuilder setMonthListener(View.OnClickListener monthListener) {
        this.monthListener = monthListener;
        return this;
    }

    public VipDialogBuilder setSpaceEnabled(boolean spaceEnabled) {
        this.spaceEnabled = spaceEnabled;
        return this;
    }

    public VipDialogBuilder setVipEnabled(boolean vipEnabled) {
        this.vipEnabled = vipEnabled;
        return this;
    }

    public VipDialogBuilder setSpaceListener(View.OnClickListener spaceListener) {
        this.spaceListener = spaceListener;
        return this;
    }

    public VipDialogBuilder setVipListener(View.OnClickListener vipListener) {
        this.vipListener = vipListener;
        return this;
    }

    public VipDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }


    public VipDialog build() {
        // Every layout uses the same half-transparent dialog style.
        final VipDialog dialog = new VipDialog(context, R.style.dialog_haft_transparent);
        // Type 1 has one upgrade button, a title, the sub-info line and a close button.
        if (dialogType == 1) {
            final View view = View.inflate(context, R.layout.dialog_update_month_vip, null);
            TextView title_tv = (TextView) view.findViewById(R.id.tv_main_message);
            ClickableTextView sub_info_ctv = (ClickableTextView) view.findViewById(R.id.tv_sub_info);
            if (!TextUtils.isEmpty(title)) {
                title_tv.setText(title);
            }
            if (showPrivilegeLink) {
                sub_info_ctv.setVisibility(View.VISIBLE);
                // The linked phrase within the description opens the privilege details page when
                // tapped.
                sub_info_ctv.setText(new PatternClickableText(
                        context.getString(R.string.file_not_vip_preview_video_desc),
                        this::openPrivilegeDetails,
                        context.getString(R.string.file_preview_video_privileges)));
            } else {
                // Visibility follows showSubInfo, but the text changes only when subInfo is
                // non-empty; otherwise the layout's text stays.
                sub_info_ctv.setVisibility(showSubInfo ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(subInfo)) {
                    sub_info_ctv.setText(subInfo);
                }
            }

            //升级按钮事件
            AutofitTextView upgrade_btn = (AutofitTextView) view.findViewById(R.id.btn_upgrade);
            if (!TextUtils.isEmpty(upgradeText)) {
                upgrade_btn.setText(upgradeText);
            }
            upgrade_btn.setOnClickListener(v -> onUpgradeClick(dialog, v));

            //关闭按钮事件
            ImageView close_btn = (ImageView) view.findViewById(R.id.close_btn);
            close_btn.setOnClickListener(v -> onMonthDialogCloseClick(dialog, v));

            // A null listener is passed on as is, leaving no dismiss callback.
            dialog.setOnDismissListener(dismissListener);
            dialog.setContentView(view);
        } else if (dialogType == 2) {
            final View view = View.inflate(context, R.layout.dialog_update_space_vip, null);
            AutofitTextView vip_btn = (AutofitTextView) view.findViewById(R.id.btn_vip);
            TextView vip_tip = (TextView) view.findViewById(R.id.tv_vip_tip);
            AutofitTextView space_btn = (AutofitTextView) view.findViewById(R.id.btn_space);
            // Disabled buttons keep their click listeners but receive no clicks.
            space_btn.setEnabled(spaceEnabled);
            vip_btn.setEnabled(vipEnabled);
            vip_btn.setOnClickListener(v -> onVipClick(dialog, v));
            space_btn.setOnClickListener(v -> onSpaceClick(dialog, v));
            // An explicit vipTip wins; otherwise the tip depends on the account.
            if (!TextUtils.isEmpty(vipTip)) {
                vip_tip.setText(vipTip);
            } else {
                // Lifetime and year VIP accounts get one tip string, and all other accounts get
                // the other.
                if (AccountManager2.isLifetimeVip() || AccountManager2.isYearVip()) {
                    vip_tip.setText(R.string.vip_update_space_vip_tips);
                } else {
                    vip_tip.setText(R.string.vip_update_space_vip_tips1);
                }
            }
            if (!TextUtils.isEmpty(vipText)) {
                vip_btn.setText(vipText);
            }
            ImageView close_btn = (ImageView) view.findViewById(R.id.close_btn);
            close_btn.setOnClickListener(v -> onSpaceDialogCloseClick(dialog, v));
            dialog.setOnDismissListener(dismissListener);
            dialog.setContentView(view);
        } else {
            // Reached for dialogType 0 and for any value other than 1 or 2.
            final View view = View.inflate(context, R.layout.dialog_update_common_vip, null);
            AutofitTextView upgrade_year_btn = (AutofitTextView) view.findViewById(R.id.btn_upgrade_year);
            AutofitTextView upgrade_month_btn = (AutofitTextView) view.findViewById(R.id.btn_upgrade_month);
            TextView month_tip = (TextView) view.findViewById(R.id.tv_month_vip_tip);
            TextView year_tip = (TextView) view.findViewById(R.id.tv_year_vip_tip);
            TextView title_tv = (TextView) view.findViewById(R.id.tv_main_message);
            ClickableTextView sub_info_ctv = (ClickableTextView) view.findViewById(R.id.tv_sub_info);
            // The year button goes to onYearClick, which calls vipListener.
            upgrade_year_btn.setOnClickListener(v -> onYearClick(dialog, v));
            if (showPrivilegeLink) {
                sub_info_ctv.setVisibility(View.VISIBLE);
                sub_info_ctv.setText(new PatternClickableText(
                        context.getString(R.string.file_not_vip_preview_video_desc),
                        this::openPrivilegeDetailsFromSpan,
                        context.getString(R.string.file_preview_video_privileges)));
            } else {
                sub_info_ctv.setVisibility(showSubInfo ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(subInfo)) {
                    sub_info_ctv.setText(subInfo);
                }
            }
            // The month button follows spaceEnabled and the year button follows vipEnabled.
            upgrade_month_btn.setEnabled(spaceEnabled);
            upgrade_year_btn.setEnabled(vipEnabled);
            upgrade_month_btn.setOnClickListener(v -> onMonthClick(dialog, v));

            if (!TextUtils.isEmpty(title)) {
                title_tv.setText(title);
            }
            if (!TextUtils.isEmpty(monthText)) {
                upgrade_month_btn.setText(monthText);
            }
            if (!TextUtils.isEmpty(monthTip)) {
                // The tips are made visible only when given text; otherwise they keep the layout's
                // visibility.
                month_tip.setVisibility(View.VISIBLE);
                month_tip.setText(monthTip);
            }
            if (!TextUtils.isEmpty(yearTip)) {
                year_tip.setVisibility(View.VISIBLE);
                year_tip.setText(yearTip);
            }
            if (!TextUtils.isEmpty(yearText)) {
                upgrade_year_btn.setText(yearText);
            }
            ImageView close_btn = (ImageView) view.findViewById(R.id.close_btn);
            close_btn.setOnClickListener(v -> onCommonDialogCloseClick(dialog, v));

            dialog.setOnDismissListener(dismissListener);
            dialog.setContentView(view);
        }
        return dialog;
    }

    /**
     * The span index argument is ignored; the fixed privilege page URL is passed through
     * UrlUtils2.formatUrl and opened.
     */
    private void openPrivilegeDetails(Integer i) {
        WebViewUtils.openUrl(context, UrlUtils2.formatUrl("https://vip.app.example?ct=info&ac=page&page_name=privilege_details"));
    }

    /**
     * Dismisses first, then runs upgradeListener if one is set.
     */
    private void onUpgradeClick(VipDialog dialog, View v) {
        dialog.dismiss();
        if (upgradeListener != null) {
            upgradeListener.onClick(v);
        }
    }

    private static void onMonthDialogCloseClick(VipDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Used by the type 2 VIP button.
     */
    private void onVipClick(VipDialog dialog, View v) {
        dialog.dismiss();
        if (vipListener != null) {
            vipListener.onClick(v);
        }
    }

    /**
     * Used by the type 2 space button.
     */
    private void onSpaceClick(VipDialog dialog, View v) {
        dialog.dismiss();
        if (spaceListener != null) {
            spaceListener.onClick(v);
        }
    }

    private static void onSpaceDialogCloseClick(VipDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Uses the same vipListener as the type 2 VIP button.
     */
    private void onYearClick(VipDialog dialog, View v) {
        dialog.dismiss();
        if (vipListener != null) {
            vipListener.onClick(v);
        }
    }

    /**
     * Behaves the same as openPrivilegeDetails and is used by the common layout's link.
     */
    private void openPrivilegeDetailsFromSpan(Integer i) {
        WebViewUtils.openUrl(context, UrlUtils2.formatUrl("https://vip.app.example?ct=info&ac=page&page_name=privilege_details"));
    }

    /**
     * monthListener wins. upgradeListener runs only when no month listener is set, and nothing
     * runs when both are null.
     */
    private void onMonthClick(VipDialog dialog, View v) {
        dialog.dismiss();
        if (monthListener != null) {
            monthListener.onClick(v);
        } else if (upgradeListener != null) {
            upgradeListener.onClick(v);
        }
    }

    private static void onCommonDialogCloseClick(VipDialog dialog, View v) {
        dialog.dismiss();
    }
}
