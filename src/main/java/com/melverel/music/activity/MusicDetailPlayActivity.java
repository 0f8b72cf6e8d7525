/*
 * Shows a full-screen player for the current track, built on a three-page ViewPager: the album's
 * track list, a rotating cover and a scrollable lyrics view. Playback callbacks reach the screen
 * through playerListener, which onResume registers with the MusicPlayer singleton. They update the
 * seek bar, the time labels and the play state, and they schedule lyric sync and detail loading
 * through the handler. Requests go through musicOperator, which is built with that same handler.
 * Its results come back into handleMessage, where msg.what picks the case and msg.obj is cast to
 * the matching result type. The loading dialog and the favReady flag bracket each request until
 * its result message arrives.
 */
package com.melverel.music.activity;


import de.greenrobot.event.EventBus;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.db.TaskRecordDb;
import com.main.disk.file.file.model.FileItem2;
import com.oblefen.androidclient.message.event.MessageEvent;
import com.oblefen.androidclient.service.AppConfig;
import com.main.common.utils.FileTypeUtils;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.ViewUtils2;
import com.oblefen.androidclient.view.PlayPauseView;
import com.oblefen.androidclient.view.LoadingDialog;
import com.melverel.music.LrcView;
import com.melverel.music.LrcInfo;
import com.melverel.music.LrcParser;
import com.melverel.music.MusicAlbum;
import com.melverel.music.MusicDetailInfo;
import com.melverel.music.MusicInfo;
import com.melverel.music.MusicPlayer;
import com.melverel.music.PageScroller;
import com.main.disk.music.player.PlayQueue;
import com.melverel.music.PlaybackControl;
import com.melverel.music.adapter.AlbumListAdapter;
import com.melverel.music.entity.AlbumListResult;
import com.melverel.music.entity.DetailInfoResult;
import com.melverel.music.entity.ErrorResult;
import com.melverel.music.entity.OperationResult;
import com.melverel.music.entity.MusicListResult;
import com.melverel.music.entity.PlayUrlResult;
import com.melverel.music.event.AlbumArtEvent;
import com.melverel.music.util.BitmapBlurHelper;
import com.main.disk.music.player.PlaybackListener;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MusicDetailPlayActivity extends BaseActivity implements ViewPager.OnPageChangeListener, GestureDetector.OnGestureListener, View.OnClickListener {
    /**
     * Callbacks from the player drive this screen. The seek bar is kept in whole seconds, and its
     * maximum is the player's millisecond duration divided by 1000.
     */
    protected PlaybackListener playerListener = new PlaybackListener() {


        @Override
        public void onTrackChanged(String title) {
            hideLoading();
            System.out.println("=========onTrackChanged========MusicDetailActivity: onTrackChanged...");
            // Any pending message 11 is removed before a new one is posted 1500 ms later, so
            // several track changes in quick succession lead to a single detail lookup, made for
            // the track that is current when it fires. The lyrics stay hidden and their scroll is
            // reset until that lookup shows new detail info.
            handler.removeMessages(11);
            lrcView.setVisibility(View.INVISIBLE);
            lrcView.resetScroll();
            handler.sendEmptyMessageDelayed(11, 1500);
            currentTimeText.setText(ActivityTracker.secondsToString(0));
            // For example, a duration of 245300 ms shows as 245 seconds and becomes the seek bar
            // maximum of 245.
            totalTimeText.setText(ActivityTracker.secondsToString(getPlayerController().getDuration() / 1000));
            seekBar.setProgress(0);
            seekBar.setSecondaryProgress(0);
            seekBar.setMax(getPlayerController().getDuration() / 1000);
            if (getPlayerController() != null) {
                // Any exception while reading the display name is swallowed, so the previous title
                // stays on screen.
                try {
                    String titleString = getPlaylistManager().getCurrentMusic().getDisplayName();
                    setTitle(titleString);
                } catch (Exception e) {
                }
            }
            updateFavIcon(getCurrentMusic().isSelected());

            // Page 0 is the track list, so it is redrawn only while it is visible, to mark the new
            // current track.
            if (musicViewPager.getCurrentItem() == 0) {
                albumAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onTrackStop() {
            System.out.println("=========onTrackStop========MusicDetailActivity: onTrackStop...");
            // When playback stops, this screen is finished.
            close();
        }

        @Override
        public boolean onTrackStart() {
            System.out.println("=========onTrackStart========MusicDetailActivity: onTrackStart...");
            updatePlayState(true);
            return true;
        }

        @Override
        public void onTrackPause() {
            System.out.println("=========onTrackPause========MusicDetailActivity: onTrackPause...");
            updatePlayState(false);
        }

        @Override
        public void onTrackProgress(int position) {
            // The raw position, in seconds, is stored before the clamp, because message 0 needs it
            // to sync the lyrics. The clamp affects only the label and the seek bar. For example,
            // with a duration of 245000 ms, a position of 246 is shown as 245, so the elapsed time
            // never exceeds the total.
            playedSeconds = position;
            handler.sendEmptyMessage(0);
            int seconds = getPlayerController().getDuration() / 1000;
            if (position > seconds) {
                position = seconds;
            }
            currentTimeText.setText(ActivityTracker.secondsToString(position));
            totalTimeText.setText(ActivityTracker.secondsToString(seconds));
            seekBar.setProgress(position);
            seekBar.setMax(seconds);
        }

        @Override
        public void onTrackBuffering(int percentComplete) {
        }

        @Override
        public void onTrackStreamError() {
            System.out.println("=========onTrackStreamError========MusicDetailActivity: onTrackStreamError...");
            currentTimeText.setText(ActivityTracker.secondsToString(0));
            totalTimeText.setText(ActivityTracker.secondsToString(0));
            ToastUtils.showFormat(MusicDetailPlayActivity.this, R.string.play_error_tip);
        }
    };

    /**
     * While the user drags, the player is put into seeking mode. On release the progress in
     * seconds is turned back into milliseconds, so progress 90 seeks to 90000. When nothing is
     * playing, the bar and the label snap back to zero.
     */
    protected SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            getPlayerController().startSeeking();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (getPlayerController().isPlaying()) {
                getPlayerController().seekTo(seekBar.getProgress() * 1000);
                getPlayerController().stopSeeking();
            } else {
                currentTimeText.setText(ActivityTracker.secondsToString(0));
                seekBar.setProgress(0);
            }
        }
    };

    /**
     * This is the action of the broadcast that goNineGridHome sends before it opens the main
     * screen.
     */
    public static final String GO_HOME_ACTION = "com.oblefen.androidclient.base.gohome";
    /**
     * A single Toast is created lazily and reused by showPlayModeToast, so repeated mode changes
     * update one toast instead of stacking new ones.
     */
    Toast toast = null;
    private ViewPager musicViewPager;
    private ImageView leftIndicator;
    private ImageView centerIndicator;
    private ImageView rightIndicator;
    private View mainPager;
    private RelativeLayout rotateLayout;
    private ListView albumListView;
    private AlbumListAdapter albumAdapter;
    private SeekBar seekBar;
    private TextView currentTimeText;
    private TextView totalTimeText;

    private ImageView playButton;
    private ImageView orderButton;
    private ImageView favButton;
    private View preButton;
    private View nextButton;
    private View addToButton;
    private View downloadButton;
    private View lrcButton;
    private View lrcLayout;
    private ImageView playBackground;//播放背景
    /**
     * This list backs albumAdapter. It is refilled in place with clear and addAll, so the adapter
     * keeps the same reference and only needs notifyDataSetChanged.
     */
    private ArrayList<MusicInfo> musicList;
    private LoadingDialog loadingDialog;
    private ImageView rotateImage;
    private ImageView rotateImageBg;

    private LrcView lrcView;
    private TextView noLrcText;

    /**
     * This album id is read from the play queue in initData. It is the argument of the track-list
     * request, and case 1 uses it to drop the current album from the add-to choices.
     */
    private String currentAlbumId = "";

    private com.melverel.music.request.MusicOperator musicOperator;
    /**
     * The tapped track is held here and becomes the queue's current track only when its play URL
     * arrives, in message 6.
     */
    private MusicInfo selectedMusic;

    private AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
    private AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
    /**
     * Created on first use in isDownloaded.
     */
    private TaskRecordDb downloadDb;

    /**
     * Fed only from the lrcView touch listener. Its callbacks are this activity's onDown, onScroll
     * and the other gesture methods.
     */
    private GestureDetector gestureDetector = new GestureDetector(this);

    // 可能正在修改喜欢状态
    private boolean favReady = true;

    private PlayPauseView playPauseView;

    private com.d.a.b.c_2 backgroundOptions = new com.d.a.b.c_2.a_2().a(Bitmap.Config.RGB_565)
            .a(com.d.a.b.a.d_2.EXACTLY).b(false)
            .c(true).a();
    /**
     * This option set is passed, together with the lyric-path URI, in showDetailInfo. Its drawable
     * is the same default cover that the failure callbacks restore.
     */
    private com.d.a.b.c_2 insideImageOptions = new com.d.a.b.c_2.a_2().c(R.drawable.ic_of_detail_inside_image)
            .a(com.d.a.b.a.d_2.EXACTLY).d(R.drawable.ic_of_detail_inside_image).b(false).c(true).a();

    /**
     * BaseHandler receives the activity, and handleMessageProcess gets it back as an Object. It is
     * cast here and every message is forwarded to handleMessage.
     */
    private static class MessageHandler extends BaseHandler {
        public MessageHandler(MusicDetailPlayActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessageProcess(Message msg, Object activity) {
            dispatchMessage(msg, (MusicDetailPlayActivity) activity);
        }

        public void dispatchMessage(Message msg, MusicDetailPlayActivity activity) {
            activity.handleMessage(msg);
        }
    }

    /**
     * This handler is shared by the player listener (messages 0 and 11), by refreshAlbumList
     * (message 11) and by musicOperator, which is constructed with it.
     */
    private Handler handler = new MessageHandler(this);
    private int playedSeconds;
    /**
     * These fields hold the reflective handle to the ViewPager's private "mScroller" field and the
     * scroller it had before the lyrics button swapped in PageScroller. The two flags that follow
     * record that a swap is waiting to be undone in onPageScrollStateChanged.
     */
    private Field scrollerField = null;
    private Scroller savedScroller = null;
    private boolean pendingRestoreToLrc = false;
    private boolean pendingRestoreBack = false;
    /**
     * This is the lyric offset captured in onDown. onScroll adds the total drag distance to it.
     */
    private float scrollStartY = (float) 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The loading dialog is built and shown before initViews and initData. initData may hide
        // it again right away if the cached track list is still valid. initViews must run before
        // initData, which uses seekBar, favButton and musicList.
        super.onCreate(savedInstanceState);
        // This slide-in transition is paired with the slide-out set in onPause.
        overridePendingTransition(R.anim.push_up_in_accelerate, 0);
        // A transparent window background lets the blurred playBackground image show behind the
        // content.
        ColorDrawable drawable = new ColorDrawable(Color.TRANSPARENT);
        getWindow().setBackgroundDrawable(drawable);
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(this).setCancelable(false).build();
        showLoading();
        initViews();
        initData();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.music_play_detail;
    }

    @TargetApi(21)
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Computes the top margin of mainPager so that the content starts below a translucent
        // status bar and, if the theme overlays it, below the action bar. For example, with an
        // overlay, an action bar size of 168 px and a status bar of 72 px, the margin is 240 px.
        super.onPostCreate(savedInstanceState);
        setStatusBarTintEnabled(false);
        setContentViewPaddingTop(0);
        if (isLollipopOrOver()) {
            setTranslucentStatus(true);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        int topPadding = 0;
        // Values are read by index in the order of the attribute array. The TypedArray is recycled
        // right after they are read.
        TypedArray a = obtainStyledAttributes(new int[]{R.attr.windowActionBarOverlay, R.attr.actionBarSize});
        boolean ActionBarOverlay = a.getBoolean(0, false);
        int ActionBarSize = a.getDimensionPixelSize(1, 0);
        a.recycle();
        if (ActionBarOverlay) {
            topPadding += ActionBarSize;
        }

        // The status bar height is added on Lollipop or later. On older versions it is added only
        // when translucent bars are allowed, since only then does content draw under the bar.
        if (isLollipopOrOver()) {// Lollipop改变状态栏颜色
            topPadding += getSystemBarConfig().getStatusBarHeight();
        } else if (isAllowTranslucentStatusOrNavigation()) {
            topPadding += getSystemBarConfig().getStatusBarHeight();
        }

        ((ViewGroup.MarginLayoutParams) mainPager.getLayoutParams()).topMargin = topPadding;
    }

    /**
     * init the viewpager texts, etc.
     */
    private void initViews() {

        // Inflates the three pages, wires the controls and the list, and sizes the cover images
        // once the first layout is done.
        mainPager = findViewById(R.id.main_pager);
        musicViewPager = (ViewPager) findViewById(R.id.music_show);

        LayoutInflater inflater = LayoutInflater.from(this);
        View albumView = inflater.inflate(R.layout.music_play_detail_show_list, null);
        View rotatePage = inflater.inflate(R.layout.music_play_detail_show_rotate, null);
        View lycTextPage = inflater.inflate(R.layout.music_play_detail_show_lrc, null);

        // The page order is fixed: 0 is the track list, 1 is the rotating cover and 2 is the
        // lyrics. onTrackChanged, onPageSelected, onScroll and the lyrics button all rely on these
        // indices.
        List<View> pageViews = new ArrayList<>();
        pageViews.add(albumView);
        pageViews.add(rotatePage);
        pageViews.add(lycTextPage);

        musicViewPager.setAdapter(new com.melverel.music.adapter.MusicPagerAdapter(pageViews));
        // A limit of 2 keeps all three pages alive, so the list and the lyrics view keep their
        // state, and lrcView can be updated while it is off screen.
        musicViewPager.setOffscreenPageLimit(2);
        // The screen opens on the cover page, without animation.
        musicViewPager.setCurrentItem(1, false);
        musicViewPager.setOnPageChangeListener(this);

        // The listener removes itself on its first call, so the cover is sized only once, after
        // the pager has real dimensions. Both images are based on four fifths of the pager's
        // shorter side. For example, a 1080 by 1400 pager gives a background of 864 px, and the
        // inner image is 10 dp smaller: 834 px at a density of 3.
        musicViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                musicViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (AppConfig.DEBUG) {
                    System.out.println("viewPage高度：" + musicViewPager.getHeight() + " viewPage宽度：" + musicViewPager.getWidth());
                }
                int min = musicViewPager.getWidth() < musicViewPager.getHeight() ? musicViewPager.getWidth() : musicViewPager.getHeight();
                int imageLength = (int) (min * 4f / 5f);

                rotateImageBg.setLayoutParams(new RelativeLayout.LayoutParams(imageLength, imageLength));
                imageLength = (int) (min * 4f / 5f - NetworkUtils3.dip2px(MusicDetailPlayActivity.this, 10f));
                rotateImage.setLayoutParams(new RelativeLayout.LayoutParams(imageLength, imageLength));
            }
        });

        // The inflated pages are not attached to the activity yet, so their views must be looked
        // up on each page view, not with the activity's findViewById.
        noLrcText = (TextView) lycTextPage.findViewById(R.id.has_lyc_show);

        rotateLayout = (RelativeLayout) rotatePage.findViewById(R.id.detail_music_rotate);
        rotateImage = (ImageView) rotatePage.findViewById(R.id.detail_play_rotate_inside_image);
        rotateImageBg = (ImageView) rotatePage.findViewById(R.id.detail_play_rotate_inside_image_bg);
        rotateImage.setImageResource(R.drawable.ic_of_detail_inside_image);

        playBackground = (ImageView) findViewById(R.id.play_background_view);
        playBackground.setImageResource(R.drawable.ic_of_default_music_play_backgroud);

        seekBar = (SeekBar) findViewById(R.id.detail_play_controller_seekbar);
        currentTimeText = (TextView) findViewById(R.id.detail_play_current_time);
        totalTimeText = (TextView) findViewById(R.id.detail_play_total_time);

        preButton = findViewById(R.id.detail_play_pre_button);
        preButton.setOnClickListener(this);
        playButton = (ImageView) findViewById(R.id.detail_play_play_button);
        playPauseView = (PlayPauseView) findViewById(R.id.music_player_controller_btn_play);
        playButton.setOnClickListener(this);
        nextButton = findViewById(R.id.detail_play_next_button);
        nextButton.setOnClickListener(this);
        findViewById(R.id.detail_play_play_button_layout).setOnClickListener(this);

        orderButton = (ImageView) findViewById(R.id.detail_play_order_button);
        favButton = (ImageView) findViewById(R.id.detail_play_fav_button);
        addToButton = findViewById(R.id.detail_play_addto_button);
        downloadButton = findViewById(R.id.detail_play_download_button);
        lrcButton = findViewById(R.id.detail_play_lrc_button);

        orderButton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        addToButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        lrcButton.setOnClickListener(this);

        updateOrderButton();

        albumListView = (ListView) albumView.findViewById(R.id.music_album_list);
        musicList = new ArrayList<>();
        albumAdapter = new AlbumListAdapter(this, musicList);
        albumListView.setAdapter(albumAdapter);
        // A tap shows the loading dialog, remembers the track, records its album on the queue and
        // asks for the play URL. Playback itself starts only in message 6.
        albumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showLoading();
                selectedMusic = musicList.get(position);
                getPlaylistManager().setCurrentAlbumId(selectedMusic.getAlbum());
                musicOperator.requestPlayUrl(MusicDetailPlayActivity.this, selectedMusic.getSongUrl(), selectedMusic.getTitle(), selectedMusic.getAlbum(), selectedMusic.getPath());
            }
        });

        leftIndicator = (ImageView) findViewById(R.id.left_indicator);
        centerIndicator = (ImageView) findViewById(R.id.center_indicator);
        rightIndicator = (ImageView) findViewById(R.id.right_indicator);

        // This runs after setCurrentItem(1), so the center dot starts out marked.
        updateIndicators();

        lrcView = (LrcView) lycTextPage.findViewById(R.id.music_lyc_text);
        // All lyric touches go to the gesture detector. Because onDown returns true, the whole
        // gesture is consumed here.
        lrcView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        lrcLayout = findViewById(R.id.detail_play_lrc_layout);
    }

    /**
     * musicOperator must be created first, because refreshAlbumList issues its request through it.
     */
    private void initData() {
        musicOperator = new com.melverel.music.request.MusicOperator(handler);
        bindSeekBar();
        currentAlbumId = getPlaylistManager().getCurrentAlbumId();
        if (getPlaylistManager().getCurrentAlbum() != null) {
            setTitle(getPlaylistManager().getCurrentAlbum().getArtist());
        }
        if (getCurrentMusic() != null) {
            updateFavIcon(getCurrentMusic().isSelected());
        }
        // Besides loading the list, refreshAlbumList also posts message 11 to load lyrics and
        // cover for the current track.
        refreshAlbumList(currentAlbumId);
    }

    /**
     * Marks exactly one of the three dots as current, according to the pager's page. Any other
     * index leaves the dots unchanged.
     */
    private void updateIndicators() {
        switch (musicViewPager.getCurrentItem()) {
            case 0:
                leftIndicator.setImageResource(R.drawable.ic_indicator_current);
                centerIndicator.setImageResource(R.drawable.ic_indicator_other);
                rightIndicator.setImageResource(R.drawable.ic_indicator_other);
                break;
            case 1:
                leftIndicator.setImageResource(R.drawable.ic_indicator_other);
                centerIndicator.setImageResource(R.drawable.ic_indicator_current);
                rightIndicator.setImageResource(R.drawable.ic_indicator_other);
                break;
            case 2:
                leftIndicator.setImageResource(R.drawable.ic_indicator_other);
                centerIndicator.setImageResource(R.drawable.ic_indicator_other);
                rightIndicator.setImageResource(R.drawable.ic_indicator_current);
                break;

            default:
                break;
        }
    }

    private void showDetailInfo(MusicDetailInfo musicDetailInfo) {
        if (musicDetailInfo.getLyricText() == null) {
            noLrcText.setVisibility(View.VISIBLE);
            lrcView.setVisibility(View.INVISIBLE);
            lrcLayout.setVisibility(View.GONE);
        } else {
            try {
                LrcParser lrcParser = new LrcParser();
                LrcInfo info = lrcParser.parse(musicDetailInfo.getLyricText());
                if (info == null || info.getLines() == null || info.getLines().size() <= 0) {
                    noLrcText.setVisibility(View.VISIBLE);
                    lrcView.setVisibility(View.INVISIBLE);
                    lrcLayout.setVisibility(View.GONE);
                } else {
                    lrcView.setLrcInfo(info);
                    lrcView.setCurIndexLrc(0);
                    lrcView.invalidate();
                    noLrcText.setVisibility(View.INVISIBLE);
                    lrcView.setVisibility(View.VISIBLE);
                    lrcLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                noLrcText.setVisibility(View.VISIBLE);
                lrcView.setVisibility(View.INVISIBLE);
                lrcLayout.setVisibility(View.GONE);
            }
        }
        // The lyric-path value serves as the cover URI. A cancelled or failed load restores both
        // the default cover and the default background.
        final String imageUri = musicDetailInfo.getLyricPath();
        com.d.a.b.d_2.a().a(imageUri, insideImageOptions, new com.d.a.b.f.c_2() {

            @Override
            public void onLoadingCancelled(String arg0, View arg1) {
                ViewUtils2.loadImage(rotateImage, Integer.valueOf(R.drawable.ic_of_detail_inside_image));
                ViewUtils2.loadImage(playBackground, Integer.valueOf(R.drawable.ic_of_default_music_play_backgroud));
            }

            @Override
            public void onLoadingFailed(String arg0, View arg1, com.d.a.b.a.b_2 arg2) {
                ViewUtils2.loadImage(rotateImage, Integer.valueOf(R.drawable.ic_of_detail_inside_image));
                ViewUtils2.loadImage(playBackground, Integer.valueOf(R.drawable.ic_of_default_music_play_backgroud));
            }

            @Override
            public void onLoadingComplete(final String imageUri, View arg1, final Bitmap arg2) {

                // The AlbumArtEvent is posted before the null check, so subscribers can receive a
                // null bitmap.
                EventBus.getDefault().post(new AlbumArtEvent(arg2));

                // The default background is set first and replaced only if the blur task below
                // produces a bitmap.
                ViewUtils2.loadImage(playBackground, Integer.valueOf(R.drawable.ic_of_default_music_play_backgroud));
                if (arg2 != null) {
                    ViewUtils2.loadImage(rotateImage, arg2);
                    new AsyncTask<Bitmap, Void, Bitmap>() {

                        @Override
                        protected Bitmap doInBackground(Bitmap... params) {

                            Bitmap result = null;
                            try {
                                // The source is looked up again by imageUri instead of reusing
                                // arg2. It is shrunk to 20 by 20 pixels before a blur of radius 5,
                                // which keeps the background work small. Any failure leaves result
                                // null, and onPostExecute then falls back to the default
                                // background.
                                Bitmap src = NetworkUtils3.scaleBitmap(com.d.a.b.d_2.a().e().a(imageUri), 20, 20);
                                if (src != null) {
                                    BitmapBlurHelper blurHelper = new BitmapBlurHelper(src);
                                    result = blurHelper.blur(5);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            return result;
                        }

                        @Override
                        protected void onPostExecute(Bitmap result) {
                            if (result != null) {
                                ViewUtils2.loadImage(playBackground, result);
                            } else {
                                ViewUtils2.loadImage(playBackground, Integer.valueOf(R.drawable.ic_of_default_music_play_backgroud));
                            }
                        }
                    }.execute();

                } else {
                    ViewUtils2.loadImage(rotateImage, Integer.valueOf(R.drawable.ic_of_detail_inside_image));
                    ViewUtils2.loadImage(playBackground, Integer.valueOf(R.drawable.ic_of_default_music_play_backgroud));
                }
            }

        });
    }

    /**
     * Runs on the main thread for every message the handler receives. Each code pairs a request
     * outcome with its result type in msg.obj.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                //歌词同步
                if (lrcView.getVisibility() == View.VISIBLE && lrcView.seekToTime(playedSeconds * 1000)) {
                    lrcView.invalidate();
                }
                break;
            case 22:
                MusicDetailInfo info = ((DetailInfoResult) msg.obj).getDetailInfo();
                // The detail info is cached on the current MusicInfo, so a later message 11 for
                // the same track shows it without a new request.
                getCurrentMusic().setDetailInfo(info);
                showDetailInfo(info);
                break;
            case 23:
                ToastUtils.show(this, ((DetailInfoResult) msg.obj).getMessage());
                break;
            case 24:
                // 收藏成功
                hideLoading();
                ToastUtils.show(this, ((OperationResult) msg.obj).getMessage());
                MusicInfo currentMusicInfo = getCurrentMusic();
                // The local favourite state is flipped only after success. needRefresh is set so
                // that the next refreshAlbumList requests the list again. favReady is re-enabled
                // in both the success and the failure case.
                currentMusicInfo.toggleSelected();
                getPlaylistManager().setNeedRefresh(true);
                updateFavIcon(currentMusicInfo.isSelected());
                favReady = true;
                break;
            case 25:
                hideLoading();
                ToastUtils.show(this, ((OperationResult) msg.obj).getMessage());
                favReady = true;
                break;
            case 1:
                // The full album list is stored on the queue, and then a copy is filtered for the
                // add-to dialog. The first album whose title equals currentAlbumId is removed, and
                // so is the first one titled "-1". For example, the titles [A, B, -1] with current
                // album A leave [B]. Each loop breaks right after its removal, so the for-each
                // loop never continues over a list that has changed.
                AlbumListResult albumListResult = (AlbumListResult) msg.obj;
                setAlbumList(albumListResult.getAlbums());
                getPlaylistManager().setAlbumData(albumListResult.getAlbumData());
                ArrayList<MusicAlbum> musicAlbums = new ArrayList<>();
                musicAlbums.addAll(albumListResult.getAlbums());
                for (MusicAlbum album : musicAlbums) {
                    if (album.getTitle().equals(currentAlbumId)) {
                        musicAlbums.remove(album);
                        break;
                    }
                }
                for (MusicAlbum album : musicAlbums) {
                    if ("-1".equals(album.getTitle())) {
                        musicAlbums.remove(album);
                        break;
                    }
                }
                handlerOptAddToAlbum(musicAlbums);
                getPlaylistManager().setNeedRefresh(false);
                break;
            case 3:
                MusicListResult musicListResult = (MusicListResult) msg.obj;
                // The queue's current album gets the fresh count and tracks. musicList is then
                // refilled in place for the adapter.
                getPlaylistManager().getCurrentAlbum().setMusicCount(musicListResult.getMusicList().size());
                getPlaylistManager().getCurrentAlbum().setMusicList(musicListResult.getMusicList());
                hideLoading();
                musicList.clear();
                musicList.addAll(musicListResult.getMusicList());
                albumAdapter.notifyDataSetChanged();
                break;
            case 4:
                hideLoading();
                ToastUtils.show(MusicDetailPlayActivity.this, ((MusicListResult) msg.obj).getMessage());
                break;
            case 6:
                hideLoading();
                // The tapped track becomes current only now that its URL is known. The data source
                // is set before play is called.
                getPlaylistManager().setCurrentMusic(selectedMusic);
                String data = ((PlayUrlResult) msg.obj).getPlayUrl();
                getPlayerController().setDataSource(data);
                getPlayerController().play();
                break;
            case 7:
                hideLoading();
                ToastUtils.show(MusicDetailPlayActivity.this, ((PlayUrlResult) msg.obj).getMessage());
                break;
            case 8:
                hideLoading();
                ToastUtils.show(MusicDetailPlayActivity.this, ((ErrorResult) msg.obj).getMessage());
                // After this error the list is flagged so that the next refreshAlbumList fetches
                // it again.
                getPlaylistManager().setNeedRefresh(true);
                break;
            case 9:
                hideLoading();
                ToastUtils.show(MusicDetailPlayActivity.this, ((ErrorResult) msg.obj).getMessage());
                break;
            case 11:
                // Uses the cached detail info if the track has it, and otherwise requests it. The
                // reply comes back as 22 or 23. Nothing happens when no track is current.
                MusicInfo info1 = getCurrentMusic();
                if (info1 != null) {
                    if (info1.getDetailInfo() == null) {
                        musicOperator.requestDetailInfo(MusicDetailPlayActivity.this, info1.getSongUrl(), info1.getTitle(), info1.getAlbum());
                    } else {
                        showDetailInfo(info1.getDetailInfo());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends GO_HOME_ACTION as a broadcast first, then starts MainBossActivity with the "shortcut"
     * extra set to true.
     */
    public void goNineGridHome() {
        Intent intent = new Intent(MusicDetailPlayActivity.this, MainBossActivity.class);
        Intent intent2 = new Intent();
        intent2.setAction(GO_HOME_ACTION);
        sendBroadcast(intent2);
        intent.putExtra("shortcut", true);
        startActivity(intent);
    }

    //查询当前播放歌曲索引，便于定位
    private int findCurrentIndex() {
        // Finds the first track in the current album whose title equals the current track's title.
        // If there is no match it returns 0, so the list scrolls to the top.
        int index = 0;
        for (int i = 0; i < getPlaylistManager().getCurrentAlbum().getMusicList().size(); i++) {
            if (getPlaylistManager().getCurrentMusic().getTitle().equals(getPlaylistManager().getCurrentAlbum().getMusicList().get(i).getTitle())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * When playing, the play/pause view is animated to its playing state, the pause icon is shown
     * and the cover starts rotating with 6000 passed to startRotate. Clearing the animation stops
     * the rotation.
     */
    protected void updatePlayState(boolean playing) {
        if (playing) {
            playPauseView.setPlaying(true, true);
            playButton.setImageResource(R.drawable.selector_of_detail_play_pause_button);
            ViewUtils2.startRotate(rotateLayout, 6000);
        } else {
            rotateLayout.clearAnimation();
            playPauseView.setPlaying(false, true);
            playButton.setImageResource(R.drawable.selector_of_detail_play_play_button);
        }
    }

    protected void updateFavIcon(boolean isFav) {
        favButton.setImageResource(isFav ? R.drawable.ic_of_music_detail_play_fav_check : R.drawable.ic_of_music_detail_play_fav_normal);
    }

    protected void close() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The labels are read from the seconds stored on MusicPlayer. If anything in this block
        // throws, those stored seconds are reset to zero, and only the play/pause view is updated.
        try {
            setTitle(getPlaylistManager().getCurrentMusic().getDisplayName());
            currentTimeText.setText(ActivityTracker.secondsToString(MusicPlayer.getInstance().getCurrentSeconds()));
            totalTimeText.setText(ActivityTracker.secondsToString(MusicPlayer.getInstance().getTotalSeconds()));
            playPauseView.setPlaying(getPlayerController().isPlaying(), false);
            updatePlayState(getPlayerController().isPlaying());
        } catch (Exception e) {
            playPauseView.setPlaying(getPlayerController().isPlaying(), false);
            MusicPlayer.getInstance().setCurrentSeconds(0);
            MusicPlayer.getInstance().setTotalSeconds(0);
        }
        // The listener is registered after the try block, so it is registered on every resume,
        // even when the block above failed.
        MusicPlayer.getInstance().setPlaybackListener(playerListener);
    }

    /**
     * Maps SHUFFLE to the order icon, REPEAT to the loop icon and every other mode to the
     * single-loop icon. switchPlayMode uses the same mapping.
     */
    protected void updateOrderButton() {
        if (getPlaylistManager().getPlayMode() == PlayQueue.PlayMode.SHUFFLE) {
            orderButton.setImageResource(R.drawable.selector_of_music_detail_play_order);
        } else if (getPlaylistManager().getPlayMode() == PlayQueue.PlayMode.REPEAT) {
            orderButton.setImageResource(R.drawable.selector_of_music_detail_play_order_loop);
        } else {
            orderButton.setImageResource(R.drawable.selector_of_music_detail_play_order_sigle_loop);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    protected void bindSeekBar() {
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(seekBarListener);
        }
    }

    /**
     * Both helpers check for null because the player listener can call hideLoading at any time.
     */
    protected void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.showOn(this);
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_play_play_button_layout:
            // The button and its surrounding layout both toggle playback, so a tap anywhere in
            // that area works.
            case R.id.detail_play_play_button:
                togglePlayPause();
                break;
            case R.id.detail_play_next_button:
                // Next and previous first show the paused state and call togglePlayPause, then ask
                // the player to move with the argument true.
                updatePlayState(false);
                togglePlayPause();
                playNext();
                break;
            case R.id.detail_play_pre_button:
                updatePlayState(false);
                togglePlayPause();
                playPrevious();
                break;
            case R.id.detail_play_order_button:
                switchPlayMode();
                break;
            case R.id.detail_play_download_button:
                MusicInfo currentInfo = getCurrentMusic();
                // Only a download record with an existing file counts as downloaded. Otherwise a
                // new download task is queued.
                if (isDownloaded(currentInfo.getSongUrl(), currentInfo.getPath())) {
                    ToastUtils.showFormat(MusicDetailPlayActivity.this, R.string.has_download_in_local);
                } else {
                    addDownloadTask(currentInfo);
                }
                break;
            case R.id.detail_play_addto_button:
                // The album list comes back as message 1, which opens the add-to dialog or, when
                // no choices remain, finishes the screen.
                musicOperator.requestAlbumList(MusicDetailPlayActivity.this, true);
                break;
            case R.id.detail_play_fav_button:
                // The request asks for the opposite of the current state. The local state changes
                // only when message 24 confirms it.
                if (favReady) {
                    favReady = false;
                    showLoading();
                    MusicInfo info = getCurrentMusic();
                    musicOperator.requestFavorite(MusicDetailPlayActivity.this, info.getTitle(), !info.isSelected());
                }
                break;
            case R.id.detail_play_lrc_button:
                // swap in a custom scroller for this page change; the original one is put back when scrolling ends
                try {
                    // The ViewPager's private "mScroller" field is read by reflection, and the
                    // original is kept in savedScroller. If reflection fails, the stack trace is
                    // printed and the page still changes with the default scroller.
                    scrollerField = ViewPager.class.getDeclaredField("mScroller");
                    scrollerField.setAccessible(true);
                    AccelerateInterpolator standardInterpolator = new AccelerateInterpolator();
                    PageScroller scroller = new PageScroller(MusicDetailPlayActivity.this, standardInterpolator);
                    savedScroller = (Scroller) scrollerField.get(musicViewPager);
                    scrollerField.set(musicViewPager, scroller);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The button switches between the lyrics page (2) and the cover page (1). Each
                // direction sets its own flag, so the original scroller is put back once the page
                // settles.
                if (musicViewPager.getCurrentItem() != 2) {
                    musicViewPager.setCurrentItem(2, true);
                    pendingRestoreToLrc = true;
                } else {
                    musicViewPager.setCurrentItem(1, true);
                    pendingRestoreBack = true;
                }
                break;
            default:
                break;
        }
    }

    private void togglePlayPause() {
        // Starts playback only when the queue has a current track; otherwise a tap while stopped
        // does nothing.
        if (getPlayerController().isPlaying()) {
            getPlayerController().pause();
        } else {
            if (getPlaylistManager().getCurrentMusic() != null) {
                getPlayerController().play();
            }
        }
    }

    private void playNext() {
        getPlayerController().next(true);
    }

    private void playPrevious() {
        getPlayerController().previous(true);
    }

    protected void switchPlayMode() {
        // The modes cycle NORMAL to SHUFFLE to REPEAT and back to NORMAL. The else branch handles
        // REPEAT and any other mode. Each step sets the icon, stores the mode on the queue and
        // shows a toast.
        if (getPlaylistManager().getPlayMode() == PlayQueue.PlayMode.NORMAL) {
            orderButton.setImageResource(R.drawable.selector_of_music_detail_play_order);
            getPlaylistManager().setPlayMode(PlayQueue.PlayMode.SHUFFLE);
            showPlayModeToast(getString(R.string.play_mode_shuffle), R.drawable.music_playbackmode_shuffle);
        } else if (getPlaylistManager().getPlayMode() == PlayQueue.PlayMode.SHUFFLE) {
            orderButton.setImageResource(R.drawable.selector_of_music_detail_play_order_loop);
            getPlaylistManager().setPlayMode(PlayQueue.PlayMode.REPEAT);
            showPlayModeToast(getString(R.string.play_mode_normal), R.drawable.music_playbackmode_repeat);
        } else {
            orderButton.setImageResource(R.drawable.selector_of_music_detail_play_order_sigle_loop);
            getPlaylistManager().setPlayMode(PlayQueue.PlayMode.NORMAL);
            showPlayModeToast(getString(R.string.play_mode_repeat), R.drawable.music_playbackmode_normal);
        }
    }

    /**
     * Show Playmode Toast
     *
     * @param playmode Playmode title
     */
    private void showPlayModeToast(String playmode, int drawable) {
        // The first call inflates the custom toast layout and centers it. Later calls only reset
        // the duration and reuse the same view, whose text and icon are replaced each time.
        if (toast == null) {
            toast = new Toast(this);
            toast.setGravity(Gravity.CENTER, 0, 0);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_playmode_toast, null);
            toast.setView(view);
        }
        else {
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        TextView textView = (TextView) toast.getView().findViewById(R.id.play_mode_text);
        textView.setCompoundDrawablePadding(5);
        textView.setText(playmode);
        textView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(drawable), null, null, null);
        toast.show();
    }

    /**
     * The queue and the controller are fetched from the MusicPlayer singleton on every call and
     * are never cached, so they always reflect the player's current objects.
     */
    protected PlayQueue getPlaylistManager() {
        return MusicPlayer.getInstance().getPlayQueue();
    }

    protected PlaybackControl getPlayerController() {
        return MusicPlayer.getInstance().getPlaybackControl();
    }

    protected void setAlbumList(List<MusicAlbum> albumList) {
        getPlaylistManager().setAlbumList(albumList);
    }

    private MusicInfo getCurrentMusic() {
        return getPlaylistManager().getCurrentMusic();
    }

    private void refreshAlbumList(String currentAlbumId) {
        // The tracks are requested when the queue is flagged for refresh or the current album has
        // expired; the result arrives as message 3 or 4. Otherwise the cached tracks are copied in
        // and the loading dialog is closed. Message 11 is posted immediately in both cases.
        if (getPlaylistManager().isNeedRefresh() || getPlaylistManager().getCurrentAlbum().isExpired()) {
            showLoading();
            musicOperator.requestMusicList(MusicDetailPlayActivity.this, currentAlbumId);
        } else {
            musicList.clear();
            musicList.addAll(getPlaylistManager().getCurrentAlbum().getMusicList());
            hideLoading();
        }
        handler.sendEmptyMessage(11);
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        // The starting offset is saved so that onScroll can apply the total drag to it. For
        // example, a start of -120 and a downward drag of 40 give -80.
        scrollStartY = lrcView.getOffsetY();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        // Flings are consumed and have no effect of their own.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {
    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        // Dragging moves the lyrics only on page 2 while they are visible. The distance is
        // measured from the initial down event, not from the previous move, which is why it is
        // added to scrollStartY.
        if ((lrcView.getVisibility() == View.VISIBLE) && (musicViewPager.getCurrentItem() == 2)) {
            float scrollDelta = arg1.getY() - arg0.getY();
            lrcView.setOffsetY(scrollDelta + scrollStartY);
            lrcView.invalidate();
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The slide-out transition is set on every pause. It matches the slide-in from onCreate.
        overridePendingTransition(0, R.anim.push_up_out_accelerate);
    }

    public void handlerOptAddToAlbum(final ArrayList<MusicAlbum> albums) {
        // The dialog lists each album's getArtist value, but the request sends the chosen album's
        // getTitle. When no album remains after filtering, a MessageEvent is posted and the screen
        // finishes.
        if (albums.size() > 0) {
            CharSequence[] items = new CharSequence[albums.size()];
            for (int i = 0; i < albums.size(); i++) {
                items[i] = albums.get(i).getArtist();
            }
            // When this activity is embedded, the dialog is built on the parent activity.
            AlertDialog.Builder builder = new AlertDialog.Builder((getParent() != null) ? getParent() : this);
            builder.setTitle(R.string.add_to_other_album);
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dlg, int position) {
                    showLoading();
                    // The request takes the current track's getArtist value and the chosen album's
                    // title. Its result comes back as message 8 or 9.
                    musicOperator.requestAddToAlbum(MusicDetailPlayActivity.this, getCurrentMusic().getArtist(), albums.get(position).getTitle());
                }
            });
            AlertDialog alert = builder.create();
            alert.setCanceledOnTouchOutside(true);
            alert.show();
        } else {
            EventBus.getDefault().post(new MessageEvent());
            finish();
        }
    }

    public boolean isDownloaded(String musicUrl, String musicPath) {

        // The record is looked up with the type "0". A track counts only if the record exists and
        // its stored path names an existing regular file. For example, a record whose file was
        // deleted returns false, so the download is offered again.
        if (downloadDb == null) {
            downloadDb = new TaskRecordDb(DiskApplication.getInstance());
        }

        if (downloadDb.hasRecord(musicUrl, "0")) {
            String path = downloadDb.getRecordPath(musicUrl, "0");
            File file = new File(path);
            return file.exists() && file.isFile();
        } else {
            return false;
        }
    }

    private FileItem2 buildDownloadTask(MusicInfo info) {
        // The task is type "3", named by the track's getArtist value, saved at the track's path
        // and given that path's extension. Its size starts at 0.
        FileItem2 fileItem = new FileItem2();
        fileItem.setType("3");
        fileItem.setFileName(info.getArtist());//设置保存的文件名
        fileItem.setSavePath(info.getPath());//设置保存的路径
        fileItem.setUrl(info.getSongUrl());//设置地址

        String ext = FileTypeUtils.getExtension(info.getPath());
        fileItem.setExtension(ext);

        fileItem.setSize(0L);
        return fileItem;
    }

    /**
     * 添加到下载队列中
     */
    private void addDownloadTask(MusicInfo info) {
        // Hands the task to the application's download manager, passing false as the second
        // argument.
        DiskApplication.getInstance().getDownloadManager().addTask(buildDownloadTask(info), false);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // When the list page comes into view, it is redrawn and scrolled to the current track
        // found by findCurrentIndex.
        updateIndicators();
        if (position == 0) {
            if (albumAdapter != null) {
                albumAdapter.notifyDataSetChanged();
            }
            albumListView.setSelection(findCurrentIndex());
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // State 0 is the ViewPager's idle state. Once an animated change started by the lyrics
        // button settles, the original scroller is put back. Each flag is cleared before the
        // restore, so the restore happens once per button press.
        if (arg0 == 0) {
            if (pendingRestoreToLrc) {
                pendingRestoreToLrc = false;
                try {
                    scrollerField.set(musicViewPager, savedScroller);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (pendingRestoreBack) {
                pendingRestoreBack = false;
                try {
                    scrollerField.set(musicViewPager, savedScroller);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
