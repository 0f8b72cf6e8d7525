/*
 * Builds and runs a bottom share sheet for one file share. showWithExpired inflates a header
 * showing the file's icon, name, size and time, an extraction-code switch and expiry radio
 * buttons, then shows a grid dialog of share channels. Each user action checks connectivity and
 * calls SharePresenterImpl, and the forwarder callbacks built in initPresenter update the header
 * or, on a successful ReceiveCodeModel event, run shareToChannel with the channel saved by the
 * last tap. The tvEdit tag, "open" or null, holds the switch state these paths share. Static
 * helpers render up to three files into a square bitmap and route share error codes.
 */
package com.main.disk.file.file.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppConfigManager;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonDialog;
import com.main.common.utils.CommonDialogBuilder;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.VipDialogBuilder;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.UrlUtils2;
import com.main.common.utils.WebViewUtils;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.disk.file.file.activity.FileQRCodeActivity;
import com.main.disk.file.file.event.DirectoryNameEvent;
import com.main.disk.file.file.event.FileNameEvent;
import com.main.disk.file.file.event.PairEvent;
import com.main.disk.file.file.model.FileSendModel;
import com.main.disk.file.file.model.ReceiveCodeModel;
import com.main.disk.file.file.model.StringMapModel;
import com.main.disk.file.file.presenter.SharePresenterImpl;
import com.main.disk.file.file.presenter.ShareRepository;
import com.main.disk.file.file.view2.FileTransferForwarder;
import com.main.disk.video.VideoVitamioPlayActivity;
import com.main.world.circle.format.CircleUtils;
import com.oblefen.androidclient.yywHome.activity.HomePostActivity;
import com.main.world.legend.activity.ShareIntentBuilder;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.adapter.FileShareAdapter;
import com.oblefen.androidclient.database.DownloadItem;
import com.oblefen.androidclient.domain.RemoteFile;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.wxapi.WxShareHelper;

import androidwheelview.dusunboy.github.com.library.d.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Instances hold per-show state. Every field below is set by showWithExpired, so the other
 * instance methods assume it has run first, and the ButterKnife fields stay null until the header
 * is bound.
 */
public class FileShareUtils {

    /**
     * The Activity passed to showWithExpired; shareToChannel casts it back to Activity for the
     * mini-program and circle branches.
     */
    Context context;
    CommonDialog sharePopup;
    private List<RemoteFile> previewFiles;
    /**
     * These are filled from differently named getters: shareLink from getShareUrl, shareCode from
     * getThumbUrl, fileUrl from getCommandCode, fileId from getShareCode, ownerName from
     * getShareTitle and fileSize from getFormattedSize. The channel branches read them under these
     * field names.
     */
    private String fileUrl, shareLink, fileId, shareCode, ownerName, fileSize;
    @BindView(R.id.file_icon)
    RoundedImageView fileIcon;
    @BindView(R.id.file_icon_frame)
    FrameLayout fileIconFrame;
    @BindView(R.id.filename)
    TextView filename;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.video_ico_text)
    TextView videoIcoText;
    @BindView(R.id.rl_1)
    RelativeLayout rl1;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.ll_3)
    LinearLayout ll3;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.ll_5)
    LinearLayout ll5;
    @BindView(R.id.iv_pop_tip)
    ImageView ivPopTip;
    @BindView(R.id.tv_pop_tip)
    TextView tvPopTip;
    @BindView(R.id.ll_6)
    LinearLayout ll6;
    @BindView(R.id.rg_expire)
    RadioGroup rgExpire;
    @BindView(R.id.tv_expire_date)
    TextView tvExpireDate;
    @BindView(R.id.ll_expiration)
    LinearLayout llExpiration;

    /**
     * Holds the position from the last grid tap, so the later success callback can pick the branch
     * in shareToChannel.
     */
    private int shareChannel;
    private SharePresenterImpl presenter;
    FileSendModel sendModel;
    /**
     * Set on each show. When it is true and the model reports the share expired, the time row
     * shows the expired text and the expiry radios are replaced by a plain duration label.
     */
    private boolean isExpired;

    /**
     * Shows the sheet with isExpired false, so the expiry radios are always built.
     */
    public void show(Activity activity, FileSendModel fileSendModel) {
        showWithExpired(activity, fileSendModel, false);
    }

    /**
     * A null model, a null file list or an empty list returns before any field changes, so the
     * previous show's state stays. The presenter is created before the header is bound, and the
     * dialog is built before the click listeners are attached.
     */
    public void showWithExpired(Activity activity, FileSendModel fileSendModel, boolean isExpired) {
        if (fileSendModel == null || fileSendModel.getRemoteFileList() == null || fileSendModel.getRemoteFileList().size() == 0) {
            return;
        }

        this.isExpired = isExpired;
        context = activity;
        this.sendModel = fileSendModel;
        initPresenter();
        // 预览文件最多取前3个
        previewFiles = limitPreviewFiles(sendModel.getRemoteFileList());
        shareLink = fileSendModel.getShareUrl();
        shareCode = fileSendModel.getThumbUrl();

        fileUrl = fileSendModel.getCommandCode();
        fileId = fileSendModel.getShareCode();
        ownerName = fileSendModel.getShareTitle();
        fileSize = sendModel.getFormattedSize();
        final View headerView = LayoutInflater.from(activity).inflate(R.layout.layout_of_file_share_code, null);
        ButterKnife.bind(this, headerView);

        // Both conditions must hold, so an expired model shown through show() still gets its
        // normal time string.
        tvTime.setText(isExpired && sendModel.isShareExpired() ? activity.getString(R.string.file_share_expired) : sendModel.getTimeStr());
        filename.setText(sendModel.getShareTitle());
        tvSize.setText(sendModel.getFormattedSize());
        // When getBindReceiveCode() returns 1 the switch is hidden, so the code cannot be toggled
        // from this sheet.
        tvEdit.setVisibility(sendModel.getBindReceiveCode() == 1 ? View.GONE : View.VISIBLE);
        //过期后不能显示更新
        if (!isExpired) {
            setupExpireRadios();
        } else {
            tvExpireDate.setText(fileSendModel.getShareExDuration());
        }
        // Long-time shares hide the expiry row entirely, including any radios built above.
        if (sendModel.isLongTime()) {
            llExpiration.setVisibility(View.GONE);
        } else {
            llExpiration.setVisibility(View.VISIBLE);
        }
        // The code rows stay visible when the share is long-time, is not expired, or already has a
        // receive code; only an expired, limited share without a code hides ll5 and ll3.
        // showShareCode does nothing for an empty code, which leaves the switch off.
        if (sendModel.isLongTime() || !sendModel.isShareExpired() || !TextUtils.isEmpty(sendModel.getReceiveCode()))
            showShareCode(sendModel.getReceiveCode());
        else {
            ll5.setVisibility(View.GONE);
            ll3.setVisibility(View.GONE);
        }

        ImageLoader.loadUrl(activity, sendModel.getIconUrl(), fileIcon);
        showSharePopup(headerView);
        bindClickListeners();
    }

    /**
     * Rebuilds the radio group from the model's duration map. The first entry in iteration order
     * is created first but added last: for entries A, B and C the buttons get indexes 1, 2 and 3
     * and appear in the order B, C, A.
     */
    private void setupExpireRadios() {
        rgExpire.removeAllViews();
        // 第一个选项放到最后添加
        int i = 0;
        RadioButton rbDefault = null;
        for (Map.Entry<Integer, String> entry : sendModel.getShareDurationOptions().entrySet()) {
            // The pre-increment gives the first entry index 1, so the held-back default and the
            // other buttons get distinct indexes.
            if (++i > 1) {
                RadioButton rb = createExpireButton(i, entry);
                rgExpire.addView(rb);
            } else {
                rbDefault = createExpireButton(i, entry);
            }
        }

        // rbDefault is null only when the map is empty, and then the group stays empty.
        if (rbDefault != null)
            rgExpire.addView(rbDefault);
    }

    /**
     * The entry key is the duration sent to the presenter. The value is the label that is shown
     * and compared with the model's current duration label.
     */
    private RadioButton createExpireButton(int i, Map.Entry<Integer, String> entry) {
        Integer duration = entry.getKey();
        String expireTime = entry.getValue();
        RadioButton rb = (RadioButton) LayoutInflater.from(context).inflate(R.layout.layout_expire_radio_button, null);
        // The id is the index plus a fixed offset, so each button in the group gets a distinct id
        // and RadioGroup can uncheck the others.
        rb.setId(i + 2131299516);
        rb.setText(expireTime);
        // A long-time share checks the option keyed -1. Otherwise the option whose label equals
        // the current duration label is checked, and if no label matches, no button is checked.
        if (sendModel.isLongTime() && -1 == duration) {
            rb.setChecked(true);
        } else {
            rb.setChecked(expireTime.equals(sendModel.getShareExDuration()));
        }
        // The listener is attached after setChecked, so building the initial state sends no
        // update; only a later check by the user does.
        rb.setOnCheckedChangeListener((buttonView, isChecked) -> onExpireChecked(duration, buttonView, isChecked));
        return rb;
    }

    /**
     * Only the button that became checked acts; the one unchecked in the same change is ignored.
     */
    private void onExpireChecked(Integer i, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            updateExpire(i);
        }
    }

    /**
     * Builds the dialog with a five-column grid holder and the header above it. The first argument
     * of each addItem call uses the same numbers as the cases in shareToChannel.
     */
    private void showSharePopup(View headerView) {
        CommonDialogBuilder builder = new CommonDialogBuilder(context);
        GridHolder holder = new GridHolder(5);
        builder.setHolder(holder);
        builder.setHeaderView(headerView);
        //添加支持的单元
        builder.addItem(3, R.mipmap.share_wechat, R.string.home_more_wechat_friend);//微信好友
        builder.addItem(5, R.mipmap.share_moment, R.string.wx_share_friends);//朋友圈
        builder.addItem(4, R.mipmap.share_qq, R.string.home_more_qq_friend);//QQ
        builder.addItem(8, R.mipmap.share_message, R.string.mobile_message);//短信
        builder.addItem(6, R.mipmap.share_copylink, R.string.copy_link);//复制链接
        builder.addItem(7, R.mipmap.share_qrcode, R.string.share_to_qr);//二维码
        builder.addItem(11, R.mipmap.share_command, R.string.copy_command);//命令
        // The cancel-share item, numbered 10, is added only when the model allows deletion.
        if (sendModel.isShowDelete()) {
            builder.addItem(10, R.mipmap.more_ns, R.string.file_share_batch_opt_cancel_title);// 取消分享
        }
        builder.setAdapter(new FileShareAdapter(context, builder.items));
        sharePopup = builder.build();
        //将背景换成圆角的
        View view = holder.getInflatedView();
        view.setBackgroundResource(R.drawable.shape_fileshare_pop_bg);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(b_2.a(context, 13.0F), 0, b_2.a(context, 13.0F), b_2.a(context, 10.0F));
        view.setLayoutParams(layoutParams);
        sharePopup.setItemClickListener(this::onPopupItemClick);
        sharePopup.show();
        boolean isVideoPlayer = context instanceof VideoVitamioPlayActivity;
    }

    /**
     * When offline it shows the network error and stores nothing. Otherwise it saves position as
     * the channel and passes the share code and the current tvCode text (empty when no code is
     * shown) to updateShareStatus. The sharing itself runs later in shareToChannel, after a
     * successful ReceiveCodeModel event.
     */
    private boolean onPopupItemClick(DialogPlus shareItem, int position, DownloadItem downloadItem) {
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showNetworkError(context);
            return true;
        }
        shareChannel = position;
        String code = tvCode.getText().toString();
        presenter.updateShareStatus(sendModel.getShareCode(), code, position);
        return true;
    }

    private void bindClickListeners() {
        tvEdit.setOnClickListener(this::onEditClick);
        ivPopTip.setOnClickListener(this::onIconTipClick);
        tvPopTip.setOnClickListener(this::onTipClick);
    }

    /**
     * Passes true when the tag is empty (switch off) and false when it is "open". The switch view
     * is not flipped here but in the successful StringMapModel callback.
     */
    private void onEditClick(View view) {
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        String tag = (String) tvEdit.getTag();
        presenter.hideTransfer(sendModel.getShareCode(), TextUtils.isEmpty(tag));

    }

    /**
     * The icon and the text show the same tip, and in both cases it is anchored on the icon.
     */
    private void onIconTipClick(View view) {
        showTip(context, context.getString(R.string.file_share_code_tip), ivPopTip);
    }

    private void onTipClick(View view) {
        showTip(context, context.getString(R.string.file_share_code_tip), ivPopTip);
    }

    /**
     * rbClick is the map key of the checked option, sent as its decimal string; for example 7
     * becomes "7".
     */
    private void updateExpire(Integer rbClick) {
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        presenter.setShareDuration(sendModel.getShareCode(), String.valueOf(rbClick));
    }

    /**
     * Each callback acts only when the model's state is true. The failure branches toast the
     * server message, except onSendUpdate, which ignores failure without any message.
     */
    private void initPresenter() {
        presenter = new SharePresenterImpl(new FileTransferForwarder() {
            @Override
            public void onSendUpdate(ReceiveCodeModel receiveCodeModel) {
                if (receiveCodeModel.isState()) {
                    // An expire time of -1 hides the expiry row. Any other value is treated as
                    // seconds and multiplied by 1000L in long arithmetic before formatting, so
                    // 86400 becomes 86,400,000 milliseconds with no int overflow.
                    if (receiveCodeModel.getShareExpireTime() == -1) {
                        llExpiration.setVisibility(View.GONE);
                    } else {
                        llExpiration.setVisibility(View.VISIBLE);
                        tvTime.setText(TimeFormatter.getInstance().format(receiveCodeModel.getShareExpireTime() * 1000L));
                    }
                    DirectoryNameEvent.post(sendModel.getShareCode());
                }
            }

            @Override
            public void onSendEvent(ReceiveCodeModel receiveCodeModel) {
                super.onSendEvent(receiveCodeModel);
                // Success here is what triggers the channel action chosen by the last grid tap; a
                // failure only toasts.
                if (receiveCodeModel.isState()) {
                    shareToChannel();
                } else {
                    ToastUtils.show(context, receiveCodeModel.getMessage());
                }
            }

            @Override
            public void onSendRemove(ReceiveCodeModel receiveCodeModel) {
                super.onSendRemove(receiveCodeModel);
                // On success the sheet closes itself; on failure it stays open and shows the
                // server message.
                if (receiveCodeModel.isState()) {
                    FileNameEvent.post(sendModel.getShareCode());
                    ToastUtils.show(context, context.getString(R.string.file_cancel_share_success));
                    sharePopup.dismiss();
                } else {
                    ToastUtils.show(context, receiveCodeModel.getMessage());
                }
            }

            @Override
            public void onSendEvent(StringMapModel statusModel) {

                // toggleSwitch runs first, so the tag checked next reflects the new state. An
                // empty tag means the switch just turned off, so an empty code is posted and
                // tvCode is cleared; otherwise the new code is read from the result map under the
                // share code.
                if (statusModel.isState()) {

                    toggleSwitch(context, tvEdit);

                    if (TextUtils.isEmpty((String) tvEdit.getTag())) {
                        PairEvent.post(sendModel.getShareCode(), "");
                        clearShareCode();
                    } else {
                        String code = (String) statusModel.getValues().get(sendModel.getShareCode());
                        setShareCodeText(code);
                        // The tip appears only the first time a code is switched on, because the
                        // setting is cleared before the tip is shown.
                        if (SettingUtil.getInstance().isFileShareCodeTip()) {
                            SettingUtil.getInstance().setFileShareCodeTip(false);
                            showTip(context, context.getString(R.string.file_share_code_tip), ivPopTip);
                        }
                        PairEvent.post(sendModel.getShareCode(), code);
                    }
                } else {
                    ToastUtils.show(context, statusModel.getMessage());
                }

            }
        }, new ShareRepository(context));

    }

    //跳不同的分享路径
    final void shareToChannel() {
        // Picks the share action from shareChannel and uses tvCode's text as the extraction code,
        // which is empty when none is shown; most branches add the code only when it is non-empty.
        // Cases 1 and 2 have no matching grid item in showSharePopup. Cases 3, 4, 5 and 8 dismiss
        // the sheet after handing off; the others leave it open.
        WxShareHelper wxShareHelper = new WxShareHelper(context);
        String code = tvCode.getText().toString();
        switch (shareChannel) {
            // Asks for confirmation first; onOpenAppConfirm then checks for a fixed package before
            // handing off.
            case 1:
                new AlertDialog.Builder(context)
                        .setMessage(R.string.want_to_open_yywplus)
                        .setPositiveButton(R.string.ok, (dialog, which) -> onOpenAppConfirm(code, dialog, which)
                        )
                        .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                        .show();
                break;
            case 2://好友动态
                // Both branches open HomePostActivity with the model; only a non-empty code adds
                // preset text that contains it.
                if (!TextUtils.isEmpty(code))
                    new ShareIntentBuilder(context)
                            .setFileSendModel(sendModel)
                            .setShareText(context.getString(R.string.share_file_code_to_home, code))
                            .setTargetClass(HomePostActivity.class)
                            .launch();
                else
                    new ShareIntentBuilder(context)
                            .setFileSendModel(sendModel)
                            .setTargetClass(HomePostActivity.class)
                            .launch();
                break;
            case 3://微信好友
                // The base title is the user name plus a fixed phrase; a non-empty code appends a
                // line holding it.
                String title = AccountManager2.getUserName() + context.getString(R.string.file_share_toyou);
                if (!TextUtils.isEmpty(code)) {//有提取码
                    title = title + "\n" + context.getString(R.string.file_share_recive_code) + code;
                    String name = "";
                    // When the switch tag is "open", the title is replaced by a formatted one that
                    // holds a shortened user name and the code.
                    if (tvEdit != null && tvEdit.getTag() instanceof String && "open".equals(tvEdit.getTag())) {
                        String oldName = AccountManager2.getUserName();
                        // Names matching the letter-and-digit pattern keep up to 9 characters,
                        // otherwise the first 8 plus "..."; other names keep up to 6, otherwise
                        // the first 5 plus "...". For example "abcdefghij" (10 characters) becomes
                        // "abcdefgh...".
                        if (oldName.matches("[\\da-zA-z]+")) {
                            if (oldName.length() > 9) {
                                name = oldName.substring(0, 8) + "...";
                            } else {
                                name = oldName;
                            }
                        } else {
                            if (oldName.length() > 6) {
                                name = oldName.substring(0, 5) + "...";
                            } else {
                                name = oldName;
                            }
                        }
                        title = String.format(context.getString(R.string.share_encrypt_file_code), name, code);
                    }
                }
                // The preview bitmap is rendered anew from previewFiles, at most three files, on
                // every share.
                wxShareHelper.shareMiniProgram((Activity) context, shareLink, title, "", createShareBitmap(context, previewFiles), sendModel.getShareCode());
                dismissPopup();

                break;
            case 4://QQ
                String qqTitle = sendModel.getShareTitle();
                if (!TextUtils.isEmpty(qqTitle)) {
                    // Titles over 30 characters are put into the format string as their first 15
                    // and last 12 characters; a 40-character title passes characters 0–14 and
                    // 28–39. A null or empty title becomes "".
                    if (qqTitle.length() > 30) {
                        qqTitle = String.format(context.getString(R.string.file_share_qq_title), qqTitle.substring(0, 15), qqTitle.substring(qqTitle.length() - 12));
                    }
                } else {
                    qqTitle = "";
                }
                String qqSubTitle = "";
                // The QQ subtitle carries only the code line; without a code an empty subtitle is
                // sent.
                if (TextUtils.isEmpty(code)) {
                    AppConfigManager.getInstance().shareToQq(context, qqTitle, shareLink, "");
                } else {
                    qqSubTitle += context.getString(R.string.file_share_recive_code) + code;
                    AppConfigManager.getInstance().shareToQq(context, qqTitle, shareLink, qqSubTitle);
                }
                dismissPopup();
                break;
            case 5://朋友圈
                // Without a code it passes ownerName, shareLink and the shareCode field (the thumb
                // URL) to CircleUtils. With a code it sends plain text through WxShareHelper
                // instead, built from the link plus "#", the title and the code line.
                if (TextUtils.isEmpty(code)) {
                    CircleUtils.shareToApp((Activity) context, ownerName, shareLink, shareCode, 1);
                } else {
                    wxShareHelper.shareText(shareLink + "#\n" + sendModel.getShareTitle() + "\n" + context.getString(R.string.file_share_recive_code) + code, 1);
                }
                dismissPopup();
                break;
            case 6://复制链接
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard text is the link plus "#", the title and a closing hint line; the
                // code line is inserted before the hint only when a code exists. Each case uses
                // its own toast string.
                if (TextUtils.isEmpty(code)) {
                    clipboardManager.setText(shareLink + "#\n" + sendModel.getShareTitle() + "\n" + context.getString(R.string.file_share_copy_can_open));
                    ToastUtils.show(context, context.getString(R.string.file_share_copy_link), Toast.LENGTH_LONG);
                } else {
                    clipboardManager.setText(shareLink + "#\n" + sendModel.getShareTitle() + "\n" + context.getString(R.string.file_share_recive_code) + code + "\n" + context.getString(R.string.file_share_copy_can_open));
                    ToastUtils.show(context, context.getString(R.string.file_share_copy_linkandcode), Toast.LENGTH_LONG);
                }
                break;
            case 7://生成二维码
                // Opens the QR screen with the link, the code, the preview files and the share
                // code; the sheet stays open behind it.
                FileQRCodeActivity.launch(context, shareLink, code, previewFiles, sendModel.getShareCode());
                break;
            case 8://短信
                // The SMS body is the formatted owner-and-link string, with "#" after the link,
                // plus a code line only when a code is set. The smsto: URI carries no number, so
                // the recipient is left empty.
                String defWithTitle = context.getString(R.string.file_share_to_message, ownerName, shareLink + "#");
                String space = "";
                String code_space = TextUtils.isEmpty(code) ? space : ("\n" + context.getString(R.string.file_share_recive_code) + code);
                String withCode = defWithTitle + code_space;
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                sendIntent.putExtra("sms_body", withCode);
                context.startActivity(sendIntent);
                dismissPopup();
                break;
            case 10://cancel share
                // Only shows the confirmation; the cancel request is sent from
                // onCancelShareConfirm.
                new AlertDialog.Builder(context)
                        .setTitle(R.string.file_share_batch_opt_cancel_title)
                        .setMessage(R.string.file_share_cancel_ask_message)
                        .setPositiveButton(R.string.ok, (dialog, which) -> onCancelShareConfirm(dialog,
                                which)
                        )
                        .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                        .show();
                break;
            case 11://复制命令
                // The command is the hint text followed by "#fileId#", or "#fileId-code#" when a
                // code is set; fileId holds the model's share code. For fileId "abc" and code "x1"
                // the tail is "#abc-x1#".
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (TextUtils.isEmpty(code)) {
                    clipboard.setText(context.getString(R.string.file_share_copy_command_can_open) + "#" + fileId + "#");
                    ToastUtils.show(context, context.getString(R.string.file_share_copy_command), Toast.LENGTH_LONG);
                } else {
                    clipboard.setText(context.getString(R.string.file_share_copy_command_can_open) + "#" + fileId + "-" + code + "#");
                    ToastUtils.show(context, context.getString(R.string.file_share_copy_command), Toast.LENGTH_LONG);
                }
                break;
        }
    }

    private void onOpenAppConfirm(String code, DialogInterface dialog, int which) {
        // When the fixed package is installed, it shares through AppUtils with the owner name, the
        // shareCode field, the link, the size and the code; otherwise it opens a web page built
        // from a fixed URL.
        if (isWeChatInstalled(context)) {
            AppUtils.shareContentToOffice(context, ownerName, shareCode, shareLink, fileSize, code);
        } else {
            CommonUtils.openWebPageWithShare(context, UrlUtils2.buildUrl("https://cloud.example"));
        }
    }

    private void onCancelShareConfirm(DialogInterface dialog, int which) {
        // When offline the confirm dialog stays open and nothing is sent; otherwise the dialog
        // closes and setTransferState is called with true.
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        dialog.dismiss();
        presenter.setTransferState(sendModel.getShareCode(), true);
    }

    /**
     * 获取当前popup是否展示状态
     *
     * @return true when popup is showing
     */
    public boolean isPopupShowing() {
        // Returns false before the first successful show, because the dialog is created only
        // there.
        if (sharePopup != null) {
            return sharePopup.isShowing();
        } else {
            return false;
        }
    }

    public void dismissPopup() {
        if (sharePopup != null) {
            sharePopup.dismiss();
        }
    }

    /**
     * 展示分享码
     */
    private void showShareCode(String shareCode) {
        // A non-empty code is shown and the switch is toggled; a freshly inflated view starts with
        // a null tag, so on first show this turns the switch on. The parameter hides the shareCode
        // field of the same name.
        if (!TextUtils.isEmpty(shareCode)) {
            setShareCodeText(shareCode);
            toggleSwitch(context, tvEdit);
        }
    }

    /**
     * 限制个数
     */
    public List<RemoteFile> limitPreviewFiles(List<RemoteFile> remoteFiles) {
        // A list of more than three is copied into a new list of its first three items. A list of
        // three or fewer is returned as the same instance: five files give items 0–2, two files
        // give the input itself.
        List<RemoteFile> limited = new ArrayList<>();
        if (remoteFiles.size() > 3) {
            limited.add(remoteFiles.get(0));
            limited.add(remoteFiles.get(1));
            limited.add(remoteFiles.get(2));
            return limited;
        }
        return remoteFiles;
    }

    /**
     * 展示分享码
     *
     */
    private void setShareCodeText(String shareCode) {
        // The null check covers calls made before the header has been bound.
        if (tvCode != null) {
            tvCode.setText(shareCode);
            tvCode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏分享码
     *
     */
    final void clearShareCode() {
        if (tvCode != null) {
            tvCode.setText("");
            tvCode.setVisibility(View.GONE);
        }
    }

    //实现切换
    private void toggleSwitch(Context context, TextView tvShare) {
        // The tag holds the switch state: when it is empty or null this sets "open" with the on
        // image and a left padding; otherwise it clears the tag and uses the off image with a
        // right padding.
        if (TextUtils.isEmpty((String) tvShare.getTag())) {
            tvShare.setTag("open");
            tvShare.setTextColor(ContextCompat.getColor(context, R.color.white));
            tvShare.setBackground(ContextCompat.getDrawable(context, R.mipmap.switch_on));
            tvShare.setPadding(b_2.a(context, 7.0F), 0, 0, 0);
            tvShare.setText(R.string.file_share_switch_on);
            tvShare.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else {
            tvShare.setTag(null);
            tvShare.setTextColor(ContextCompat.getColor(context, R.color.white));
            tvShare.setBackground(ContextCompat.getDrawable(context, R.mipmap.switch_off));
            tvShare.setPadding(0, 0, b_2.a(context, 7.0F), 0);
            tvShare.setText(context.getString(R.string.file_share_switch_off));
            tvShare.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * 展示提示弹窗
     *
     * @param string 提示内容
     * @param root   弹窗依附的view
     */

    private void showTip(Context context, String string, View root) {

        // The popup is measured with unspecified specs so its size is known before showing. It is
        // then placed above the anchor and shifted left by a tenth of its own width; a 200 by 80
        // popup over an anchor at (300, 500) appears at (280, 420).
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_file_share, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText(string);
        View trustLayout = view.findViewById(R.id.trust_layout);
        trustLayout.setBackground(ContextCompat.getDrawable(context, R.mipmap.help_detail));
        // 创建PopupWindow对象
        PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setTouchable(true);
        //设置点击外边可消失
        pop.setBackgroundDrawable(new ColorDrawable());
        int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(wSpec, hSpec);
        //获取需要显示的view的宽高
        int viewWidth = view.getMeasuredWidth();
        int viewHigh = view.getMeasuredHeight();
        //获取被点击view在屏幕中的位置
        int[] location = new int[2];
        root.getLocationOnScreen(location);

        pop.showAtLocation(root, Gravity.TOP | Gravity.LEFT, location[0] - viewWidth / 10, location[1] - viewHigh);
    }

    /**
     * Inflates the three-row layout and fills rows by list size: three or more bind the first
     * three, two hide row three, and one hides rows two and three. An empty list binds nothing and
     * hides nothing.
     */
    public static Bitmap createShareBitmap(Context context, List<RemoteFile> remoteFiles) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_of_file_share_weixin, null);
        view.findViewById(R.id.r1);
        View r2 = view.findViewById(R.id.r2);
        View r3 = view.findViewById(R.id.r3);
        ImageView fileIcon1 = (ImageView) view.findViewById(R.id.file_icon1);
        TextView tvFilename1 = (TextView) view.findViewById(R.id.filename1);
        TextView tvFiledate1 = (TextView) view.findViewById(R.id.filedate1);
        TextView video_ico_text1 = (TextView) view.findViewById(R.id.video_ico_text1);

        ImageView fileIcon2 = (ImageView) view.findViewById(R.id.file_icon2);
        TextView tvFilename2 = (TextView) view.findViewById(R.id.filename2);
        TextView tvFiledate2 = (TextView) view.findViewById(R.id.filedate2);
        TextView video_ico_text2 = (TextView) view.findViewById(R.id.video_ico_text2);

        ImageView fileIcon3 = (ImageView) view.findViewById(R.id.file_icon3);
        TextView tvFilename3 = (TextView) view.findViewById(R.id.filename3);
        TextView tvFiledate3 = (TextView) view.findViewById(R.id.filedate3);
        TextView video_ico_text3 = (TextView) view.findViewById(R.id.video_ico_text3);

        if (remoteFiles.size() >= 3) {
            bindFileItem(context, fileIcon1, tvFilename1, tvFiledate1, video_ico_text1, remoteFiles.get(0));
            bindFileItem(context, fileIcon2, tvFilename2, tvFiledate2, video_ico_text2, remoteFiles.get(1));
            bindFileItem(context, fileIcon3, tvFilename3, tvFiledate3, video_ico_text3, remoteFiles.get(2));
        }
        if (remoteFiles.size() == 2) {
            bindFileItem(context, fileIcon1, tvFilename1, tvFiledate1, video_ico_text1, remoteFiles.get(0));
            bindFileItem(context, fileIcon2, tvFilename2, tvFiledate2, video_ico_text2, remoteFiles.get(1));
            r3.setVisibility(View.GONE);
        }
        if (remoteFiles.size() == 1) {
            bindFileItem(context, fileIcon1, tvFilename1, tvFiledate1, video_ico_text1, remoteFiles.get(0));
            r2.setVisibility(View.GONE);
            r3.setVisibility(View.GONE);
        }
        return measureToBitmap(view);
    }


    /**
     * Folders show only the date; files show size and date separated by four spaces. An icon
     * resource id of 0 leaves the layout's default icon. The video label is only made visible
     * here, never hidden.
     */
    public static void bindFileItem(Context context, ImageView fileIcon, TextView tvFilename, TextView tvFiledate, TextView tvVideoTag, RemoteFile file) {
        if (file.isFolder()) {
            tvFiledate.setText(file.getDateTimeStr());
        } else {
            tvFiledate.setText(String.format("%s    %s", file.getFileSizeStr(), file.getDateTimeStr()));
        }
        tvFilename.setText(file.getFileNameForDisplay());

        fileIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);

        if (file.getIconResId() != 0) {
            fileIcon.setImageResource(file.getIconResId());
        }
        if (file.isVideo() && file.getDefinition() == 0) {
            tvVideoTag.setText(file.getIco());
            tvVideoTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The view is measured and laid out at exactly 600 by 600 pixels and drawn into an ARGB_8888
     * bitmap of that size, which takes 600 × 600 × 4 = 1,440,000 bytes. Content outside that
     * square is cut off.
     */
    private static Bitmap measureToBitmap(View view) {
        int width = 600;
        view.measure
                (View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 600);
        Bitmap bmp = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        Canvas cas = new Canvas(bmp);
        view.draw(cas);
        return bmp;
    }

    public boolean isWeChatInstalled(Context context) {
        // Checks for the fixed package name below through isPackageInstalled.
        return isPackageInstalled(
                context,
                "com.melverel.cloudoffice");
    }

    public boolean isPackageInstalled(Context context,
                                      String packageName) {
        // Scans every installed package returned for flags 0, compares names ignoring case, and
        // returns on the first match; if nothing matches it returns false.
        List<PackageInfo> packages = context.getPackageManager()
                .getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++)
            if (packages.get(i).packageName
                    .equalsIgnoreCase(packageName))
                return true;
        return false;
    }

    public static void handleShareError(Context context, int s, String message) {
        // Three specific status codes get a dialog or a page instead of a toast. The first two
        // show VIP upgrade dialogs, and the first falls back to a built-in message when message is
        // empty; the third opens a fixed web page. Any other code only toasts message.
        if (s == 4100002) {
            new VipDialogBuilder(context).setTitle(context.getString(R.string.file_share_not_vip_title)).setSource("Android_kongjian").setPositiveText(context.getString(R.string.Upgrade_vip_text)).setMessage(TextUtils.isEmpty(message) ? context.getString(R.string.file_share_not_vip_content) : message).show();
        } else if (s == 4100003) {
            new VipDialogBuilder(context).setTitle(context.getString(R.string.file_share_vip_tip)).setSource("Android_kongjian").setPositiveText(context.getString(R.string.Upgrade_vip_text)).setMessage(message).show();
        } else if (s == 4100000) {
            WebViewUtils.openUrl(context, "https://share.example/static/plug/public_share/close_share.html", true);
        } else {
            ToastUtils.show(context, message);
        }
    }
    public void cancelRequests() {
        //销毁presenter
        if(presenter!=null){
            presenter.release();
        }
    }
    public boolean dismissPopupIfShowing() {
        // Returns true only when it actually closed a showing dialog, so the caller can tell
        // whether anything was closed.
        if (sharePopup != null && sharePopup.isShowing()){
            sharePopup.dismiss();
            return true;
        }
        return false;
    }
}
