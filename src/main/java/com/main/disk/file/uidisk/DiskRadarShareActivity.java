/*
 * Runs a nearby "radar" share screen. onCreate reads what is being shared from the intent, shows a
 * scan-tip dialog, and two seconds later starts a location request. Each location that arrives as
 * a message triggers one share call, chosen by shareType. Scan results also come back as messages:
 * they update the discovered and received counters, play an alert and a sound when either count
 * grows, and schedule a re-send after the result's page interval. Failures end scanning and show a
 * toast, a VIP dialog, a file report dialog or an alert, and closing the dialog finishes the
 * activity. The base class supplies the handler, locationData, the scanning flag and
 * radarDataSource, and every path here shares them.
 */
package com.main.disk.file.uidisk;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.NotificationHelper2;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.VipDialogBuilder;
import com.main.common.utils.AccountManager2;
import com.main.disk.file.discovery.activity.AbsRadarBaseActivity;
import com.main.disk.file.discovery.share.DiscoveryPageModel;
import com.main.disk.file.discovery.share.RadarLocationData;
import com.main.disk.file.file.activity.FileAppealActivity;
import com.main.disk.music.model.MusicShare;
import com.main.partner.user.model.Account2;
import com.main.world.circle.model.CircleDetail;
import com.main.world.legend.component.ClickableTextView;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;

import java.io.IOException;

public class DiskRadarShareActivity extends AbsRadarBaseActivity implements View.OnClickListener {
    /**
     * Intent key for an int extra that becomes shareType: 0 and 1 share the "parames" string, 2
     * shares a circle and 3 shares music. It is a different extra from SHARE_TYPE, which is a
     * string used only to pick icons.
     */
    public static final String Share = "share_type";
    public static final String SHARE_TITLE = "title";
    /**
     * String extra that selectIcon matches against the SHARE_TYPE_* and SHARE_MUSIC* values below.
     * It has no effect on which share call is made.
     */
    public static final String SHARE_TYPE = "type";//分享类型
    /**
     * For folder and file types, this holds either an http URL that is loaded remotely or a
     * drawable id written as decimal text; see loadAvatar.
     */
    public static final String FILE_AVATAR = "file_avatar";
    public static final String FILE_NAME = "file";
    public static final String AVATAR = "avatar";//头像
    public static final String SHARE_TYPE_FOLDER = "type_folder";//文件夹
    public static final String SHARE_TYPE_FILE = "type_file";//文件
    public static final String SHARE_TYPE_USER = "type_user";//用户名片
    public static final String SHARE_TYPE_CARD = "type_card";//分享连接卡片
    public static final String SHARE_TYPE_MULTI = "type_multi";//多文件夹，多文件
    public static final String SHARE_MUSIC = "type_music";
    public static final String SHARE_MUSIC_ALBUM = "type_music_album";

    /**
     * Created lazily the first time a count grows, and released in onDestroy.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Decides which radarDataSource call shareByType makes and which received-count string is
     * shown. Any value outside 0 to 3 makes shareByType send nothing.
     */
    private int shareType = 0;//分享类型
    /**
     * Message code for a scheduled re-send. It is posted after each successful scan result and
     * removed in stopRadar.
     */
    private final int timeoutMsg = 6936;
    private String parames;
    private String title;
    /**
     * Makes sure only the first of the error codes 4011, 4012, 4101 and 4103 shows a toast. It is
     * never reset while the activity lives.
     */
    private boolean hasShownError = false;
    private TextView findCounts;
    /**
     * shareIcon is in the main layout and secondaryIcon is its copy inside the scan dialog.
     * secondaryIcon stays null until showScanDialog runs, which is why every icon loader checks
     * it.
     */
    ImageView shareIcon;
    ImageView secondaryIcon;
    private CircleDetail circle;
    private MusicShare musicShare;

    private TextView discoverPersonNumber;
    private TextView receivedPersonNumber;

    /**
     * These hold the largest list sizes seen so far. The sound and the counter update only fire
     * when a list grows past them, so repeating the same result stays silent.
     */
    private int discoverCount = 0;
    private int receivedCount = 0;
    /**
     * Besides caching the scan, it supplies the keyword for the next share call and the toast text
     * for codes 4008 and 4009.
     */
    private DiscoveryPageModel scanResult;//缓存扫描的结果
    /**
     * The scan-tip dialog shown from onCreate. The first result or error message dismisses it and
     * sets it to null.
     */
    Dialog loadingDialog;
    Dialog reportDialog;
    private TextView videoIcoText;


    @Override
    protected void onRadarMessage(Message msg) {
        // Messages can still arrive while the activity is closing; ignoring them keeps dialogs and
        // view updates off a window that is going away.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        switch (msg.what) {
            // This is the periodic re-send. It only runs while scanning and once a location is
            // known, and the error cases below set scanning to false, which stops the cycle.
            case timeoutMsg:
                if (scanning && locationData != null) {
                    shareByType();
                }
                break;
            // msg.obj carries a RadarLocationData here.
            case 4001:
                handleLocation(msg);
                break;
            // 4002 and 4003 only show the text in msg.obj; they leave scanning unchanged, so the
            // re-send cycle keeps going.
            case 4002:
                dismissLoadingDialog();
                ToastUtils.show(DiskRadarShareActivity.this, msg.obj.toString());
                break;
            case 4003:
                dismissLoadingDialog();
                ToastUtils.show(DiskRadarShareActivity.this, msg.obj.toString());
                break;

            case 4010:
                dismissLoadingDialog();
                handleScanResult(msg);
                break;
            case 4102:
                dismissLoadingDialog();
                handleScanResultVip(msg);
                break;
            // These four codes end scanning, and only the first one shows its message.
            case 4011:
            case 4012:
            case 4101:
            case 4103:
                dismissLoadingDialog();
                scanning = false;
                if (!hasShownError) {
                    hasShownError = true;
                    ToastUtils.show(DiskRadarShareActivity.this, msg.obj.toString());
                }
                break;
            // These also end scanning, but the toast text comes from the cached scanResult, not
            // from msg.obj.
            case 4008:
            case 4009:
                dismissLoadingDialog();
                scanning = false;
                // Relies on scanResult set by an earlier scan message; if none arrived, or it was
                // cleared after a dialog, no toast is shown.
                if (scanResult != null) {
                    ToastUtils.show(DiskRadarShareActivity.this, scanResult.getMessage());
                }

                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. readIntent sets title and shareType, which applyStatusBarInset reads.
        // applyStatusBarInset assigns findCounts, shareIcon and videoIcoText, which showScanDialog
        // and the delayed post below depend on.
        readIntent(savedInstanceState);
        applyStatusBarInset();
        showScanDialog();
        // Posting on findCounts runs startScan on the UI thread after a two-second delay, while
        // the scan dialog is already on screen.
        findCounts.postDelayed(new Runnable() {
            @Override
            public void run() {
                startScan();
            }
        }, 2000);


    }

    /**
     * Binds the main layout views, shows the title and zero counters, and loads the share icon.
     * The received counter uses the "receive" string for types 0, 1 and 3 and the "come in" string
     * for type 2; any other type leaves the layout text as it is.
     */
    private void applyStatusBarInset() {
        findCounts = (TextView) findViewById(R.id.find_counts);
        videoIcoText = (TextView) findViewById(R.id.video_ico_text);
        findCounts.setText(title);
        discoverPersonNumber = (TextView) findViewById(R.id.discover_person_number);
        receivedPersonNumber = (TextView) findViewById(R.id.received_person_number);
        discoverPersonNumber.setText(getString(R.string.radar_share_nearby_discover, 0));
        if (shareType == 0 || shareType == 1 || shareType == 3) {
            receivedPersonNumber.setText(getString(R.string.radar_share_nearby_receive, 0));
        } else if (shareType == 2) {
            receivedPersonNumber.setText(getString(R.string.radar_nearby_come_in, 0));
        }
        shareIcon = (ImageView) findViewById(R.id.share_icon);
        String type = getIntent().getStringExtra(SHARE_TYPE);
        selectIcon(type == null ? "" : type);
        final View contentView = findViewById(android.R.id.content);
        // After 100 ms, whichever view holds focus in the content is made unfocusable and cleared,
        // so the screen settles with no focused view.
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (contentView != null) {
                    View currentFocus = contentView.findFocus();
                    if (currentFocus != null) {
                        currentFocus.setFocusable(false);
                        currentFocus.setFocusableInTouchMode(false);
                        currentFocus.clearFocus();
                    }
                }
            }
        }, 100);
    }

    /**
     * Called twice: first from applyStatusBarInset while secondaryIcon is still null, then from
     * showScanDialog so the dialog icon is filled too. An empty or unknown type loads nothing.
     */
    private void selectIcon(String type) {
        switch (type) {
            case SHARE_TYPE_FOLDER:
            case SHARE_TYPE_FILE:
                loadAvatar(getIntent().getStringExtra(FILE_AVATAR), getIntent().getStringExtra(FILE_NAME));
                break;
            case SHARE_TYPE_USER:
                // User cards and link cards both load the AVATAR extra as a URL; without one,
                // loadIconRes falls back to the launcher icon.
                loadIconRes(getIntent().getStringExtra(AVATAR), 0);
                break;
            case SHARE_TYPE_CARD:
                loadIconRes(getIntent().getStringExtra(AVATAR), 0);
                break;
            case SHARE_TYPE_MULTI:
                shareIcon.setImageResource(R.mipmap.radar_more);
                if (secondaryIcon != null) {
                    ImageLoader.loadResId(this, secondaryIcon, R.mipmap.radar_more);
                }
                break;
            case SHARE_MUSIC:
                loadIconRes(null, R.mipmap.radar_music_share_dq);
                break;
            case SHARE_MUSIC_ALBUM:
                loadIconRes(null, R.mipmap.radar_music_share_td);
                break;
            default:
                break;
        }
    }

    /**
     * Chooses one of three sources. An empty URL gives an icon based on the file extension. A URL
     * starting with "http" is loaded remotely, with the extension icon passed to the loader. Any
     * other text is parsed as a drawable resource id.
     */
    private void loadAvatar(String avatarUrl, String fileName) {
        if (TextUtils.isEmpty(avatarUrl)) {
            shareIcon.setImageResource(getFileIconRes(fileName));
            if (secondaryIcon != null) {
                ImageLoader.loadResId(this, secondaryIcon, getFileIconRes(fileName));
            }
        } else {
            if (avatarUrl.startsWith("http")) {
                ImageLoader.loadWithListener(this, avatarUrl, shareIcon, getFileIconRes(fileName), new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        String avatar = getIntent().getStringExtra(FILE_AVATAR);
                        if (TextUtils.isEmpty(avatar) || !avatar.startsWith("http")) {
                            shareIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        } else {
                            shareIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                        return false;
                    }
                });
                if (secondaryIcon != null) {
                    ImageLoader.loadWithListener(this, avatarUrl, secondaryIcon, getFileIconRes(fileName), new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            String avatar = getIntent().getStringExtra(FILE_AVATAR);
                            if (TextUtils.isEmpty(avatar) || !avatar.startsWith("http")) {
                                secondaryIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            } else {
                                secondaryIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                            return false;
                        }
                    });
                }
            } else {

                // Compares against the default video icon's id written as text. On a match, the
                // file extension is shown as a label over the icon; for example, fileName
                // "clip.mp4" shows "mp4".
                if (String.valueOf(R.drawable.ic_file_video_def_default).equals(avatarUrl)) {
                    videoIcoText.setText(CommonUtils.getFileExtensionOrBlank(fileName));
                    videoIcoText.setVisibility(View.VISIBLE);
                }
                // Integer.valueOf throws for non-numeric text and setImageResource can throw for
                // an unknown id. In either case the folder icon is used instead.
                try {

                    shareIcon.setImageResource(Integer.valueOf(avatarUrl));
                } catch (Exception e) {
                    e.printStackTrace();
                    shareIcon.setImageResource(R.drawable.ic_parttern_icon_folder_libao);
                }
            }

        }
    }

    /**
     * Maps a file name to an icon through its extension. For "report.final.pdf", lastIndexOf finds
     * the last dot and "pdf" is passed with a first argument of 1. A name without a dot is passed
     * whole. An empty or null name passes 0 and "".
     */
    private int getFileIconRes(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return CommonUtils.getFileIconRes(0, "", 1);
        }
        int index;
        if (fileName.contains(".") && ((index = fileName.lastIndexOf(".")) < fileName.length())) {
            fileName = fileName.substring(index + 1);
        }
        return CommonUtils.getFileIconRes(1, fileName, 1);
    }

    /**
     * An iconRes of 0 means "use the launcher icon". When a URL is present, it is loaded with
     * iconRes handed to the loader; otherwise the resource itself is shown. The dialog copy gets
     * the same icon when it exists.
     */
    private void loadIconRes(String url, @DrawableRes int iconRes) {
        if (iconRes == 0) {
            iconRes = R.mipmap.ic_launcher;
        }
        if (TextUtils.isEmpty(url)) {
            ImageLoader.loadResId(this, shareIcon, iconRes);
            if (secondaryIcon != null) {
                ImageLoader.loadResId(this, secondaryIcon, iconRes);
            }
        } else {
            ImageLoader.loadWithNoListener(this, url, shareIcon, iconRes);
            if (secondaryIcon != null) {
                ImageLoader.loadWithNoListener(this, url, secondaryIcon, iconRes);
            }
        }
    }

    @Override
    protected void onRadarReady() {
        // The base class calls this once the radar is ready, and it sends a share for the current
        // locationData.
        shareByType();
    }

    /**
     * 开始扫描
     */
    final void startScan() {
        // The flag is set before asking for a location, so that timeoutMsg re-sends are allowed
        // once results start coming back.
        scanning = true;
        retryLocation();
    }


    private void readIntent(Bundle savedInstanceState) {

        // Share defaults to 0, so an intent without it acts as a file share using "parames".
        shareType = getIntent().getIntExtra(Share, 0);
        title = getIntent().getStringExtra(SHARE_TITLE);
        if (shareType == 0 || shareType == 1) {
            parames = getIntent().getStringExtra("parames");
        } else if (shareType == 2) {
            // The circle comes first from transaction data, then from the bundle saved in
            // onSaveInstanceState after a recreate. When a circle is found, the title becomes an
            // invite string with its name; otherwise the SHARE_TITLE extra is kept.
            circle = (CircleDetail) getTransactionData("circle");
            if (circle == null && savedInstanceState != null) {
                circle = (CircleDetail) savedInstanceState.getSerializable("circle");
            }
            if (circle != null) {
                title = getString(R.string.radar_invite_circle, circle.getName());
            }
        } else if (shareType == 3) {
            musicShare = (MusicShare) getIntent().getParcelableExtra("music_share");
        }
    }


    /**
     * Lazily builds a player for the share_pop raw sound at half volume and prepares it
     * synchronously. On IOException the field is set back to null, so callers skip playback and
     * the next count increase tries again.
     */
    private void prepareSound() {
        // 初始化音频
        if (mediaPlayer == null) {
            // 设置声音效果
            this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.share_pop);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // MediaPlayer keeps its own reference once setDataSource returns, so the
                // descriptor can be closed right away.
                file.close();
                mediaPlayer.setVolume(0.5f, 0.5f);
                mediaPlayer.prepare();
            } catch (IOException ioe) {
                mediaPlayer = null;
            }
        }
    }

    private void playSound() {
        try {
            // start is skipped while the sound is still playing, so alerts that overlap do not
            // restart it; an IllegalStateException from a bad player state is caught and logged.
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void shareMusic(double longtitude, double latitude, String keyword, MusicShare musicShare) {
        // Each share method below is a thin pass-through to radarDataSource with the location, the
        // keyword and the item being shared.
        radarDataSource.shareMusic(longtitude, latitude, keyword, musicShare);
    }

    /**
     * 分享圈子
     */
    private void shareCircle(double longtitude, double latitude, String keyword, String circleId, String circleName, String circleAvatar) {
        radarDataSource.shareCircle(longtitude, latitude, keyword, circleId, circleName, circleAvatar);
    }

    /**
     * 向周围发消息,分享文件
     */
    private void shareFile(double longtitude, double latitude, String keyword, String share) {
        radarDataSource.shareFile(longtitude, latitude, keyword, share);
    }

    /**
     * 向周围发消息，分享文件
     */
    public void puShareFileSend(double longtitude, double latitude, String keyword, String fileAttr) {
        // Used by shareByType for shareType 1, with parames as fileAttr.
        radarDataSource.shareFileSend(longtitude, latitude, keyword, fileAttr);
    }

    /**
     * Handles message 4010, whose msg.obj must be a DiscoveryPageModel. On success it updates the
     * counters from getItems and getItems2 and schedules the next re-send. On failure it ends
     * scanning and picks a dialog based on the result code.
     */
    private void handleScanResult(Message msg) {
        scanResult = (DiscoveryPageModel) msg.obj;
        //扫 描成功
        if (scanResult.isSuccess()) {
            // Example: with discoverCount 2 and 3 items, the count becomes 3, the alert and sound
            // play, and the counter shows 3. A later result with 3 or fewer items does nothing
            // here.
            if (scanResult.getItems() != null && scanResult.getItems().size() > discoverCount) {
                discoverCount = scanResult.getItems().size();
                NotificationHelper2.playAlertSilentMode(this, false, true);
                if (mediaPlayer == null) {
                    prepareSound();
                }
                if (mediaPlayer != null) {
                    playSound();
                }
                updateCounts(discoverCount + "", null);
            }
            if (scanResult.getItems2().size() > receivedCount) {
                receivedCount = scanResult.getItems2().size();
                NotificationHelper2.playAlertSilentMode(this, false, true);
                if (mediaPlayer == null) {
                    prepareSound();
                }
                if (mediaPlayer != null) {
                    playSound();
                }
                updateCounts(null, receivedCount + "");
            }
            // getPage is used as seconds: a page of 5 re-sends after 5000 ms. This is scheduled on
            // every success, even when neither count changed.
            handler.sendEmptyMessageDelayed(timeoutMsg, scanResult.getPage() * 1000);
        } else {
            scanning = false;
            if (scanResult != null) {
                Account2 accountModel = AccountManager2.getUserModel();
                // Branches are checked in order: code 190099 for VIP level below 2; then 321035
                // with a location, which opens the file report; then 321037 for accounts that are
                // not VIP-not-family; then a plain alert. Each dialog ends in finish, except the
                // report dialog, whose own buttons finish.
                if (accountModel != null && accountModel.getVipLevel() < 2 && scanResult.getCode() == 190099) {
                    new VipDialogBuilder(this)
                            .setMessage(scanResult.getMessage())
                            .setPositiveText(getString(R.string.Upgrade_vip_text))
                            .setOnDismissListener(dialog -> closeOnDismissVip(dialog))
                            .show();
                    // Clearing it means a later 4008 or 4009 shows no toast, and any further share
                    // sends an empty keyword.
                    scanResult = null;
                } else if (scanResult.getCode() == 321035 && scanResult.getLocation() != null) {
                    showFileReport(scanResult.getLocation());
                } else if (scanResult.getCode() == 321037 && accountModel != null && !accountModel.isVipNotFamily()) {
                    new VipDialogBuilder(this)
                            .setMessage(getString(R.string.vip_dialog_vip_for_record))
                            .setPositiveText(getString(R.string.Upgrade_vip_text))
                            .setOnDismissListener(dialog -> closeOnDismiss(dialog))
                            .show();
                } else {
                    // The parent activity is used as the dialog context when there is one. The
                    // dialog cannot be cancelled, so the only way out is OK, which finishes the
                    // activity.
                    new AlertDialog.Builder(getParent() != null ? getParent() : this)
                            .setCancelable(false)
                            .setMessage(scanResult.getMessage())
                            .setPositiveButton(R.string.ok, (dialog, which) -> onRetryClicked(dialog, which))
                            .show();
                }
            }
        }
    }

    /**
     * Each of these dialog callbacks just finishes the activity; they differ only in which
     * listener type they fit.
     */
    private void onRetryClicked(DialogInterface dialog, int which) {
        finish();
    }

    private void closeOnDismiss(DialogInterface dialog) {
        finish();
    }

    private void closeOnDismissVip(DialogInterface dialog) {
        finish();
    }

    /**
     * Handles message 4102. The success path matches handleScanResult. On failure, code 321037 for
     * accounts that are not VIP-not-family shows a VIP dialog. Any other code ends scanning, shows
     * an alert and clears scanResult.
     */
    private void handleScanResultVip(Message msg) {//扫描结果
        scanResult = (DiscoveryPageModel) msg.obj;
        //扫 描成功
        if (scanResult.isSuccess()) {
            if (scanResult.getItems() != null && scanResult.getItems().size() > discoverCount) {
                discoverCount = scanResult.getItems().size();
                NotificationHelper2.playAlertSilentMode(this, false, true);
                if (mediaPlayer == null) {
                    prepareSound();
                }
                if (mediaPlayer != null) {
                    playSound();
                }
                updateCounts(discoverCount + "", null);
            }
            if (scanResult.getItems2().size() > receivedCount) {
                receivedCount = scanResult.getItems2().size();
                NotificationHelper2.playAlertSilentMode(this, false, true);
                if (mediaPlayer == null) {
                    prepareSound();
                }
                if (mediaPlayer != null) {
                    playSound();
                }
                updateCounts(null, receivedCount + "");
            }
            handler.sendEmptyMessageDelayed(timeoutMsg, scanResult.getPage() * 1000);
        } else if (scanResult.getCode() == 321037 && !AccountManager2.getUserModel().isVipNotFamily()) {
            new VipDialogBuilder(this)
                    .setMessage(getString(R.string.vip_dialog_vip_for_record))
                    .setPositiveText(getString(R.string.Upgrade_vip_text))
                    .setOnDismissListener(this::finishAfterVipDialog)
                    .show();
        } else {
            scanning = false;
            if (scanResult != null) {
                new AlertDialog.Builder(getParent() != null ? getParent() : this)
                        .setCancelable(false)
                        .setMessage(scanResult.getMessage())
                        .setPositiveButton(R.string.ok, (dialog, which) -> onCancelClicked(dialog, which))
                        .show();
                scanResult = null;
            }
        }
    }

    private void finishAfterVipDialog(DialogInterface dialog) {
        finish();
    }

    private void onCancelClicked(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * A location starts the first share immediately, chosen by shareType. Later re-sends also go
     * through shareByType.
     */
    private void handleLocation(Message msg) {//定位信息
        // This is the base-class field that the timeout re-send also reads. A null obj leaves it
        // null, and nothing is sent.
        locationData = (RadarLocationData) msg.obj;
        if (locationData != null) {
            shareByType();
            // Shows the received coordinates in a long toast each time a location arrives.
            Toast.makeText(this, "longtitude=" + locationData.getLongitude() + "," + "latitude=" + locationData.getLatitude(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_disk_radar_share;
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void stopRadar() {
        // Also removes any pending re-send, so no share call fires after the radar stops.
        super.stopRadar();
        if (handler != null) {
            handler.removeMessages(timeoutMsg);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopRadar runs after super.onDestroy, then the player is released; the field itself is
        // not set to null.
        stopRadar();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * 更新界面上的计数
     */
    private void updateCounts(String discover, String received) {
        if (discover != null) {
            discoverPersonNumber.setText(getString(R.string.radar_share_nearby_discover, Integer.valueOf(discover)));
        }
        if (received != null) {
            if (shareType == 0 || shareType == 1 || shareType == 3) {
                receivedPersonNumber.setText(getString(R.string.radar_share_nearby_receive, Integer.valueOf(received)));
            } else if (shareType == 2) {
                receivedPersonNumber.setText(getString(R.string.radar_nearby_come_in, Integer.valueOf(received)));
            }
        }
    }

    /**
     * 根据type来分享消息
     */
    private void shareByType() {
        if (shareType == 0) {
            shareFile(locationData.getLongitude(), locationData.getLatitude(), scanResult == null ? "" : scanResult.getKeyword(), parames);
        } else if (shareType == 1) {
            puShareFileSend(locationData.getLongitude(), locationData.getLatitude(), scanResult == null ? "" : scanResult.getKeyword(), parames);
        } else if (shareType == 2) {
            shareCircle(locationData.getLongitude(), locationData.getLatitude(), scanResult == null ? "" : scanResult.getKeyword(), circle.getGid(), circle.getName(), circle.getAvatar());
        } else if (shareType == 3) {
            shareMusic(locationData.getLongitude(), locationData.getLatitude(), scanResult == null ? "" : scanResult.getKeyword(), musicShare);
        }
    }

    /**
     * Setting the field to null makes the calls that follow every result message harmless once the
     * dialog is gone.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Builds the scan-tip dialog. It copies text and the label from the main layout views, so it
     * must run after applyStatusBarInset has bound them.
     */
    private void showScanDialog() {
        loadingDialog = new Dialog(this, R.style.dialog_haft_transparent);

        View contentView = getLayoutInflater().inflate(R.layout.dialog_radar_scan_tip, null);
        TextView findCounts = contentView.findViewById(R.id.find_counts);

        TextView videoIcoText = contentView.findViewById(R.id.video_ico_text);
        secondaryIcon = contentView.findViewById(R.id.share_icon);
        ImageView closeBtn = contentView.findViewById(R.id.close_btn);
        ClickableTextView tv = contentView.findViewById(R.id.tv_sub_info);
        // The title is split on double quotes. For example, Share "photo.jpg" nearby gives three
        // parts, and the dialog shows "photo.jpg nearby". Two parts show the text after the quote;
        // any other count copies the main title.
        String[] arr = title.split("\"");
        if (arr == null) {
            findCounts.setText(this.findCounts.getText().toString());
        } else {
            if (arr.length == 3) {
                findCounts.setText(arr[1] + arr[2]);
            } else if (arr.length == 2) {
                findCounts.setText(arr[1]);
            } else {
                findCounts.setText(this.findCounts.getText().toString());
            }
        }
        videoIcoText.setText(this.videoIcoText.getText().toString());
        videoIcoText.setVisibility(this.videoIcoText.getVisibility());
        // The dialog view has just been inflated, so its icon starts empty and takes the main
        // icon's drawable and scale type. selectIcon then reloads both icons now that
        // secondaryIcon is set.
        if (secondaryIcon.getDrawable() == null) {
            secondaryIcon.setImageDrawable(shareIcon.getDrawable());
            secondaryIcon.setScaleType(shareIcon.getScaleType());
        }
        String type = getIntent().getStringExtra(SHARE_TYPE);
        selectIcon(type == null ? "" : type);
        closeBtn.setOnClickListener(view -> onHomeClicked(view));
        // The tip's help link has no page, so it shows as plain text.
        tv.setText(getString(R.string.radar_scan_tip));
        loadingDialog.setContentView(contentView);
        // Back and outside taps do not close it. Only the close button, which also finishes the
        // activity, or the next result or error message dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    private void onHomeClicked(View view) {
        dismissLoadingDialog();
        finish();
    }



    /**
     * 文件反馈对话框
     */
    final void dismissReportDialog() {
        if (reportDialog != null) {
            reportDialog.dismiss();
            reportDialog = null;
        }
    }

    /**
     * Shown for result code 321035. It displays the file name and a thumbnail when there is one,
     * or else the file's icon; a video with definition 0 and no thumbnail also gets its ico label.
     * The report button, visible only for sourceType 1, opens FileAppealActivity with the file.
     * The finish button closes the dialog and the activity.
     */
    private void showFileReport(RemoteFile fileInfo) {


        reportDialog = new Dialog(this, R.style.dialog_haft_transparent);

        View contentView = getLayoutInflater().inflate(R.layout.dialog_radar_file_report, null);
        TextView findCounts = contentView.findViewById(R.id.find_counts);
        TextView videoIcoText = contentView.findViewById(R.id.video_ico_text);
        ImageView imageView = contentView.findViewById(R.id.share_icon);
        TextView tv_report = contentView.findViewById(R.id.close_btn);
        TextView tv_finish = contentView.findViewById(R.id.finish);

        findCounts.setText(fileInfo.getFileNameForDisplay());
        imageView.setImageResource(fileInfo.getIconResId());
        String thumbUrl = fileInfo.getThumbUrl();

        if (!TextUtils.isEmpty(thumbUrl)) {
            imageView.setTag(thumbUrl);
            ImageLoader.loadWithNoListener(this, thumbUrl, imageView, fileInfo.getIconResId());
        } else {
            imageView.setImageResource(fileInfo.getIconResId());
            if (fileInfo.isVideo() && fileInfo.getDefinition() == 0) {
                videoIcoText.setText(fileInfo.getIco());
                videoIcoText.setVisibility(View.VISIBLE);
            }
        }


        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileAppealActivity.launch(DiskRadarShareActivity.this, fileInfo);
            }
        });
        if (fileInfo.sourceType == 1) {
            tv_report.setVisibility(View.VISIBLE);
        } else {
            tv_report.setVisibility(View.GONE);
        }
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissReportDialog();
                finish();
            }
        });

        reportDialog.setContentView(contentView);
        reportDialog.setCancelable(false);
        reportDialog.setCanceledOnTouchOutside(false);
        reportDialog.show();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (circle != null) {
            outState.putSerializable("circle", circle);
        }
    }
}
