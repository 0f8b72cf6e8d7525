/*
 * Builds and shows a bottom-sheet share dialog with DialogPlus. Chained setters record options.
 * build() reads those options to fill a grid of share targets and an optional footer bar, then
 * creates the dialog. show() displays it. Setters therefore only take effect when called before
 * build(), and show() needs build() first. Taps on grid items go to the OnItemClickListener given
 * through setListener. Taps on footer and header views go through onItemClick to the
 * ShareActionListener, after which the dialog is dismissed.
 */
package com.main.world.circle.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.main.world.circle.adapter.MoreGridAdapter;
import com.main.world.circle.model.GridMenuItem;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog {

    /**
     * Must be an Activity; initDialog throws otherwise.
     */
    private Context context;
    private DialogPlus dialog;
    private OnItemClickListener listener;
    private View footerView;
    private boolean favorited;
    private boolean visible=true;

    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int cornerRadius;
    /**
     * true shows the forward-reading icon and label in the footer, false shows the reversed ones.
     */
    private boolean readOrder = true;//是否是顺序浏览
    private CornerGridHolder decoration;
    private boolean showOperateBar = true;
    /**
     * Picks the footer's second action: 1 shows manage, 2 shows delete, 3 (the default) shows
     * report. Other values leave the layout's own icon and text.
     */
    private int menuType = 3;
    private boolean showCopyUrl = true;
    private boolean showPushToTv = false;

    private ShareActionListener actionListener;

    public ShareDialog(Context context) {
        this.context = context;
    }

    private List<GridMenuItem> shareItems;

    private void initDialog()  {
        // build() calls this first, so a non-Activity context makes build() throw before anything
        // is inflated.
        if (!(context instanceof Activity)) {
            throw new RuntimeException("上下文context必须是Activity");
        }
        decoration = new CornerGridHolder(4);
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.commond_cornerRadius);
        paddingTop = context.getResources().getDimensionPixelSize(R.dimen.more_padding_top);
        paddingRight = context.getResources().getDimensionPixelSize(R.dimen.more_padding_right);
        paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.more_padding_left);

        decoration.setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
        decoration.setPadding(0, 0, paddingTop, 0);

        // The grid items are fixed here, so showCopyUrl must be set before build() to have any
        // effect.
        shareItems = buildShareItems();
    }

    public ShareDialog build() {
        initDialog();
        footerView = View.inflate(context, R.layout.more_footer, null);
        // The operate bar and divider are only made visible here. When showOperateBar is false
        // they keep whatever visibility the footer layout gives them.
        if (showOperateBar) {
            footerView.findViewById(R.id.ll_more_operate).setVisibility(View.VISIBLE);
            footerView.findViewById(R.id.divider).setVisibility(View.VISIBLE);

            ImageView ivRead = (ImageView) footerView.findViewById(R.id.iv_read);
            TextView tvRead = (TextView) footerView.findViewById(R.id.tv_read);
            ImageView ivReport = (ImageView)footerView.findViewById(R.id.iv_report_and_manage);
            TextView tvReport = (TextView)footerView.findViewById(R.id.tv_report_and_manage);
            ImageView ivMark_start = (ImageView) footerView.findViewById(R.id.iv_mark_start);
            TextView tvMark_start = (TextView) footerView.findViewById(R.id.tv_mark_start);

            if (readOrder) {
                ivRead.setImageResource(R.mipmap.ic_share_read);
                tvRead.setText(context.getResources().getString(R.string.read_order));
            } else {
                ivRead.setImageResource(R.mipmap.ic_share_read_order_inverse);
                tvRead.setText(context.getResources().getString(R.string.read_order_inverse));
            }

            switch (menuType) {
                case 1:
                    ivReport.setImageResource(R.mipmap.ic_share_manage);
                    tvReport.setText(context.getResources().getString(R.string.manage));
                    break;
                case 2:
                    ivReport.setImageResource(R.mipmap.ic_del_topic);
                    tvReport.setText(context.getResources().getString(R.string.delete));
                    break;
                case 3:
                    ivReport.setImageResource(R.mipmap.ic_share_report);
                    tvReport.setText(context.getResources().getString(R.string.report));
                    break;
                default:
                    break;
            }

            // A favorited item shows the filled star and the cancel-favorite label, otherwise the
            // empty star and the plain star label.
            if (favorited) {
                ivMark_start.setImageResource(R.mipmap.ic_share_stared);
                tvMark_start.setText(R.string.task_favorite_cancel);
            } else {
                ivMark_start.setImageResource(R.mipmap.ic_share_star);
                tvMark_start.setText(R.string.item_star);
            }
        }

        // Anchored at the bottom with side margins and collapsed by default. View clicks in header
        // or footer route to onItemClick, and grid item taps go to listener, which may be null.
        dialog = DialogPlus.newDialog(context)
                .setContentHolder(decoration)
                .setMargin(paddingLeft, 0, paddingRight, 0)
                .setGravity(Gravity.BOTTOM)
                .setFooter(footerView)
                .setContentBackgroundResource(R.color.dialog_background)
                .setHeader(R.layout.more_header)
                .setAdapter(new MoreGridAdapter(context, shareItems, 1))
                .setOnClickListener((shareItem, view) -> onItemClick(shareItem, view))
                .setOnItemClickListener(listener)
                .setExpanded(false)
                .setCancelable(true)
                .setOnDismissListener(shareItem -> dismissDialog(shareItem))
                .create();

        // The push-to-TV entry is looked up in the created dialog and shown only when showPushToTv
        // is set; it is hidden by default.
        dialog.findViewById(R.id.tv_push_to_tv).setVisibility(showPushToTv?View.VISIBLE:View.GONE);

        return this;
    }

    /**
     * The first parameter is the dialog itself. Container, icon and label ids of each footer entry
     * map to the same action. Each action is skipped when no actionListener is set, and the dialog
     * is dismissed after any click, even an unmatched id.
     */
    private void onItemClick(DialogPlus shareItem, View view) {
        switch (view.getId()) {
            case R.id.rl_mark_start:
            case R.id.iv_mark_start:
            case R.id.tv_mark_start:
                if (actionListener != null)
                    actionListener.onFavorite();
                break;
            case R.id.rl_push_tv:
            case R.id.iv_push_tv:
            case R.id.tv_push_tv:
            case R.id.tv_push_to_tv:
                if (actionListener != null)
                    actionListener.onPushToTv();
                break;
            case R.id.rl_read:
            case R.id.iv_read:
            case R.id.tv_read:
                if (actionListener != null)
                    actionListener.onReadOrder();
                break;
            case R.id.rl_report_and_manage:
            case R.id.iv_report_and_manage:
            case R.id.tv_report_and_manage:
                if (actionListener != null)
                    actionListener.onReportOrManage();
                break;
            default:
                break;
        }
        shareItem.dismiss();
    }

    private static void dismissDialog(DialogPlus shareItem) {
        shareItem.dismiss();
    }

    /**
     * Like the other setters, this returns this for chaining and only matters if called before
     * build().
     */
    public ShareDialog setShowCopyUrl(boolean showCopyUrl) {
        this.showCopyUrl = showCopyUrl;
        return this;
    }

    public ShareDialog setShowPushToTv(boolean showPushToTv) {
        this.showPushToTv = showPushToTv;
        return this;
    }

    /**
     * Shows the sheet made by build().
     */
    public void show() {
        // The dialog stays null until build() runs, so calling this first fails.
        dialog.show();
    }

    /**
     * Safe to call before build(); it does nothing while no dialog exists.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public ShareDialog setReadOrder(boolean readOrder) {
        this.readOrder = readOrder;
        return this;
    }

    public ShareDialog setMenuType(int menuType) {
        this.menuType = menuType;
        return this;
    }

    public ShareDialog setFavorite(boolean favorited) {
        this.favorited = favorited;
        return this;
    }
    /**
     * Receives taps on the grid's share items.
     */
    public ShareDialog setListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareDialog setShowOperateBar(boolean showOperateBar) {
        this.showOperateBar = showOperateBar;
        return this;
    }

    /**
     * Always adds three items with ids 4, 5 and 6. A fourth, copy-url item with id 3 is appended
     * only when showCopyUrl is true.
     */
    private List<GridMenuItem> buildShareItems() {
        List<GridMenuItem> shareItems = new ArrayList<GridMenuItem>();
        shareItems.add(new GridMenuItem(4, R.mipmap.ic_share_wxfriend, R.string.circle_weixin_friend));
        shareItems.add(new GridMenuItem(5, R.mipmap.ic_share_wxfriendcircle, R.string.circle_weixin_friend_circle));
        shareItems.add(new GridMenuItem(6, R.mipmap.ic_share_more, R.string.share_to_other_app));
        if (showCopyUrl) {
            shareItems.add(new GridMenuItem(3, R.mipmap.ic_share_copyurl, R.string.circle_copy_url));
        }
        return shareItems;
    }

    /**
     * May stay null; onItemClick then ignores footer actions and just dismisses.
     */
    public ShareDialog setActionListener(ShareActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    /**
     * Footer actions of the share sheet.
     */
    public interface ShareActionListener {
        /**
         * Each callback runs from onItemClick right before the dialog is dismissed.
         */
        void onFavorite();

        void onPushToTv();

        void onReadOrder();

        void onReportOrManage();
    }

}
