/*
 * Builds and runs the "more" sheet shown for a post, profile or resume. The constructor folds the
 * builder's booleans into the bit mask flags and copies its strings, listeners and type codes into
 * fields. It then calls buildMenu, which inflates a header of text actions handled by onTouch and
 * fills an ActionDialog with two item lists whose clicks reach onMenuItemClick. A click first
 * passes checkItemPermission, then goes by its string resource id to sharing helpers, activities
 * or listeners, and finally hides the sheet. The forward path may check with the server through
 * loadLegendThenOpen, which uses the same loading dialog as showLoading and dismissLoading.
 */
package com.main.world.legend.menu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppConfigManager;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DiskFileUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.main.partner.user.login.WeChatLoginManager;
import com.main.world.circle.format.CircleUtils;
import com.main.world.circle.activity.CloudResumeReportActivity;
import com.main.world.circle.activity.CloudResumeSettingActivity;
import com.main.world.circle.activity.TopicReportActivity;
import com.main.world.job.activity.JobReportActivity;
import com.main.world.job.activity.PreviewResumePdfActivity;
import com.main.world.job.activity.ResumeHistorySnapshotActivity;
import com.oblefen.androidclient.yywHome.activity.HomePostActivity;
import com.main.world.legend.activity.HomeReportActivity;
import com.main.world.legend.activity.ShareIntentBuilder;
import com.main.world.legend.api.LegendApi;
import com.main.world.legend.model.SimpleFlagModel;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.database.DownloadItem;
import com.oblefen.androidclient.wxapi.WxShareHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns one ActionDialog, built once in the constructor; callers only toggle it with showMenu and
 * hideMenu. The menu object is also the touch listener for every header action registered in
 * buildMenu.
 */
public class PostMoreMenu implements View.OnTouchListener {

    // default entries: WeChat friend, WeChat moments, QQ, 115+ member, system share, copy link, push to TV
    private long flags = 0x1L | 0x2L | 0x4L | 0x10L | 0x80L | 0x100L | 0x400L;

    /**
     * Kept after construction because click handling reads dismissed, gravity and styleType from
     * it directly instead of from the copied fields.
     */
    private LegendMenuBuilder options;
    /**
     * Created lazily by ensureLoadingDialog and set back to null by dismissLoading once dismissed,
     * so the next showLoading builds a fresh one.
     */
    private LoadDialogFragment loadingDialog;
    /**
     * Null when the constructor received no activity, because buildMenu then returns before
     * building; isMenuShowing, showMenu and hideMenu all check for that.
     */
    private ActionDialog shareDialog;

    private OnPullBlackClickListener pullBlackListener;
    private ResumeRemarkClickListener resumeRemarkListener;
    private ResumeEditClickListener resumeEditListener;

    private SetStatusListener setStatusListener;
    private StarListener starListener;
    private OnFollowListener followListener;
    private OnDeleteListener deleteListener;
    private OnRecommendClickListener recommendListener;
    private ServiceClickListener serviceListener;
    private VisitHomeListener visitHomeListener;
    private ShieldListener shieldListener;
    private OnGagUserListener gagUserListener;
    private ResumeBlackClickListener resumeBlackListener;
    private OnEditClickListener editClickListener;
    private OnActionListener actionListener;
    private OnLegendEditListener legendEditListener;
    private OnLegendRecordListener legendRecordListener;

    /**
     * Copied from options.gravity; openPostEditor and report routing use this field, while
     * onMenuItemClick compares options.gravity itself, which holds the same value.
     */
    private int postType;
    /**
     * A non-null thumbnail, together with non-empty shareDesc and shareTitle, switches WeChat
     * friend sharing and copy link to their mini program forms.
     */
    private Bitmap thumbnail;
    private String shareContent;
    private String shareDesc;
    private String shareTitle;
    /**
     * Not final: copy link may rewrite it to keep only its tag_name query parameter, and every
     * later click, browser open and push dialog then sees the rewritten value.
     */
    private String shareUrl;

    private String fileName;
    private String authorName;
    private String authorUid;

    /**
     * A non-empty secondaryId selects the generic report route and is sent as tid when forwarding;
     * if it is empty and a userId is set, the user report route is used instead.
     */
    private String secondaryId;
    private Activity activity;
    private String userId;
    /**
     * Passed to resume PDF preview, resume settings, history snapshot, and the job and cloud
     * resume reports.
     */
    private String resumeId;

    /**
     * topicId and topicKey are only used as a pair: both non-empty selects the topic report and
     * the server-checked forward path.
     */
    private String topicId;
    private String topicKey;

    private boolean circle;
    private boolean blacklisted;
    private boolean favorited;
    private boolean followed;
    private boolean canGag;
    private boolean recommended;
    private boolean blocked;

    /**
     * With ownerOnly, decides in canForwardOrShare whether share, copy and forward items may run.
     */
    private boolean publicContent;
    private boolean ownerOnly;
    private boolean isPublic;
    /**
     * Taken from options.fullWidth; when true, the forward item only shows a topic deleted toast.
     */
    private boolean topicDeleted;
    /**
     * Checked first when the report header action is touched: jobReport wins over cloudResume, and
     * either one skips the user and topic report routes.
     */
    private boolean jobReport;
    private boolean cloudResume;
    private Window window;
    /**
     * Layout selector: 16 drops the moments and copy link items, 17 adds an SMS item and invite
     * wording, and 10 turns the follow item into company subscription.
     */
    private int style;

    /**
     * Order matters: flags must be complete and every field copied before buildMenu runs at the
     * end, because it reads them to decide which items exist.
     */
    PostMoreMenu(LegendMenuBuilder options) {
        this.options = options;
        // Bits 0x10 and 0x400 are on by default, so these two options can clear them as well as
        // set them; every other option only adds bits. The default bits 0x1, 0x2, 0x4, 0x80 and
        // 0x100 are never cleared, so those entries depend only on installed apps and style.
        if (options.enabled) {
            flags |= 0x10L;
        } else {
            flags &= ~0x10L;
        }
        this.topicDeleted = options.fullWidth;
        if (options.cancelable) {
            flags |= 0x40L;
        }
        if (options.canceledOnOutside) {
            flags |= 0x8L;
        }
        if (options.iconVisible) {
            flags |= 0x200L;
        }
        if (options.fullScreen) {
            flags |= 0x400L;
        } else {
            flags &= ~0x400L;
        }
        if (options.noTitle) {
            flags |= 0x800L;
        }
        if (options.nightMode) {
            flags |= 0x1000L;
        }

        if (options.lightTheme) {
            flags |= 0x100000L;
        }

        if (options.headerVisible) {
            flags |= 0x2000L;
        }
        if (options.bold) {
            flags |= 0x400000L;
        }
        if (options.topVisible) {
            flags |= 0x200000L;
        }
        if (options.animated) {
            flags |= 0x4000L;
        }
        if (options.scrollable) {
            flags |= 0x8000L;
        }
        if (options.gagVisible) {
            flags |= 0x10000L;
        }
        if (options.showBold) {
            flags |= 0x20000L;
        }
        if (options.showScrollable) {
            flags |= 0x80000L;
        }
        if (options.showShareButton) {
            flags |= 0x40000L;
        }
        if (options.legendLevelVisible) {
            flags |= 0x1000000L;
        }
        if (options.favoriteVisible) {
            flags |= 0x800000L;
        }
        if (options.capsuleVisible) {
            flags |= 0x2000000L;
        }
        if (options.white) {
            flags |= 0x4000000L;
        }
        if (options.showTopButton) {
            flags |= 0x8000000L;
        }
        if (options.showRemarkButton) {
            flags |= 0x10000000L;
        }
        if (options.showSendButton) {
            flags |= 0x20000000L;
        }
        if (options.showTransferButton) {
            flags |= 0x40000000L;
        }
        if (options.showShareFlag) {
            // Bits above 31 work because every literal carries the L suffix, so 0x80000000L stays
            // a single positive bit of the long mask.
            flags |= 0x80000000L;
        }
        if (options.showGagButton) {
            flags |= 0x20L;
        }
        if (options.showMoreFlag) {
            flags |= 0x100000000L;
        }
        if (options.showMuteFlag) {
            flags |= 0x200000000L;
        }
        if (options.refreshVisible) {
            flags |= 0x400000000L;
        }

        // Each builder value is stored under the field it is used as here, for example iconUrl
        // into shareTitle and leftText into shareUrl; trace a value by these assignments rather
        // than by its builder name.
        this.thumbnail = options.background;
        this.shareTitle = options.iconUrl;
        this.shareDesc = options.hintText;
        this.authorName = options.mainTitle;
        this.authorUid = options.subtitle;
        this.shareUrl = options.leftText;
        this.shareContent = options.rightText;
        this.activity = options.activity;
        this.secondaryId = options.secondItemText;
        this.userId = options.firstItemText;
        this.cloudResume = options.progressVisible;
        this.jobReport = options.loadingVisible;
        this.resumeId = options.title;

        this.topicId = options.thirdItemText;
        this.topicKey = options.fourthItemText;

        this.fileName = options.fifthItemText;

        // Any listener may be null; every call site checks before invoking, and the sheet is
        // hidden whether or not a listener ran.
        this.resumeBlackListener = options.shareListener;
        this.gagUserListener = options.gagUserListener;
        this.setStatusListener = options.topListener;
        this.deleteListener = options.deleteListener;
        this.shieldListener = options.collectListener;
        this.serviceListener = options.transferListener;
        this.starListener = options.reportListener;
        this.followListener = options.followListener;
        this.recommendListener = options.recommendListener;
        this.visitHomeListener = options.muteListener;
        this.editClickListener = options.editListener;
        this.actionListener = options.actionListener;
        this.resumeRemarkListener = options.sendListener;
        this.resumeEditListener = options.dismissListener;
        this.pullBlackListener = options.pullBlackListener;

        this.legendEditListener = options.legendEditListener;
        this.legendRecordListener = options.legendRecordListener;

        // These state booleans pick label and icon variants in buildMenu, such as favorite versus
        // cancel favorite. buildMenu runs only from the constructor, so the sheet keeps the state
        // it was built with even after a listener changes it.
        this.blacklisted = options.showCanceledOnOutside;
        this.favorited = options.showMoreButton;
        this.followed = options.showMuteButton;
        this.canGag = options.footerVisible;
        this.circle = options.circle;
        this.isPublic = options.bottomVisible;
        this.blocked = options.topBarVisible;

        this.publicContent = options.highlight;
        this.ownerOnly = options.dark;
        this.recommended = options.favoriteTextVisible;
        this.style = options.styleType;
        this.window = options.window;
        this.postType = options.gravity;

        buildMenu();
    }

    /**
     * Runs once from the constructor; with a null activity it leaves shareDialog null, and the
     * menu can then never show.
     */
    private void buildMenu() {
        if (activity == null) return;

        // Used only to test whether WeChat is installed, which gates both WeChat items.
        WeChatLoginManager wechatManager = new WeChatLoginManager(activity);
        ActionDialogBuilder builder = new ActionDialogBuilder(activity);
        View headerView = View.inflate(activity, R.layout.layout_of_share_topic_dialog, null);
        // Every header action is routed to onTouch, which tells them apart by view id; visibility
        // is set separately below from the flags.
        headerView.findViewById(R.id.tv_black_list).setOnTouchListener(this);
        headerView.findViewById(R.id.tv_report).setOnTouchListener(this);
        headerView.findViewById(R.id.tv_push_tv).setOnTouchListener(this);
        headerView.findViewById(R.id.tv_gag_user).setOnTouchListener(this);
        headerView.findViewById(R.id.tv_edit).setOnTouchListener(this);
        headerView.findViewById(R.id.tv_delete).setOnTouchListener(this);
        headerView.findViewById(R.id.tv_set_status).setOnTouchListener(this);
        headerView.findViewById(R.id.tv_shield).setOnTouchListener(this);
        headerView.findViewById(R.id.tv_service).setOnTouchListener(this);
        headerView.findViewById(R.id.tv_recommend).setOnTouchListener(this);
        headerView.findViewById(R.id.tv_visit_circle).setOnTouchListener(this);
        headerView.findViewById(R.id.tv_power).setOnTouchListener(this);
        headerView.findViewById(R.id.tv_history_snapshot).setOnTouchListener(this);
        ((TextView) headerView.findViewById(R.id.tv_gag_user)).setText(canGag ? R.string.dialog_gag
                : R.string.dialog_cancel_gag);
        ((TextView) headerView.findViewById(R.id.tv_recommend)).setText(recommended ? R.string.cancel_recommend
                : R.string.recommend);
        ((TextView) headerView.findViewById(R.id.tv_set_status)).setText(isPublic ? R.string.set_as_secret
                : R.string.set_as_public);
        ((TextView) headerView.findViewById(R.id.tv_shield)).setText(blocked ? R.string.resume_cancel_block_t
                : R.string.shield);
        // The labels set just above name what a touch will do given the state booleans; for
        // example, recommended true shows cancel recommend and isPublic true offers set as secret.
        builder.setHeaderView(headerView);
        builder.setUseLinearHolder(true);
        // infos collects share targets and actionInfos the other actions; they are passed in two
        // addItems calls, share targets first.
        List<DownloadItem> infos = new ArrayList<>();
        List<DownloadItem> actionInfos = new ArrayList<>();

        if (hasFlag(0x20L)) {
            headerView.findViewById(R.id.tv_history_snapshot).setVisibility(View.VISIBLE);
        }

        if (hasFlag(0x4000L)) {
            headerView.findViewById(R.id.tv_edit).setVisibility(View.VISIBLE);
        }
        if (hasFlag(0x2000000L)) {
            headerView.findViewById(R.id.tv_power).setVisibility(View.VISIBLE);
        }
        if (hasFlag(0x2000L)) {
            headerView.findViewById(R.id.tv_gag_user).setVisibility(View.VISIBLE);
        }
        if (hasFlag(0x800L)) {
            headerView.findViewById(R.id.tv_report).setVisibility(View.VISIBLE);
        }
        if (hasFlag(0x10000L)) {
            headerView.findViewById(R.id.tv_shield).setVisibility(View.VISIBLE);
        }
        if (hasFlag(0x400000L)) {
            headerView.findViewById(R.id.tv_service).setVisibility(View.VISIBLE);
        }
        if (hasFlag(0x20000L)) {
            headerView.findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
        }
        if (hasFlag(0x1000000L)) {
            headerView.findViewById(R.id.tv_visit_circle).setVisibility(View.VISIBLE);
        }
        if (hasFlag(0x800000L)) {
            headerView.findViewById(R.id.tv_recommend).setVisibility(View.VISIBLE);
        }
        if (hasFlag(0x200000L)) {
            headerView.findViewById(R.id.tv_set_status).setVisibility(View.VISIBLE);
        }
        // Push to TV also needs a logged-in account, so clearing 0x400 or having no account both
        // keep it hidden.
        if (hasFlag(0x400L) && DiskApplication.getInstance().getAccount() != null) {
            headerView.findViewById(R.id.tv_push_tv).setVisibility(View.VISIBLE);
        }
        if (hasFlag(0x200L)) {
            headerView.findViewById(R.id.tv_black_list).setVisibility(View.VISIBLE);
        }
        // Each share target needs its bit and, where an app is involved, that app installed.
        if (hasFlag(0x1L) && wechatManager.isWeChatInstalled()) {
            String text = activity.getString(R.string.circle_weixin_friend);
            infos.add(new DownloadItem(R.string.circle_weixin_friend, R.mipmap.share_wechat, text));
        }
        // Style 16 suppresses moments even when the default bit is set and WeChat is present.
        if (style != 16
                && hasFlag(0x2L)
                && wechatManager.isWeChatInstalled()) {
            String text = activity.getString(R.string.circle_weixin_friend_circle);
            infos.add(new DownloadItem(R.string.circle_weixin_friend_circle, R.mipmap.share_moment, text));
        }
        if (hasFlag(0x4L) && AppConfigManager.getInstance().isQqInstalled(activity)) {
            String text = activity.getString(R.string.home_more_qq_friend);
            infos.add(new DownloadItem(R.string.home_more_qq_friend, R.mipmap.share_qq, text));
        }
        // The SMS item depends only on style 17, not on any flag.
        if (style == 17) {
            String text = activity.getString(R.string.home_more_sms_share);
            infos.add(new DownloadItem(R.string.home_more_sms_share, R.drawable.login_message, text));
        }

        // Label, icon and text all flip together on favorited; onMenuItemClick sends both ids to
        // starListener, so each id needs its case there.
        if (hasFlag(0x80000L)) {
            int titleStringResId = !favorited ? R.string.favorite : R.string.cancel_favorate_success;
            int iconResId = !favorited ? R.mipmap.share_star : R.mipmap.share_quxiaostar;
            String text = activity.getString(!favorited ? R.string.favorite : R.string.cancel_favorate_success);
            actionInfos.add(new DownloadItem(titleStringResId, iconResId, text));
        }
        // Style 10 uses company subscription wording. All four possible follow labels end at
        // followListener.onFollow, which receives no state, so the listener decides whether this
        // is follow or unfollow.
        if (hasFlag(0x40000L)) {
            if (style == 10) {
                int titleStringResId = !followed ? R.string.job_subscribe_company
                        : R.string.job_unsubscribe_company;
                int iconResId = !followed ? R.mipmap.share_follow : R.mipmap.share_quxiaofollow;
                String text = activity.getString(!followed ? R.string.job_subscribe_company
                        : R.string.job_unsubscribe_company);
                actionInfos.add(new DownloadItem(titleStringResId, iconResId, text));
            } else {
                int titleStringResId = !followed ? R.string.home_share_star : R.string.home_cancel_star;
                int iconResId = !followed ? R.mipmap.share_follow : R.mipmap.share_quxiaofollow;
                String text = activity.getString(!followed ? R.string.home_share_star : R.string.home_cancel_star);
                actionInfos.add(new DownloadItem(titleStringResId, iconResId, text));
            }
        }
        if (hasFlag(0x10L) && AppUtils.isCloudOfficeInstalled(activity)) {
            String text = activity.getString(R.string.home_topic_share_115_plus_member);
            actionInfos.add(new DownloadItem(R.string.home_topic_share_115_plus_member, R.mipmap.share_chat, text));
        }
        // Any one of four bits (0x8, 0x1000, 0x100000, 0x4000000) adds the forward item.
        if (hasFlag(0x8L) || hasFlag(0x1000L)
                || hasFlag(0x100000L) || hasFlag(0x4000000L)) {
            String text = activity.getString(R.string.home_world);
            actionInfos.add(new DownloadItem(R.string.share_to_jianghu, R.mipmap.share_chuanshuo, text));
        }
        if (hasFlag(0x8000000L)) {
            String text = activity.getString(R.string.resume_edit);
            actionInfos.add(new DownloadItem(R.string.resume_edit, R.mipmap.share_resume_edit, text));
        }

        if (hasFlag(0x10000000L)) {
            String text = activity.getString(R.string.resume_remark);
            actionInfos.add(new DownloadItem(R.string.resume_remark, R.mipmap.share_rename, text));
        }

        if (hasFlag(0x20000000L)) {
            String text = activity.getString(R.string.resume_explode);
            actionInfos.add(new DownloadItem(R.string.resume_explode, R.mipmap.share_pdf, text));
        }


        if (hasFlag(0x40000000L)) {
            String text = activity.getString(R.string.resume_setting);
            actionInfos.add(new DownloadItem(R.string.resume_setting, R.mipmap.share_permission, text));
        }

        if (hasFlag(0x40L)) {
            String text = activity.getString(R.string.home_topic_share_cloud_collect);
            actionInfos.add(new DownloadItem(R.string.home_topic_share_cloud_collect, R.mipmap.qq_friend, text));
        }


        // Copy link is hidden for style 16, as moments is.
        if (style != 16 && hasFlag(0x100L)) {
            String text = activity.getString(R.string.circle_copy_url);
            actionInfos.add(new DownloadItem(R.string.circle_copy_url, R.mipmap.share_copy_link, text));
        }
        if (hasFlag(0x80L)) {
            String text = activity.getString(R.string.home_more_system_share);
            actionInfos.add(new DownloadItem(R.string.home_more_system_share, R.mipmap.share_system, text));
        }

        // The blacklisted state picks between the silent and cancel black ids; both reach
        // pullBlackListener after a network check.
        if (hasFlag(0x80000000L)) {
            int titleStringResId = blacklisted ? R.string.cancel_black : R.string.silent;
            int iconResId = blacklisted ? R.mipmap.share_quxiaolahei : R.mipmap.share_lahei;
            String text = activity.getString(blacklisted ? R.string.cancel_black : R.string.silent);
            actionInfos.add(new DownloadItem(titleStringResId, iconResId, text));
        }
        if (hasFlag(0x8000L)) {
            String text = activity.getString(R.string.home_more_browser_open);
            actionInfos.add(new DownloadItem(R.string.home_more_browser_open, R.mipmap.share_safari, text));
        }
        if (hasFlag(0x400000000L)) {
            String text = activity.getString(R.string.menu_more_refresh);
            actionInfos.add(new DownloadItem(R.string.menu_more_refresh, R.mipmap.icon_refresh, text));
        }
        if (hasFlag(0x200000000L)) {
            String text = activity.getString(R.string.edit);
            actionInfos.add(new DownloadItem(R.string.edit, R.mipmap.share_resume_edit, text));
        }
        if (hasFlag(0x100000000L)) {
            String text = activity.getString(R.string.life_legend_edited_show);
            actionInfos.add(new DownloadItem(R.string.life_legend_edited_show, R.mipmap.share_resume_edit, text));
        }


        builder.setWindow(window);
        // An empty share list is skipped, but the action list is added even when it is empty.
        if (infos.size() > 0) {
            builder.addItems(infos);
        }

        builder.addItems(actionInfos);
        builder.setBackgroundColor(R.color.home_more_holder_bg_color1);
        shareDialog = builder.build();
        // Each click is forwarded with its key id; onMenuItemClick reports it handled and hides
        // the sheet itself.
        shareDialog.setItemClickListener((shareItem, keyResId, item) -> onMenuItemClick(shareItem, keyResId, item));
    }

    /**
     * Returns true on every path, and the blocked path, the offline early returns and the normal
     * end each call hideMenu before returning.
     */
    private boolean onMenuItemClick(final com.orhanobut.dialogplus.DialogPlus item, int keyResId, DownloadItem downloadItem) {
        // A blocked share or copy shows its toast inside checkItemPermission, then the sheet
        // closes without acting.
        if (checkItemPermission(keyResId)) {
            hideMenu();
            return true;
        }

        // The two fallbacks run in opposite order: title prefers authorName then authorUid, desc
        // prefers authorUid then authorName, and both end at shareUrl. With authorName "A" and
        // authorUid "", both give "A"; with both empty, both give shareUrl.
        String title = TextUtils.isEmpty(authorName) ? (TextUtils.isEmpty(authorUid) ? shareUrl : authorUid)
                : authorName;
        String desc = TextUtils.isEmpty(authorUid) ? (TextUtils.isEmpty(authorName) ? shareUrl : authorName)
                : authorUid;

        String displayTitle = title;
        // When options.dismissed is set, both strings are wrapped in the home_person_main_page
        // format. title itself stays unwrapped for the system share fallback; only displayTitle
        // changes.
        if (options.dismissed) {
            displayTitle = activity.getString(R.string.home_person_main_page, title);
        }
        if (options.dismissed) {
            desc = activity.getString(R.string.home_person_main_page, desc);
        }
        // Mini program mode needs all three: non-empty shareDesc, non-empty shareTitle and a
        // thumbnail.
        boolean miniProgram = !TextUtils.isEmpty(shareDesc) && !TextUtils.isEmpty(shareTitle)
                && thumbnail != null;

        switch (keyResId) {
            case R.string.circle_weixin_friend:
                // In mini program mode, the WeChat friend share passes shareUrl, shareTitle, an
                // empty string, the thumbnail and shareDesc, and skips the plain link share.
                if (miniProgram) {
                    new WxShareHelper(activity).shareMiniProgram(activity, shareUrl, shareTitle, "",
                            thumbnail, shareDesc);
                    break;
                }
                CircleUtils.shareToAppWithExtra(activity, authorUid, shareUrl, shareContent, authorName, 0);
                break;
            case R.string.circle_weixin_friend_circle:
                // Gravities 9 to 13 share to moments under authorUid; every other value uses
                // displayTitle, which may carry the main page wrapper.
                if (options.gravity != 9 && options.gravity != 10 && options.gravity != 11
                        && options.gravity != 12 && options.gravity != 13) {
                    CircleUtils.shareToApp(activity, displayTitle, shareUrl, shareContent, 1);
                } else {
                    CircleUtils.shareToApp(activity, authorUid, shareUrl, shareContent, 1);
                }
                break;
            case R.string.circle_copy_url:
                // With an empty shareUrl, copy link does nothing beyond closing the sheet.
                if (!TextUtils.isEmpty(shareUrl)) {
                    String content = shareUrl;
                    Uri uri = Uri.parse(shareUrl);
                    if (uri.isHierarchical()) {
                        String tag = uri.getQueryParameter("tag_name");
                        if (!TextUtils.isEmpty(tag)) {
                            // keep only the tag_name query parameter
                            Uri.Builder builder = uri.buildUpon().clearQuery();
                            builder.appendQueryParameter("tag_name", tag);
                            // Assigning the field rather than a local keeps the trimmed URL for
                            // every later action of this menu.
                            shareUrl = builder.build().toString();
                        }
                        content = shareUrl + "\n" + desc;
                    }
                    // Mini program mode copies through the link helper; otherwise style 17
                    // replaces the text with the invite message built from the user name and URL.
                    if (miniProgram) {
                        CircleUtils.copyLinkToClipboard(activity, content);
                    } else {
                        if (options.styleType == 17) {
                            content = activity.getString(R.string.invite_friends_copy_url, AccountManager2.getUserName(), shareUrl);
                        }
                        CircleUtils.copyTextToClipboard(activity, content);
                    }
                }
                break;
            case R.string.home_more_qq_friend: {
                // The default QQ summary formats desc and shareUrl; style 17 and gravities 12 and
                // 13 use authorName instead.
                String value = activity.getString(R.string.circle_topic_share_format, desc, shareUrl);
                if (options.styleType == 17 || options.gravity == 13 || options.gravity == 12) {
                    value = authorName;
                }
                AppConfigManager.getInstance().shareToQq(activity, desc, shareUrl, value,
                        shareContent);
                break;
            }
            case R.string.home_more_sms_share: {
                String value = activity.getString(R.string.invite_friends_copy_url, AccountManager2.getUserName(), shareUrl);
                CommonUtils.sendSms(activity, value);
                break;
            }
            case R.string.share_to_jianghu:
            case R.string.home_legend:
                // Both forward ids land here; a deleted topic only gets a toast, otherwise
                // openPostEditor picks the share form.
                if (topicDeleted) {
                    ToastUtils.showResource(activity, R.string.home_topic_deleted, 2);
                } else {
                    openPostEditor();
                }
                break;
            case R.string.home_topic_share_115_plus_member:
                // Gravities 2 and 9 to 13 send the link with a picture, using authorUid and
                // authorName; all other gravities send displayTitle.
                if (options.gravity == 9 || options.gravity == 10 || options.gravity == 12
                        || options.gravity == 11 || options.gravity == 2 || options.gravity == 13) {
                    AppUtils.shareLinkWithPicToOffice(activity, authorUid, authorName, shareContent,
                            shareUrl, style);
                } else {
                    AppUtils.shareLinkToOffice(activity, displayTitle, shareContent, shareUrl, style);
                }
                break;
            case R.string.home_topic_share_115_plus_news:
                AppUtils.shareTextToOffice(activity, shareUrl);
                break;
            case R.string.home_more_system_share:
                // Three tiers. If secondaryId, shareContent and authorName are all present, the
                // full app share runs. Otherwise, if shareContent and shareUrl are present, the
                // chooser runs. Otherwise the formatted text share runs, with style 17 replacing
                // title by the invite text. Bit 0x1000 is passed to the last two.
                if (!TextUtils.isEmpty(secondaryId) && !TextUtils.isEmpty(shareContent) && !TextUtils.isEmpty(authorName)) {
                    CommonUtils.shareToApps(activity, desc, authorName, shareUrl, secondaryId, shareContent);
                } else {
                    if (!TextUtils.isEmpty(shareContent) && !TextUtils.isEmpty(shareUrl)) {
                        CommonUtils.shareWithChooser(activity, desc, authorName, shareUrl, shareContent, hasFlag(0x1000L));
                    } else {
                        if (options.styleType == 17) {
                            title = activity.getString(R.string.invite_friends_system_share, AccountManager2.getUserName());
                        }
                        CircleUtils.shareWithFormat(activity, title, desc, shareUrl, hasFlag(0x1000L));
                    }
                }
                break;
            case R.string.favorite:
                if (starListener != null) {
                    starListener.onStar();
                }
                break;
            case R.string.home_share_star:
                if (followListener != null) {
                    followListener.onFollow();
                }
                break;
            case R.string.job_subscribe_company:
                if (followListener != null) {
                    followListener.onFollow();
                }
                break;
            case R.string.job_unsubscribe_company:
                if (followListener != null) {
                    followListener.onFollow();
                }
                break;
            case R.string.life_legend_edited_show:
                // Items that need the server check connectivity first; when offline they toast,
                // close the sheet and return before any listener or activity runs.
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    ToastUtils.showNetworkError(activity);
                    hideMenu();
                    return true;
                }

                // Optional.ofNullable skips the call when no listener was supplied, the same way
                // the explicit null checks do elsewhere.
                com.annimon.stream.Optional.ofNullable(legendRecordListener).ifPresent(OnLegendRecordListener::onLegendRecord);
                break;
            case R.string.edit:
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    ToastUtils.showNetworkError(activity);
                    hideMenu();
                    return true;
                }
                com.annimon.stream.Optional.ofNullable(legendEditListener).ifPresent(OnLegendEditListener::onLegendEdit);
                break;
            case R.string.home_cancel_star:
                if (followListener != null) {
                    followListener.onFollow();
                }
                break;
            case R.string.home_more_browser_open:
                CommonUtils.openInBrowser(activity, shareUrl);
                break;
            case R.string.menu_more_refresh:
                reloadPage();
                break;
            case R.string.silent:
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    ToastUtils.showNetworkError(activity);
                    hideMenu();
                    return true;
                }
                if (pullBlackListener != null) {
                    pullBlackListener.onPullBlackClick();
                }
                break;
            case R.string.cancel_black:
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    ToastUtils.showNetworkError(activity);
                    hideMenu();
                    return true;
                }
                if (pullBlackListener != null) {
                    pullBlackListener.onPullBlackClick();
                }
                break;
            case R.string.cancel_favorate_success:
                if (starListener != null) {
                    starListener.onStar();
                }
                break;

            case R.string.resume_edit:
                if (resumeEditListener != null) {
                    resumeEditListener.onResumeEditClick();
                }
                break;

            case R.string.resume_remark:
                if (resumeRemarkListener != null) {
                    resumeRemarkListener.onResumeRemarkClick();
                }
                break;

            case R.string.resume_explode:
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    ToastUtils.showNetworkError(activity);
                    hideMenu();
                    return true;
                }
                // The PDF name is fileName plus ".pdf"; string concatenation turns a null fileName
                // into "null.pdf".
                PreviewResumePdfActivity.launch(activity, fileName + ".pdf", resumeId);
                break;

            case R.string.resume_setting:
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    ToastUtils.showNetworkError(activity);
                    hideMenu();
                    return true;
                }
                CloudResumeSettingActivity.launch(activity, resumeId);
                break;
            default:
                break;
        }

        hideMenu();
        return true;
    }

    /**
     * True only if every bit of flag is set; callers pass single bits, so this is a plain bit
     * test. For example, flags 0x11 and flag 0x10 give true.
     */
    private boolean hasFlag(long flag) {
        return (flags & flag) == flag;
    }

    /**
     * False when buildMenu never created the dialog.
     */
    public boolean isMenuShowing() {
        return shareDialog != null && shareDialog.isShowing();
    }

    /**
     * A second call while the sheet is showing is ignored, and with no dialog nothing happens.
     */
    public void showMenu() {
        if (shareDialog != null && !shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    /**
     * Calls made after the sheet is already dismissed do nothing.
     */
    public void hideMenu() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    /** Reloads the web page of the screen the menu is shown over (its view R.id.web_view). */
    private void reloadPage() {
        View page = activity.findViewById(R.id.web_view);
        // The instanceof test also covers a missing view, because findViewById then returns null
        // and null is never an instance.
        if (page instanceof WebView) {
            ((WebView) page).reload();
        }
    }

    /**
     * Used only by the push to TV header action, with shareUrl as the text.
     */
    private void copyText(String text) {
        DiskFileUtils.showPushUrlDialog(activity, text, null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on ACTION_UP, so a press runs its action once, on release; other events return
        // false and are left to the view.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }

        // Ids are those registered in buildMenu; any other view falls to default and just closes
        // the sheet.
        switch (v.getId()) {
            case R.id.tv_report:
                // Report routing in priority order: job report, cloud resume report, user report
                // when there is a userId but no secondaryId, topic report when topicId and
                // topicKey are both set, and otherwise the generic report with userId, secondaryId
                // and postType.
                if (jobReport) {
                    JobReportActivity.launch(activity, resumeId, postType);
                } else if (cloudResume) {
                    CloudResumeReportActivity.launch(activity, userId, resumeId);
                } else if (TextUtils.isEmpty(secondaryId) && !TextUtils.isEmpty(userId)) {
                    HomeReportActivity.launchFromUser(activity, userId);
                } else {
                    if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(topicKey)) {
                        TopicReportActivity.launch(activity, topicId, topicKey);
                    } else {
                        HomeReportActivity.launch(activity, userId, secondaryId, postType);
                    }
                }
                break;
            case R.id.tv_black_list:
                if (resumeBlackListener != null) {
                    resumeBlackListener.onResumeBlackClick();
                }
                break;
            case R.id.tv_visit_circle:
                if (visitHomeListener != null) {
                    visitHomeListener.onClickVisitHome();
                }
                break;

            case R.id.tv_recommend:
                if (recommendListener != null) {
                    recommendListener.onClickRecommend();
                }
                break;

            case R.id.tv_set_status:
                if (setStatusListener != null) {
                    setStatusListener.onSetStatus();
                }
                break;

            case R.id.tv_delete:
                if (deleteListener != null) {
                    deleteListener.onDelete();
                }
                break;

            case R.id.tv_shield:
                if (shieldListener != null) {
                    shieldListener.onShield();
                }
                break;

            case R.id.tv_service:
                if (serviceListener != null) {
                    serviceListener.onService();
                }
                break;

            case R.id.tv_edit:
                if (editClickListener != null) {
                    editClickListener.onClickEdit();
                }
                break;

            case R.id.tv_push_tv:
                copyText(shareUrl);
                break;

            case R.id.tv_power:
                if (actionListener != null) {
                    actionListener.onAction();
                }
                break;

            case R.id.tv_gag_user:
                if (gagUserListener != null) {
                    gagUserListener.onGagUser();
                }
                break;

            case R.id.tv_history_snapshot:
                // Same offline handling as the menu items: toast, close the sheet, and skip the
                // snapshot screen.
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    ToastUtils.showNetworkError(activity);
                    hideMenu();
                    return true;
                }
                ResumeHistorySnapshotActivity.launch(activity, resumeId);
                break;
            default:
                break;
        }
        // Returns false even after handling, so the touch is not reported as consumed.
        hideMenu();
        return false;
    }

    // shows a toast and returns true when the item may not be used for this content
    private boolean checkItemPermission(int resId) {
        switch (resId) {
            case R.string.circle_weixin_friend:
            case R.string.circle_weixin_friend_circle:
            case R.string.share_to_jianghu:
            case R.string.home_legend:
            case R.string.home_more_qq_friend:
            case R.string.home_topic_share_115_plus_member:
                if (!canForwardOrShare()) {
                    ToastUtils.showResource(activity, R.string.home_cannot_forward, 3);
                    return true;
                }
                break;
            case R.string.circle_copy_url:
                if (!canForwardOrShare()) {
                    ToastUtils.showResource(activity, R.string.home_cannot_copy, 3);
                    return true;
                }
                break;
            case R.string.home_more_system_share:
                if (!canForwardOrShare()) {
                    ToastUtils.showResource(activity, R.string.home_cannot_share, 3);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }


    /**
     * Branches are tested in order, so bit 0x1000 wins over 0x100000 and both win over postType;
     * only the last branch, with topicId and topicKey set, waits for the server.
     */
    private void openPostEditor() {
        if (hasFlag(0x1000L)) {
            new ShareIntentBuilder(activity).setImageUrl(shareContent).setContent(authorName)
                    .setUserId(userId).setTargetClass(HomePostActivity.class)
                    .launch();
        } else if (hasFlag(0x100000L)) {
            // Adds "#" between the URL and the name unless the URL already ends with it, so "u#"
            // plus "n" gives "u#n". A null shareUrl counts as empty.
            new ShareIntentBuilder(activity)
                    .setShareText((shareUrl == null ? "" : shareUrl) + (shareUrl != null && shareUrl.endsWith("#") ? "" : "#") + authorName)
                    .setTargetClass(HomePostActivity.class)
                    .launch();
        } else if (postType == 10 || hasFlag(0x4000000L)) {
            // The rich form needs shareContent, shareUrl and authorUid; if any is missing, it
            // falls back to a text-only share joined with "#" as above, with a null or empty
            // authorName treated as empty.
            if (!TextUtils.isEmpty(shareContent) && !TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty
                    (authorUid)) {
                new ShareIntentBuilder(activity)
                        .setShareMainUrl(shareUrl)
                        .setTitle(authorUid)
                        .setContent(authorUid)
                        .setImageUrl(shareContent)
                        .setFromCircle(true)
                        .setTargetClass(HomePostActivity.class)
                        .launch();
            } else {
                new ShareIntentBuilder(activity)
                        .setShareText((shareUrl == null ? "" : shareUrl) + (shareUrl != null && shareUrl.endsWith("#") ? "" : "#") + (TextUtils.isEmpty(authorName) ? "" : authorName))
                        .setShareOnlyText(true)
                        .setTargetClass(HomePostActivity.class)
                        .launch();
            }
        } else if (postType == 9 || postType == 11 || postType == 12) {
            // Post types 9, 11 and 12 use authorUid as the title and authorUid (or authorName when
            // it is empty) as the content, marked as coming from job and circle.
            new ShareIntentBuilder(activity)
                    .setShareMainUrl(shareUrl)
                    .setContent(TextUtils.isEmpty(authorUid) ? authorName : authorUid)
                    .setTitle(authorUid)
                    .setFromJob(true)
                    .setImageUrl(shareContent)
                    .setFromCircle(true)
                    .setTargetClass(HomePostActivity.class)
                    .launch();
        } else {
            // With a topic id and key, the editor opens only after the check in loadLegendThenOpen
            // succeeds.
            if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(topicKey)) {
                loadLegendThenOpen();
            } else {
                // For postType 13 the URL and title are included; for other types both are empty
                // strings, and the post is identified by secondaryId as tid.
                new ShareIntentBuilder(activity)
                        .setShareMainUrl(postType == 13 ? shareUrl : "")
                        .setTitle(postType == 13 ? TextUtils.isEmpty(authorUid) ? authorName : authorUid : "")
                        .setTid(secondaryId)
                        .setContent(TextUtils.isEmpty(authorUid) ? authorName : authorUid)
                        .setImageUrl(shareContent)
                        .setTargetClass(HomePostActivity.class)
                        .launch();
            }
        }
    }

    /**
     * Shows the loading dialog, then observes the check on the main thread so that onLegendLoaded
     * and onLegendLoadError can touch views. Each callback dismisses the dialog only while the
     * activity is alive.
     */
    private void loadLegendThenOpen() {
        showLoadingDefault();
        LegendApi.loadCheckCreate(activity, false)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onLegendLoaded, this::onLegendLoadError);
    }

    /**
     * Does nothing when the activity is gone or finishing, which also leaves the loading dialog
     * untouched.
     */
    private void onLegendLoaded(SimpleFlagModel result) {
        if (activity != null && !activity.isFinishing()) {
            if (result.isState()) {
                String title = TextUtils.isEmpty(authorName) ? (TextUtils.isEmpty(authorUid) ? shareUrl
                        : authorUid)
                        : authorName;
                String desc = TextUtils.isEmpty(authorUid) ? (TextUtils.isEmpty(authorName) ? shareUrl
                        : authorName)
                        : authorUid;
                // Title and content are crossed here: desc, which prefers authorUid, becomes the
                // title, and title, which prefers authorName, becomes the content.
                new ShareIntentBuilder(activity)
                        .setShareMainUrl(shareUrl)
                        .setTitle(desc)
                        .setContent(title)
                        .setImageUrl(shareContent)
                        .setFromCircle(true)
                        .setTargetClass(HomePostActivity.class)
                        .launch();
            } else {
                // A false state hands the result to VipDialogs.handleError instead of opening the
                // editor.
                VipDialogs.handleError(activity, result);
            }

            dismissLoading();
        }

    }

    private void onLegendLoadError(Throwable e) {
        if (activity != null && !activity.isFinishing()) {
            // Errors are only logged; the user just sees the loading dialog close.
            com.common.log.Logger.e("RxError:" + e.getMessage());

            dismissLoading();
        }
    }

    /**
     * Allowed when neither publicContent nor ownerOnly is set. With ownerOnly, allowed only for
     * the owner userId or when SettingsSwitch is enabled. publicContent without ownerOnly always
     * blocks. For example, ownerOnly true, another user and the switch off gives false.
     */
    private boolean canForwardOrShare() {
        return !(publicContent || ownerOnly)
                || (ownerOnly && (AccountManager2.isCurrentUser(userId) || SettingsSwitch.getInstance().isEnabled()));
    }

    /**
     * Casts activity to FragmentActivity; any exception, including a failed cast, is caught and
     * printed, so the call never throws and the dialog may simply not appear.
     */
    public void showLoading(String message, boolean cancelable, boolean canceledOnTouchOutSide) {

        try {
            ensureLoadingDialog(cancelable, canceledOnTouchOutSide);
            // A null or empty message keeps the dialog's current text.
            if (!TextUtils.isEmpty(message))
                loadingDialog.setProgressText(message);
            // Showing only when the dialog is not already showing lets repeated calls reuse the
            // visible dialog.
            if (!loadingDialog.isShowingInActivity((FragmentActivity) activity))
                loadingDialog.showInActivity((FragmentActivity) activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The arguments matter only when a new dialog is built and are ignored while one exists.
     * cancelable maps to setAllCancelable and canceledOnTouchOutside to setBackCancelable, while
     * setCancelable is always true.
     */
    private void ensureLoadingDialog(boolean cancelable, boolean canceledOnTouchOutside) {
        if (loadingDialog == null) {
            LoadDialogBuilder builder = new LoadDialogBuilder(this);
            loadingDialog = builder.setStyle(2).setCancelable(true)
                    .setFullScreen(false).setAllCancelable(cancelable)
                    .setBackCancelable(canceledOnTouchOutside).build();
        }
    }

    /**
     * Nulls the field only after dismissing a visible dialog, so a dialog that was built but is
     * not showing is kept for reuse.
     */
    public void dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowingInActivity((FragmentActivity) activity)) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Default loading with no message and both cancel options true; this is what
     * loadLegendThenOpen uses.
     */
    public void showLoadingDefault() {
        showLoading(null, true, true);
    }
}
