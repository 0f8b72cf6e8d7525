/*
 * Sends one share item to nearby users at the device's location and shows live counts of how many
 * discovered and received it. The int extra under "share_type" picks the kind: 0 a message, 1 a
 * file, 2 a circle invite, 3 a music item. onCreate reads the intent, sets up the icon and
 * counters, then sets the inherited locating flag and starts location. When handleLocation or
 * onLocationReady fires, sendShare passes the item and the last radar key to shareService. Results
 * come back as messages to handleMessage. A successful result updates the counts, vibrates and
 * plays a sound when a count grows, and schedules refreshWhat after the result's interval; that
 * message resends while locating holds. A failed result clears locating and nearbyResult, which
 * stops the resend loop.
 */
package com.oblefen.androidclient.uidisk;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.model.CircleModel;
import com.oblefen.androidclient.discovery.activity.DiscoveryBaseActivity;
import com.amap.gps.LocationInfo;
import com.oblefen.androidclient.discovery.model.LocationServer;
import com.main.common.utils.CommonUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.yywHome.util.HomeImageLoader;
import com.melverel.musicv2.model.MusicShare;
import com.d.a.b.ImageLoader;
import com.d.a.b.f.SimpleImageLoadingListener;

import java.io.IOException;

public class DiskRadarShareActivity extends DiscoveryBaseActivity implements View.OnClickListener {
    /**
     * Share ("share_type") holds the int that becomes shareType, while SHARE_TYPE ("type") holds
     * one of the string type constants and only picks the icon; the two keys are read separately.
     */
    public static final String Share = "share_type";
    public static final String SHARE_TITLE = "title";
    public static final String SHARE_TYPE_MULTI = "type_multi";
    public static final String SHARE_TYPE_CIRCLE = "type_circle";
    public static final String SHARE_TYPE_USER = "type_user";
    public static final String SHARE_TYPE_FILE = "type_file";
    public static final String SHARE_TYPE_FOLDER = "type_folder";
    public static final String SHARE_TYPE_CARD = "type_card";
    public static final String SHARE_TYPE_LIBAO = "type_liBao";
    public static final String SHARE_MUSIC = "type_music";
    public static final String SHARE_MUSIC_ALBUM = "type_music_album";
    /**
     * FILE_NAME and FILE_AVATAR are read only for file and folder icons; AVATAR is read for
     * circle, user and card icons.
     */
    public static final String FILE_NAME = "file";
    public static final String FILE_AVATAR = "file_avatar";
    public static final String AVATAR = "avatar";
    public static final String SHARE_TYPE = "type";
    /**
     * 分享内容参数
     */
    private String params;
    /**
     * 默认 0 即为消息
     */
    private int shareType = 0;
    /**
     * 标题
     */
    private String titleText;
    private TextView countsText;
    private TextView videoIconText;
    private ImageView iconView;
    private TextView discoverCountText;
    private TextView receivedCountText;
    /**
     * 雷达结果
     */
    private LocationServer nearbyResult;
    /**
     * Created lazily on the first count increase and set to null again if preparing fails, so a
     * later increase tries again.
     */
    private MediaPlayer mediaPlayer;
    private CircleModel circle;
    private MusicShare musicShare;
    /**
     * Message code for the delayed resend; cancelRadarMessages removes any pending one. Being
     * final with a constant initializer makes it a compile-time constant, which the switch case
     * label in handleMessage requires.
     */
    private final int refreshWhat = 0x1b18;
    /**
     * Limits the toasts from the 4011, 4012, 4101 and 4103 branches to one per activity instance.
     */
    private boolean errorShown = false;
    /**
     * The highest list sizes seen so far; only a larger size triggers feedback and a label change,
     * so a shrinking list leaves the labels as they were.
     */
    private int lastDiscoverCount = 0, lastReceivedCount = 0;

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_disk_radar_share;
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            // msg.obj is read as a LocationInfo here.
            case 4001:
                handleLocation(msg);
                break;
            case 4002:
                ToastUtils.show(DiskRadarShareActivity.this, msg.obj.toString());
                break;
            case 4003:
                ToastUtils.show(DiskRadarShareActivity.this, msg.obj.toString());
                break;
            case 4007:
                // 4007, 4010, 4100 and 4102 all treat msg.obj as a LocationServer result and share
                // the same success path. On failure, 4007 and 4100 keep the screen open, while
                // 4010 and 4102 show the message and finish.
                handleDiscoverResult(msg);
                break;
            case 4008:
            case 4009:
                // Clearing locating stops the refreshWhat branch from sending again.
                locating = false;
                // The failure branches in the handlers below set nearbyResult to null; then no
                // toast is shown.
                if (nearbyResult != null) {
                    ToastUtils.show(DiskRadarShareActivity.this, nearbyResult.getMessage());
                }
                break;
            case 4010:
                handleRadarUpdateAndFinish(msg);
                break;

            case 4011:
            case 4012:
            case 4101:
            case 4103:
                locating = false;
                if (!errorShown) {
                    errorShown = true;
                    ToastUtils.show(DiskRadarShareActivity.this, msg.obj.toString());
                }
                break;
            case 4100:
                handleRadarUpdate(msg);
                break;
            case 4102:
                handleRadarUpdateAndExit(msg);
                break;
            case refreshWhat:
                // 定时重新发送分享
                if (locating && locationInfo != null) {
                    sendShare();
                }
                break;
        }
    }

    private void sendShare() {
        // The radar key from the previous result is passed back with each send. Before the first
        // result, or after a failure cleared nearbyResult, it is "" instead. A shareType outside 0
        // to 3 sends nothing.
        if (shareType == 0) {
            shareLocation(locationInfo.getLongitude(), locationInfo.getLatitude(), nearbyResult == null ? "" : nearbyResult.getRadarKey(), params);
        } else if (shareType == 1) {
            puShareFileSend(locationInfo.getLongitude(), locationInfo.getLatitude(), nearbyResult == null ? "" : nearbyResult.getRadarKey(), params);
        } else if (shareType == 2) {
            // Reads the circle that readIntent loaded for type 2.
            shareCircle(locationInfo.getLongitude(), locationInfo.getLatitude(), nearbyResult == null ?
                    "" : nearbyResult.getRadarKey(), circle.getCircleId(), circle.getName(), circle.getImages());
        } else if (shareType == 3) {
            shareMusic(locationInfo.getLongitude(), locationInfo.getLatitude(),
                    nearbyResult == null ? "" : nearbyResult.getRadarKey(), musicShare);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntent must run first because initViews reads titleText and shareType; startRadar
        // comes last so the counters exist before any result arrives.
        readIntent(savedInstanceState);
        initViews();
        startRadar();
    }

    private void initViews() {
        countsText = (TextView) findViewById(R.id.find_counts);
        videoIconText = (TextView) findViewById(R.id.video_ico_text);
        countsText.setText(titleText);
        discoverCountText = (TextView) findViewById(R.id.discover_person_number);
        receivedCountText = (TextView) findViewById(R.id.received_person_number);
        // Both counters start at 0. Type 2 uses a different label for the received count, and any
        // other type outside 0 to 3 leaves that label as the layout set it.
        discoverCountText.setText(getString(R.string.radar_share_nearby_discover, 0));
        if (shareType == 0 || shareType == 1 || shareType == 3) {
            receivedCountText.setText(getString(R.string.radar_share_nearby_receive, 0));
        } else if (shareType == 2) {
            receivedCountText.setText(getString(R.string.radar_nearby_come_in, 0));
        }
        iconView = (ImageView) findViewById(R.id.share_icon);
        String typeExtra = getIntent().getStringExtra(SHARE_TYPE);
        // A null String in a switch throws NullPointerException, so a missing extra becomes "",
        // which matches no case.
        if (typeExtra == null) typeExtra = "";
        setIconByType(typeExtra);
        // After 100 ms, whatever view inside the toolbar holds focus is made unfocusable and
        // cleared.
        toolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (toolbar != null) {
                    View v = toolbar.findFocus();
                    if (v != null) {
                        //去除输入框获取焦点
                        v.setFocusable(false);
                        v.setFocusableInTouchMode(false);
                        v.clearFocus();
                    }
                }

            }
        }, 100);
    }

    private void setIconByType(String typeExtra) {
        // An unmatched type leaves the layout's default image in iconView.
        switch (typeExtra) {
            case SHARE_TYPE_FILE:
            case SHARE_TYPE_FOLDER:
                String avatarUrl = getIntent().getStringExtra(FILE_AVATAR);
                String fileName = getIntent().getStringExtra(FILE_NAME);
                showIcon(avatarUrl, fileName);
                break;
            case SHARE_TYPE_LIBAO:
                iconView.setImageResource(R.drawable.ic_parttern_icon_folder_libao);
                break;
            case SHARE_TYPE_MULTI:
                iconView.setImageResource(R.mipmap.radar_more);
                break;
            case SHARE_TYPE_CIRCLE:
                loadAvatar(getIntent().getStringExtra(AVATAR), 0);
                break;
            case SHARE_TYPE_USER:
                loadAvatar(getIntent().getStringExtra(AVATAR), 0);
                break;
            case SHARE_TYPE_CARD:
                loadAvatar(getIntent().getStringExtra(AVATAR), 0);
                break;
            case SHARE_MUSIC:
                loadAvatar(null, R.mipmap.radar_music_share_dq);
                break;
            case SHARE_MUSIC_ALBUM:
                loadAvatar(null, R.mipmap.radar_music_share_td);
                break;
        }
    }

    private void showIcon(String avatarUrl, String fileName) {
        // Three cases: an http address is loaded remotely with the extension-based icon as
        // placeholder; any other non-empty value is read as a drawable id written in decimal; an
        // empty value shows the file or folder icon.
        if (!TextUtils.isEmpty(avatarUrl)) {
            if (avatarUrl.startsWith("http")) {
                HomeImageLoader.displayImage(avatarUrl, iconView, getFileIconRes(fileName));
            } else {//显示本地图片
                // When the id matches the default video drawable, the file's suffix from
                // NetworkUtils3 is shown in a text overlay on the icon.
                if (String.valueOf(R.drawable.ic_file_video_def_default).equals(avatarUrl)) {
                    videoIconText.setText(NetworkUtils3.getFileSuffix(fileName));
                    videoIconText.setVisibility(View.VISIBLE);
                }
                // Non-http values must be decimal integers, because Integer.valueOf throws
                // NumberFormatException otherwise.
                HomeImageLoader.displayResource(iconView, Integer.valueOf(avatarUrl));
            }
        } else {//图标为空的时候显示默认icon(文件或者文件夹)
            iconView.setImageResource(getFileIconRes(fileName));
        }
    }

    private int getFileIconRes(String displayText) {
        // An empty name is treated as a folder. Otherwise the text after the last dot is used:
        // "report.final.pdf" becomes "pdf", "notes" with no dot is passed whole, and "photo."
        // becomes "".
        boolean isFolder = false;
        if (TextUtils.isEmpty(displayText)) {
            displayText = "";
            isFolder = true;
        } else {
            if (displayText.contains(".")) {
                int sufIndex = displayText.lastIndexOf(".");
                if (sufIndex < displayText.length()) {
                    displayText = displayText.substring(sufIndex + 1);
                }
            }
        }
        // The first argument is 0 for the folder case and 1 for a file.
        return NetworkUtils3.getFileIcon(isFolder ? 0 : 1, displayText, 1);
    }

    /**
     * 加载对方用的圆角图片
     * 为 0 自动设置默认，否则暴露由 resid 决定
     *
     * @param resid if>0
     */
    private void loadAvatar(String url, int resid) {
        // A resid of 0 selects R.drawable.icon as the placeholder. It is set when loading starts
        // and replaced only when a bitmap arrives, so a failed load keeps the placeholder.
        final int iconRes = resid == 0 ? R.drawable.icon : resid;
        ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
                iconView.setImageResource(iconRes);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    Bitmap result = toRoundBitmap(loadedImage);
                    iconView.setImageBitmap(result);
                }
            }
        });
    }

    /**
     * 得到圆角图片
     *
     * @param bitmap
     * @return the baseBitmap is round
     */
    private Bitmap toRoundBitmap(Bitmap bitmap) {
        // A transparent ARGB_8888 bitmap of the same size is the target, so pixels outside the
        // shape stay see-through.
        Bitmap roundConcodifferent = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundConcodifferent);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rect2F = new RectF(rect);
        final int radiu = bitmap.getWidth() / 2;
        // 去锯齿
        paint.setAntiAlias(true);
        // 透明
        canvas.drawARGB(0, 0, 0, 0);
        // The rounded rectangle, with both radii at half the width, is painted first as the mask;
        // for a 200x200 image the radius is 100, which gives a circle.
        canvas.drawRoundRect(rect2F, radiu, radiu, paint);
        // 取两层绘制
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 绘制图片
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return roundConcodifferent;
    }

    @Override
    protected void onLocationReady() {
        sendShare();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void startRadar() {
        // locating is set before location starts so that results arriving later keep the refresh
        // loop running.
        locating = true;
        startLocation();
    }

    private void readIntent(Bundle savedInstanceState) {
        // A missing "share_type" extra gives 0, the message share.
        shareType = getIntent().getIntExtra(Share, 0);
        String title = getIntent().getStringExtra(SHARE_TITLE);
        this.titleText = title;
        if (shareType == 0 || shareType == 1) {
            // Types 0 and 1 both carry their content as a string under "parames".
            params = getIntent().getStringExtra("parames");
        } else if (shareType == 2) {
            // The circle comes from getTransactionData first; if that yields null after the
            // activity was recreated, the copy saved by onSaveInstanceState is used.
            circle = (CircleModel) getTransactionData("circle");
            if (circle == null && savedInstanceState != null) {
                //如果被系统回收了
                circle = (CircleModel) savedInstanceState.getSerializable("circle");
            }
            if (circle != null) {
                // With a circle present, the title from the intent is replaced by the invite text
                // built from the circle's name.
                this.titleText = this.getString(R.string.radar_invite_circle, circle.getName());
            }
        } else if (shareType == 3) {
            musicShare = (MusicShare) getIntent().getParcelableExtra("music_share");
        }
    }

    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            // While this screen is in front, the volume keys adjust the music stream the sound
            // plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AssetFileDescriptor aFD = getResources().openRawResourceFd(R.raw.share_pop);
            try {
                // The raw resource is played by descriptor, offset and length, then prepared
                // synchronously at half volume. On IOException the player is dropped so the next
                // count increase can try again.
                mediaPlayer.setDataSource(aFD.getFileDescriptor(),
                        aFD.getStartOffset(), aFD.getLength());
                aFD.close();
                mediaPlayer.setVolume(0.5f, 0.5f);
                mediaPlayer.prepare();
            } catch (IOException ioe) {
                mediaPlayer = null;
            }
        }
    }

    private void playSound() {
        try {
            // Skipping start while already playing means rapid increases do not restart the sound;
            // IllegalStateException from a bad player state is caught.
            if (mediaPlayer != null
                    && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void handleDiscoverResult(Message msg) {
        this.nearbyResult = (LocationServer) msg.obj;
        // Example: with lastDiscoverCount 2 and a discovered list of 5, the count becomes 5, the
        // device vibrates, the sound plays and the label shows 5; a next result that still has 5
        // changes nothing.
        if (nearbyResult.isSuccess()) {
            if (nearbyResult.getDiscoveredList() != null &&
                    nearbyResult.getDiscoveredList().size() > lastDiscoverCount) {
                lastDiscoverCount = nearbyResult.getDiscoveredList().size();
                CommonUtils.vibrate(this, false, true);
                if (mediaPlayer == null)
                    initMediaPlayer();
                if (mediaPlayer != null) {
                    playSound();
                }
                updateCounts(lastDiscoverCount + "", null);
            }
            if (nearbyResult.getReceivedList().size() > lastReceivedCount) {
                lastReceivedCount = nearbyResult.getReceivedList().size();
                CommonUtils.vibrate(this, false, true);
                if (mediaPlayer == null)
                    initMediaPlayer();
                if (mediaPlayer != null) {
                    playSound();
                }
                updateCounts(null, lastReceivedCount + "");
            }
            // The interval is multiplied by 1000 because the delay is in milliseconds, so 5 gives
            // 5000. A resend is scheduled after every success, so the loop runs until a failure or
            // cancelRadarMessages.
            handler.sendEmptyMessageDelayed(refreshWhat, nearbyResult.getInterval() * 1000);
        } else {
            locating = false;
            // Nulling the result makes the 4008/4009 branch show no toast and sends the next share
            // with an empty key.
            nearbyResult = null;
        }
    }

    private void shareMusic(double longitude, double latitude, String radarKey, MusicShare music) {
        shareService.shareMusic(longitude, latitude, radarKey, music);
    }

    private void shareCircle(double longitude, double latitude, String rukey, String cid, String topicName, String images) {
        shareService.shareCircle(longitude, latitude, rukey, cid, topicName, images);
    }

    /*分享信息到好友*/
    private void shareLocation(double longitude, double latitude, String rukey, String message) {
        //分享信息到好友
        shareService.shareMessage(longitude, latitude, rukey, message);
    }

    /*
      分享文件给好友
     */
    public void puShareFileSend(double longitude, double latitude, String radarKey, String place) {
        //分享文件给好友
        shareService.shareFile(longitude, latitude, radarKey, place);
    }

    private void handleRadarUpdateAndFinish(Message msg) {
        // Same success path as handleDiscoverResult; on failure it shows the result's message and
        // closes the screen.
        this.nearbyResult = (LocationServer) msg.obj;
        if (nearbyResult.isSuccess()) {
            if (nearbyResult.getDiscoveredList() != null &&
                    nearbyResult.getDiscoveredList().size() > lastDiscoverCount) {
                lastDiscoverCount = nearbyResult.getDiscoveredList().size();
                CommonUtils.vibrate(this, false, true);
                if (mediaPlayer == null)
                    initMediaPlayer();
                if (mediaPlayer != null) {
                    playSound();
                }
                updateCounts(lastDiscoverCount + "", null);
            }
            if (nearbyResult.getReceivedList().size() > lastReceivedCount) {
                lastReceivedCount = nearbyResult.getReceivedList().size();
                CommonUtils.vibrate(this, false, true);
                if (mediaPlayer == null)
                    initMediaPlayer();
                if (mediaPlayer != null) {
                    playSound();
                }
                updateCounts(null, lastReceivedCount + "");
            }
            handler.sendEmptyMessageDelayed(refreshWhat, nearbyResult.getInterval() * 1000);
        } else {
            locating = false;
            if (nearbyResult != null) {
                ToastUtils.show(this, nearbyResult.getMessage(), 2);
                nearbyResult = null;
                finish();
            }
        }
    }

    private void handleRadarUpdate(Message msg) {
        // Same handling as handleDiscoverResult, used for the 4100 branch.
        this.nearbyResult = (LocationServer) msg.obj;
        if (nearbyResult.isSuccess()) {
            if (nearbyResult.getDiscoveredList() != null
                    && nearbyResult.getDiscoveredList().size() > lastDiscoverCount) {
                lastDiscoverCount = nearbyResult.getDiscoveredList().size();
                CommonUtils.vibrate(DiskRadarShareActivity.this, false, true);
                if (mediaPlayer == null) {
                    initMediaPlayer();
                }
                if (mediaPlayer != null) {
                    playSound();
                }
                updateCounts(lastDiscoverCount + "", null);
            }
            if (nearbyResult.getReceivedList().size() > lastReceivedCount) {
                lastReceivedCount = nearbyResult.getReceivedList().size();
                CommonUtils.vibrate(DiskRadarShareActivity.this, false, true);
                if (mediaPlayer == null) {
                    initMediaPlayer();
                }
                if (mediaPlayer != null) {
                    playSound();
                }
                updateCounts(null, lastReceivedCount + "");
            }
            handler.sendEmptyMessageDelayed(refreshWhat, nearbyResult.getInterval() * 1000);
        } else {
            locating = false;
            nearbyResult = null;
        }
    }

    private void handleRadarUpdateAndExit(Message msg) {
        // Same as handleRadarUpdateAndFinish, used for the 4102 branch.
        this.nearbyResult = (LocationServer) msg.obj;
        if (nearbyResult.isSuccess()) {
            if (nearbyResult.getDiscoveredList() != null &&
                    nearbyResult.getDiscoveredList().size() > lastDiscoverCount) {
                lastDiscoverCount = nearbyResult.getDiscoveredList().size();
                CommonUtils.vibrate(this, false, true);
                if (mediaPlayer == null)
                    initMediaPlayer();
                if (mediaPlayer != null)
                    playSound();
                updateCounts(lastDiscoverCount + "", null);
            }
            if (nearbyResult.getReceivedList().size() > lastReceivedCount) {
                lastReceivedCount = nearbyResult.getReceivedList().size();
                CommonUtils.vibrate(this, false, true);
                if (mediaPlayer == null)
                    initMediaPlayer();
                if (mediaPlayer != null)
                    playSound();
                updateCounts(null, lastReceivedCount + "");
            }
            handler.sendEmptyMessageDelayed(refreshWhat, nearbyResult.getInterval() * 1000);
        } else {
            locating = false;
            if (nearbyResult != null) {
                ToastUtils.show(this, nearbyResult.getMessage(), 2);
                nearbyResult = null;
                finish();
            }
        }
    }

    private void handleLocation(Message msg) {
        // The location is stored in the inherited locationInfo so that later refresh sends reuse
        // it. A null obj sends nothing.
        locationInfo = (LocationInfo) msg.obj;
        if (locationInfo != null) {
            sendShare();
            // After sending, the coordinates are shown in a long toast.
            Toast.makeText(this, "longtitude=" + locationInfo.getLongitude() + ",latitude=" +
                    locationInfo.getLatitude(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void cancelRadarMessages() {
        // Adds removal of the resend message to the superclass cleanup, so no refresh fires after
        // this point.
        super.cancelRadarMessages();
        if (handler != null) {
            handler.removeMessages(refreshWhat);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending resends are cancelled before the player is released.
        cancelRadarMessages();
        if (mediaPlayer != null)
            mediaPlayer.release();//释放多媒体
    }

    /**
     * 更新雷达结果统计
     * 设置修改其中一个，非null 则更新
     */
    private void updateCounts(String discover, String received) {
        // Counts arrive as strings and are parsed back with Integer.valueOf; a null argument
        // leaves that label unchanged, so updateCounts("3", null) changes only the discovered
        // label.
        if (discover != null)
            discoverCountText.setText(getString(R.string.radar_share_nearby_discover, Integer.valueOf(discover)));
        if (received != null) {
            if (shareType == 0 || shareType == 1 || shareType == 3) {
                receivedCountText.setText(getString(R.string.radar_share_nearby_receive, Integer.valueOf(received)));
            } else if (shareType == 2) {
                receivedCountText.setText(getString(R.string.radar_nearby_come_in, Integer.valueOf(received)));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that readIntent can restore the circle if the activity is recreated.
        if (circle != null)
            outState.putSerializable("circle", circle);
    }

}
