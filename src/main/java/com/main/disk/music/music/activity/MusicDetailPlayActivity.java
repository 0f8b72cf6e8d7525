/*
 * Runs the full-screen player for the playlist's current track. A three-page ViewPager shows the
 * album's song list, a rotating cover and scrolling lyrics, above controls for play/pause,
 * previous/next, play mode, favorite, add-to-album, download and lyrics. Requests go through
 * MusicPresenter, whose results come back as Message codes through ActivityHandler into
 * handleMessage. Progress and track changes arrive through a PlaybackListener registered on the
 * MusicPlayer singleton in onResume. Playlist state in that singleton (current album, current
 * music, play mode, refresh flag) is read and written by both the UI and the message cases. A
 * track change posts message 11, which fetches or reuses the song's detail, whose lyrics and cover
 * then fill the lyrics page and the blurred background.
 */
package com.main.disk.music.music.activity;


import com.main.common.utils.AppUtils;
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
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.oblefen.androidclient.Base.BaseHandler;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.FileUtils;
import com.main.common.utils.ImageUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.ConnectionUtils;
import com.main.common.view.PlayPauseView;
import com.main.common.view.LoadingDialog;
import com.melverel.music.LrcView;
import com.melverel.music.MusicAlbum;
import com.melverel.music.MusicDetailInfo;
import com.melverel.music.MusicInfo;
import com.melverel.music.MusicPlayer;
import com.main.disk.music.music.adapter.AlbumListAdapter;
import com.main.disk.music.music.LrcInfo;
import com.main.disk.music.music.entity.MusicDetailEvent;
import com.main.disk.music.music.entity.MusicOpEvent;
import com.main.disk.music.music.entity.MusicListEvent;
import com.main.disk.music.music.entity.MusicUrlEvent;
import com.main.disk.music.player.PlaybackListener;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.domain.DownloadTask;
import com.oblefen.androidclient.database.DownloadDatabase;
import com.main.disk.music.presenter.MusicPresenter;
import com.main.disk.music.music.util.BlurBitmapProcessor;
import com.main.disk.music.music.event.BitmapEvent;
import com.main.disk.music.music.Playlist;
import com.main.disk.music.music.Playlist.PlayMode;
import com.main.disk.music.music.PlaybackController;
import com.main.disk.music.music.ViewPagerScroller;
import com.main.disk.music.music.adapter.MusicPagerAdapter;
import com.main.disk.music.music.entity.AlbumListEvent;
import com.main.disk.music.music.entity.ErrorEvent;
import com.main.disk.music.music.LrcParser;
import com.d.a.b.DisplayImageOptions;
import com.d.a.b.ImageLoader;
import com.d.a.b.a.ImageScaleType;
import com.d.a.b.a.FailReason;
import com.d.a.b.f.SimpleImageLoadingListener;
import com.oblefen.androidclient.service.AppConfig;
import com.oblefen.androidclient.R;
import com.main.world.message.event.PlaylistChangedEvent;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The page-change callbacks drive the indicators and the list refresh. The gesture callbacks drag
 * the lyrics. The click callback dispatches every control button.
 */
public class MusicDetailPlayActivity extends BaseActivity implements ViewPager.OnPageChangeListener, GestureDetector.OnGestureListener, View.OnClickListener {

    /**
     * Action of the broadcast that goNineGridHome sends before it starts MainBossActivity.
     */
    public static final String GO_HOME_ACTION = "com.main.common.component.base.gohome";
    private ImageView orderButton, favButton;
    private View previousButton, nextButton, downloadButton, lrcButton, addToButton;
    private ImageView leftIndicator, centerIndicator, rightIndicator;
    private LoadingDialog loadingDialog;
    private MusicPresenter presenter;
    private DownloadDatabase downloadDatabase;
    private View pagerContainer;
    private ViewPager viewPager;
    private LrcView lrcView;
    private TextView currentTimeText, totalTimeText, hasLrcText;
    private SeekBar seekBar;
    private ImageView playButton, backgroundView;
    private PlayPauseView playPauseView;
    private ImageView rotateImageBg;
    private RelativeLayout rotateLayout;
    private ImageView rotateImage;
    private View lrcLayout;
    private ListView albumListView;
    private AlbumListAdapter albumListAdapter;
    /**
     * Song tapped in the album list. The playlist's current music is switched to it only when
     * message 6 reports that its play URL arrived, so a failed lookup leaves the old track
     * current.
     */
    private MusicInfo selectedMusic;
    /**
     * Same list instance that albumListAdapter was built with, so it is always changed in place
     * (clear and addAll) and followed by notifyDataSetChanged, never reassigned.
     */
    private ArrayList<MusicInfo> musicList;
    /**
     * Album id read from the playlist in initData. It is used to load the song list and to drop
     * the current album from the add-to choices in message 1.
     */
    private String currentAlbumId = "";
    private AlphaAnimation fadeInAnimation = new AlphaAnimation(0.f, 1.f);
    private AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.f, 0.f);
    /**
     * Fed only by lrcView's touch listener. Its listener is this activity, so onDown and onScroll
     * turn vertical drags into lyric offsets.
     */
    private GestureDetector gestureDetector = new GestureDetector(this);
    /**
     * Allows only one favorite request at a time. A click clears it, and message 24 or 25 sets it
     * back.
     */
    private boolean favEnabled = true;
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .b(false)
            .c(true)
            .a();
    /**
     * Options for loading the cover in showMusicDetail. They give the builder the default inner
     * disc drawable, the same image used whenever the cover load fails.
     */
    private DisplayImageOptions placeholderOptions = new DisplayImageOptions.Builder()
            .c(R.drawable.ic_of_detail_inside_image)
            .imageScaleType(ImageScaleType.EXACTLY)
            .d(R.drawable.ic_of_detail_inside_image)
            .b(false)
            .c(true)
            .a();

    /**
     * Routes presenter results and the self-posted codes 0 and 11 into handleMessage.
     */
    private Handler handler = new ActivityHandler(this);

    // 通过反射临时替换 ViewPager 的 mScroller
    private Field scrollerField = null;
    /**
     * The ViewPager's own scroller, saved just before the lyrics button swaps in a
     * ViewPagerScroller, and put back once the page scroll becomes idle.
     */
    private Scroller originalScroller = null;
    /**
     * Set when the lyrics button starts a move to page 2 or back to page 1.
     * onPageScrollStateChanged clears each flag on SCROLL_STATE_IDLE and restores
     * originalScroller.
     */
    private boolean swapScrollerOnEnter = false;
    private boolean swapScrollerOnReturn = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置默认动画
        overridePendingTransition(R.anim.push_up_in_accelerate, 0);
        // A ColorDrawable of 0 is fully transparent, so the window shows through until the page's
        // own background is drawn.
        ColorDrawable colorDrawable = new ColorDrawable(0);
        getWindow().setBackgroundDrawable(colorDrawable);
        // The dialog cannot be cancelled, so it stays up until a result path (the cache path of
        // loadMusicList, or messages 3, 4, 6 to 9, 24, 25, or onTrackChanged) dismisses it.
        loadingDialog = new LoadingDialog.Builder(this).setCancelable(false).create();
        // Shown before initData because initData may start a network load whose result later
        // dismisses the dialog.
        showLoadingDialog();
        initUI();
        initData();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.music_play_detail;
    }

    @Override
    @TargetApi(21)
    protected void onPostCreate(Bundle savedInstanceState) {
        // Pushes the pager container down by the overlaid action bar height plus the extra height
        // from getSystemBarConfig(). Example: with overlay on and actionBarSize 168px, the margin
        // is 168 plus that extra height when translucency is allowed or the device runs Lollipop
        // or later; with overlay off, only the second term counts.
        super.onPostCreate(savedInstanceState);
        setStatusBarTintEnabled(false);
        setContentViewPaddingTop(0);
        if (isLollipopOrOver()) {
            setTranslucentStatus(true);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        //顶部边距：叠加的 ActionBar 高度加上状态栏高度
        int[] attrs = new int[]{R.attr.windowActionBarOverlay, R.attr.actionBarSize};

        TypedArray a = obtainStyledAttributes(attrs);
        int abOverlayHeightPx = 0;
        boolean abOverlay = a.getBoolean(0, false);
        int abHeightPx = a.getDimensionPixelSize(1, 0);
        // Both attributes are read before recycle, since a TypedArray must not be used once
        // recycled.
        a.recycle();

        if (abOverlay) {
            abOverlayHeightPx += abHeightPx;
        }
        if (isAllowTranslucentStatusOrNavigation() || isLollipopOrOver()) {
            abOverlayHeightPx += getSystemBarConfig().b();
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) pagerContainer.getLayoutParams();
        // Writes into the existing params object without calling setLayoutParams. The first layout
        // pass after onPostCreate picks the margin up.
        marginLayoutParams.topMargin = abOverlayHeightPx;
    }

    /**
     * Page order is fixed: index 0 is the song list, 1 the rotating cover and 2 the lyrics.
     * updateIndicators, onPageSelected, onScroll, onTrackChanged and the lyrics button all rely on
     * these indices.
     */
    private void initUI() {
        pagerContainer = findViewById(R.id.main_pager);
        viewPager = (ViewPager) findViewById(R.id.music_show);
        LayoutInflater inflater = LayoutInflater.from(this);
        //showList中的list
        View listLayout = inflater.inflate(R.layout.music_play_detail_show_list, null);
        //showList中的roate
        View rotatePage = inflater.inflate(R.layout.music_play_detail_show_rotate, null);
        //showList中的lyc
        View lycLayout = inflater.inflate(R.layout.music_play_detail_show_lrc, null);
        List<View> views = new ArrayList<>();
        views.add(listLayout);
        views.add(rotatePage);
        views.add(lycLayout);
        viewPager.setAdapter(new MusicPagerAdapter(views));
        // A limit of 2 keeps all three pages alive even from page 0, so lrcView and the list are
        // never torn down while the user swipes.
        viewPager.setOffscreenPageLimit(2);
        // Opens on the cover page without animation. It is set before the page-change listener is
        // attached, so no onPageSelected call fires for it.
        viewPager.setCurrentItem(1, false);
        viewPager.setOnPageChangeListener(this);

        // Sizes depend on the pager's measured width and height, so they are applied in a one-shot
        // global layout listener that removes itself on first call.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (AppConfig.DEBUG) {
                    System.out.println("viewPage高度：" + viewPager.getHeight() + " viewPage宽度：" + viewPager.getWidth());
                }

                // Example: a 1080x1400 pager gives 1080. The background disc becomes 864x864, and
                // the cover is 864 minus 10dp, which is 834 when 10dp is 30px.
                int rotateLayoutSize = viewPager.getWidth() < viewPager.getHeight() ? viewPager.getWidth() : viewPager.getHeight();

                rotateImageBg.setLayoutParams(new RelativeLayout.LayoutParams((int) (rotateLayoutSize * 4f / 5f), (int) (rotateLayoutSize * 4f / 5f)));
                int size = (int) (rotateLayoutSize * 4f / 5f - AppUtils.dpToPx(MusicDetailPlayActivity.this, 10f));
                rotateImage.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
            }
        });


        // These views are found in the inflated page views rather than the activity, because the
        // pages are not attached to the window yet.
        hasLrcText = (TextView) lycLayout.findViewById(R.id.has_lyc_show);
        rotateLayout = (RelativeLayout) rotatePage.findViewById(R.id.detail_music_rotate);
        rotateImage = (ImageView) rotatePage.findViewById(R.id.detail_play_rotate_inside_image);
        rotateImageBg = (ImageView) rotatePage.findViewById(R.id.detail_play_rotate_inside_image_bg);
        rotateImage.setImageResource(R.drawable.ic_of_detail_inside_image);

        backgroundView = (ImageView) findViewById(R.id.play_background_view);
        backgroundView.setImageResource(R.drawable.ic_of_default_music_play_backgroud);

        seekBar = (SeekBar) findViewById(R.id.detail_play_controller_seekbar);
        currentTimeText = (TextView) findViewById(R.id.detail_play_current_time);
        totalTimeText = (TextView) findViewById(R.id.detail_play_total_time);
        previousButton = findViewById(R.id.detail_play_pre_button);
        previousButton.setOnClickListener(this);
        playButton = (ImageView) findViewById(R.id.detail_play_play_button);
        playPauseView = (PlayPauseView) findViewById(R.id.music_player_controller_btn_play);
        playButton.setOnClickListener(this);
        nextButton = findViewById(R.id.detail_play_next_button);
        nextButton.setOnClickListener(this);

        // The surrounding layout and the button itself both end in togglePlay through onClick.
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

        // The icon reflects the play mode already stored in the singleton playlist, which can
        // outlive this activity.
        updatePlayModeIcon();

        //=========================显示列表的布局
        albumListView = (ListView) listLayout.findViewById(R.id.music_album_list);
        musicList = new ArrayList<MusicInfo>();
        albumListAdapter = new AlbumListAdapter(this, musicList);
        albumListView.setAdapter(albumListAdapter);
        // Tapping a row records the song and its album id, then asks for a play URL. Playback
        // switches only when message 6 arrives.
        albumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showLoadingDialog();
                selectedMusic = musicList.get(position);
                getPlaylist().setAlbumId(selectedMusic.getAlbumId());
                // 开始播放列表中的指定歌曲
                presenter.playMusic(MusicDetailPlayActivity.this, selectedMusic.getFileId(), selectedMusic.getMusicId(), selectedMusic.getAlbumId(), selectedMusic.getFileName());
            }
        });

        leftIndicator = (ImageView) findViewById(R.id.left_indicator);
        centerIndicator = (ImageView) findViewById(R.id.center_indicator);
        rightIndicator = (ImageView) findViewById(R.id.right_indicator);
        // Runs after setCurrentItem(1), so the center indicator starts highlighted.
        updateIndicators();
        //========================显示歌词的布局
        lrcView = (LrcView) lycLayout.findViewById(R.id.music_lyc_text);
        // Returning the detector's result lets lrcView consume the drag. onDown returns true, so
        // the detector keeps receiving the rest of each gesture.
        lrcView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
        lrcLayout = findViewById(R.id.detail_play_lrc_layout);
    }

    /**
     * The presenter must exist before loadMusicList, which may call it. initSeekBarListener
     * attaches seekBarListener, which was already created as a field initializer.
     */
    private void initData() {

        presenter = new MusicPresenter(handler);
        initSeekBarListener();
        //1.准备数据
        currentAlbumId = getPlaylist().getAlbumId();
        if (getPlaylist().getCurrentAlbum() != null) {
            setTitle(getPlaylist().getCurrentAlbum().getName());
        }
        if (getCurrentMusic() != null) {
            //设置收藏图标显示
            updateFavIcon(getCurrentMusic().isFavorite());
        }
        //2.加载列表
        loadMusicList(currentAlbumId);
    }


    /**
     * Any position outside 0 to 2 leaves the icons as they were.
     */
    private void updateIndicators() {
        // Set the three indicator icons based on the current page.
        int position = viewPager.getCurrentItem();

        switch (position) {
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
        }
    }

    /**
     * Lyrics end in one of two states. Null lyrics, a null or empty parse result, or a parse
     * exception all show the "no lyrics" text and hide lrcView and its layout; otherwise the
     * parsed lines are shown. The cover is loaded in every case.
     */
    private void showMusicDetail(MusicDetailInfo musicDetailInfo) {
        if (musicDetailInfo.getLyrics() == null) {
            //歌词为null
            hasLrcText.setVisibility(View.VISIBLE);
            lrcView.setVisibility(View.INVISIBLE);
            lrcLayout.setVisibility(View.GONE);
        } else {
            try {
                LrcParser lrcParser = new LrcParser();
                LrcInfo lrcInfo = lrcParser.parse(musicDetailInfo.getLyrics());
                if (lrcInfo == null || lrcInfo.getLines() == null || lrcInfo.getLines().size() <= 0) {
                    hasLrcText.setVisibility(View.VISIBLE);
                    lrcView.setVisibility(View.INVISIBLE);
                    lrcLayout.setVisibility(View.GONE);
                } else {
                    lrcView.setLrcInfo(lrcInfo);
                    lrcView.setCurIndexLrc(0);
                    lrcView.invalidate();
                    hasLrcText.setVisibility(View.INVISIBLE);
                    lrcView.setVisibility(View.VISIBLE);
                    lrcLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                hasLrcText.setVisibility(View.VISIBLE);
                lrcView.setVisibility(View.INVISIBLE);
                lrcLayout.setVisibility(View.GONE);
            }
        }


        // Cover loading runs whatever the lyrics outcome was, and all three listener callbacks
        // fall back to the default images on failure.
        String imageUrl = musicDetailInfo.getCoverUrl();
        //设置图片和图片背景
        ImageLoader.c().loadImage(imageUrl, placeholderOptions,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {
                        ImageUtils.setImage(rotateImage, R.drawable.ic_of_detail_inside_image);
                        ImageUtils.setImage(backgroundView, R.drawable.ic_of_default_music_play_backgroud);
                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                        ImageUtils.setImage(rotateImage, R.drawable.ic_of_detail_inside_image);
                        ImageUtils.setImage(backgroundView, R.drawable.ic_of_default_music_play_backgroud);
                    }

                    @Override
                    public void onLoadingComplete(final String url, View view, Bitmap bitmap) {
                        // Posted before the null check, so subscribers also receive events whose
                        // bitmap is null.
                        EventBus.getDefault().post(new BitmapEvent(bitmap));

                        // The background is reset to the default first and replaced only when the
                        // blur task delivers a bitmap.
                        ImageUtils.setImage(backgroundView, R.drawable.ic_of_default_music_play_backgroud);
                        if (bitmap != null) {
                            ImageUtils.setImage(rotateImage, bitmap);
                            // Blurring runs off the UI thread. execute() passes no bitmaps, so
                            // blurBitmap re-reads the cover through the image loader using the
                            // captured url instead of its params.
                            new AsyncTask<Bitmap, Void, Bitmap>() {

                                @Override
                                protected Bitmap doInBackground(Bitmap... params) {
                                    return blurBitmap(params);
                                }

                                @Override
                                protected void onPostExecute(Bitmap result) {
                                    applyBlurred(result);
                                }

                                protected Bitmap blurBitmap(Bitmap... bitmap) {
                                    Bitmap blurryBitmap = null;
                                    try {
                                        Bitmap origin = ImageLoader.c().g().a(url);
                                        // Shrinking to 20x20 before a radius-5 blur keeps the work
                                        // small, because the background only needs a soft color
                                        // wash.
                                        Bitmap scaledBitmap = ConnectionUtils.scaleBitmap(origin, 20, 20);

                                        if (scaledBitmap != null) {
                                            BlurBitmapProcessor bitmapProcessor = new BlurBitmapProcessor(scaledBitmap);
                                            blurryBitmap = bitmapProcessor.blur(5);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    return blurryBitmap;
                                }

                                protected void applyBlurred(Bitmap blurryBitmap) {
                                    if (blurryBitmap != null) {
                                        ImageUtils.setImage(backgroundView, blurryBitmap);
                                    } else {

                                        ImageUtils.setImage(backgroundView, R.drawable.ic_of_default_music_play_backgroud);
                                    }
                                }
                            }.execute();
                        } else {
                            ImageUtils.setImage(rotateImage, R.drawable.ic_of_detail_inside_image);
                            ImageUtils.setImage(backgroundView, R.drawable.ic_of_default_music_play_backgroud);
                        }
                    }
                });
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:// 按播放进度刷新歌词
                // currentPlayPosition holds seconds from onTrackProgress, so it is multiplied by
                // 1000 for the lyric view. The view is redrawn only when updateTime returns true.
                if (lrcView.getVisibility() == View.VISIBLE && lrcView.updateTime(currentPlayPosition * 1000)) {
                    lrcView.invalidate();
                }
                break;
            case 1:// 显示可供添加到的专辑列表
                // The full list and album data are stored in the playlist before a copy is trimmed
                // for the dialog.
                AlbumListEvent albumListEvent = (AlbumListEvent) msg.obj;
                setAlbumList(albumListEvent.getAlbumList());
                getPlaylist().setAlbumData(albumListEvent.getAlbumData());
                // The copy keeps the removals below from changing the list just stored in the
                // playlist.
                ArrayList<MusicAlbum> otherPlaylists = new ArrayList<MusicAlbum>();
                otherPlaylists.addAll(albumListEvent.getAlbumList());
                // At most one entry matching the current album is removed. The break right after
                // remove stops the for-each from iterating a changed list, which would throw
                // ConcurrentModificationException.
                for (MusicAlbum list : otherPlaylists) {
                    if (list.getAlbumId().equals(currentAlbumId)) {
                        otherPlaylists.remove(list);
                        break;
                    }
                }
                // Same single removal for the entry whose album id is "-1".
                for (MusicAlbum list : otherPlaylists) {
                    if ("-1".equals(list.getAlbumId())) {
                        otherPlaylists.remove(list);
                        break;
                    }
                }
                handlerOptAddToAlbum(otherPlaylists);
                // Album data was just fetched, so the refresh flag is cleared.
                getPlaylist().setNeedRefresh(false);
                break;
            case 3:// 显示当前专辑歌曲
                MusicListEvent musiclistEvent = (MusicListEvent) msg.obj;
                // Caching the songs in the current album lets loadMusicList reuse them on the next
                // open, unless the refresh flag is set or the album has expired.
                getPlaylist().getCurrentAlbum().setMusicCount(musiclistEvent.getMusicList().size());
                getPlaylist().getCurrentAlbum().setMusicList(musiclistEvent.getMusicList());
                dismissLoadingDialog();
                musicList.clear();
                musicList.addAll(musiclistEvent.getMusicList());
                albumListAdapter.notifyDataSetChanged();

                break;
            case 4:// 加载当前专辑歌曲失败
                dismissLoadingDialog();
                MusicListEvent errorListEvent = (MusicListEvent) msg.obj;
                ToastUtils.show(this, errorListEvent.getMessage());
                break;
            case 6:// 获取专辑文件歌曲地址成功,开始播放
                dismissLoadingDialog();
                // The current music changes here, only after the URL lookup for selectedMusic
                // succeeded. setDataSource must come before play.
                getPlaylist().setCurrentMusic(selectedMusic);
                MusicUrlEvent musicUrlEvent = (MusicUrlEvent) msg.obj;
                String url = musicUrlEvent.getUrl();
                getPlaybackController().setDataSource(url);
                getPlaybackController().play();
                break;
            case 7:// 获取专辑文件歌曲地址失败
                dismissLoadingDialog();
                MusicUrlEvent urlEvent = (MusicUrlEvent) msg.obj;
                ToastUtils.show(this, urlEvent.getMessage());
                break;
            case 8:
                dismissLoadingDialog();
                ErrorEvent musicEvent = (ErrorEvent) msg.obj;
                ToastUtils.show(this, musicEvent.getMessage());
                // Besides the toast, this marks the playlist for refresh, so the next
                // loadMusicList fetches from the network.
                getPlaylist().setNeedRefresh(true);
                break;
            case 9:
                dismissLoadingDialog();
                ErrorEvent errorEvent = (ErrorEvent) msg.obj;
                ToastUtils.show(this, errorEvent.getMessage());
                break;
            case 11:
                // Posted by loadMusicList and 1.5 s after each track change. It reuses a detail
                // already stored on the song, or requests one and records which song asked.
                MusicInfo currentMusicInfo = getCurrentMusic();
                if (currentMusicInfo != null) {
                    if (currentMusicInfo.getDetailInfo() == null) {
                        // 如果之前未拉取到歌曲详细信息，这里会重新获取
                        detailRequestMusic = currentMusicInfo;
                        presenter.loadMusicDetail(this, currentMusicInfo.getFileId(), currentMusicInfo.getMusicId(), currentMusicInfo.getAlbumId());

                    } else {
                        showMusicDetail(currentMusicInfo.getDetailInfo());
                    }
                }
                break;
            // If the track changes before the reply, onTrackChanged has already set
            // detailRequestMusic to null, so a reply arriving in that window is ignored.
            case 22:
                MusicDetailEvent musicDetailInfo = (MusicDetailEvent) msg.obj;
                MusicDetailInfo info = musicDetailInfo.getDetailInfo();
                // The result is attached only to the song it was requested for, and only while
                // that song is still current; otherwise it is dropped.
                MusicInfo requestedMusic = detailRequestMusic;
                if (requestedMusic != null && requestedMusic == getCurrentMusic()) {
                    requestedMusic.setDetailInfo(info);
                    showMusicDetail(info);
                }
                break;
            case 23:
                // Reuses the local declared in case 22 and only shows the error message.
                musicDetailInfo = (MusicDetailEvent) msg.obj;
                ToastUtils.show(this, musicDetailInfo.getMessage());
                break;
            case 24: // 喜欢/取消喜欢音乐成功
                dismissLoadingDialog();
                MusicOpEvent favEvent = (MusicOpEvent) msg.obj;
                ToastUtils.show(this, favEvent.getMessage());
                MusicInfo currentInfo = getCurrentMusic();
                // The favorite flag is flipped locally instead of re-fetched. The refresh flag is
                // set so the album list reloads with the new state.
                currentInfo.toggleFavorite();
                getPlaylist().setNeedRefresh(true);
                updateFavIcon(currentInfo.isFavorite());
                favEnabled = true;
                break;
            case 25: // 喜欢/取消喜欢音乐失败
                dismissLoadingDialog();
                favEvent = (MusicOpEvent) msg.obj;
                ToastUtils.show(this, favEvent.getMessage());
                // Both the success and failure paths re-enable the favorite button.
                favEnabled = true;
                break;
        }
    }

    /**
     * The broadcast is sent before MainBossActivity starts, with the "shortcut" extra set to true.
     */
    public void goNineGridHome() {
        Intent startIntent = new Intent(this, MainBossActivity.class);
        Intent intent = new Intent();
        intent.setAction(MusicDetailPlayActivity.GO_HOME_ACTION);
        sendBroadcast(intent);
        startIntent.putExtra("shortcut", true);
        startActivity(startIntent);
    }


    /**
     * Linear search by music id through the current album. If the song is not found it returns 0,
     * so the list scrolls to the top. Example: the current id matches the fourth entry, so it
     * returns 3.
     */
    private int getCurrentMusicIndex() {
        int index = 0;
        for (int i = 0; i < getPlaylist().getCurrentAlbum().getMusicList().size(); i++) {
            if (getPlaylist().getCurrentMusic().getMusicId().equals(getPlaylist().getCurrentAlbum().getMusicList().get(i).getMusicId())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * @param isPlaying 是否是播放状态 设置开始、暂停按钮 等状态
     */
    protected void updatePlayState(boolean isPlaying) {
        if (isPlaying) {
            playPauseView.setPlaying(true, true);
            playButton.setImageResource(R.drawable.selector_of_detail_play_pause_button);
            ImageUtils.rotate(rotateLayout, 6000);
        } else {
            rotateLayout.clearAnimation();
            playPauseView.setPlaying(false, true);
            playButton.setImageResource(R.drawable.selector_of_detail_play_play_button);
        }
    }

    /**
     * 收藏与否的  效果
     *
     * @param isFav
     */
    protected void updateFavIcon(boolean isFav) {
        favButton.setImageResource(isFav ? R.drawable.ic_of_music_detail_play_fav_check : R.drawable.ic_of_music_detail_play_fav_normal);
    }


    /**
     * Called from onTrackStop, so stopping playback closes this screen.
     */
    protected void finishPage() {
        finish();
    }

    /**
     * Any exception in the block, such as a null current music when reading the title, falls to
     * the catch, which sets the player's stored seconds to 0. The listener is registered after
     * either path.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            setTitle(getPlaylist().getCurrentMusic().getTitle());
            currentTimeText.setText(TimeUtils.secondsToString(MusicPlayer.getInstance().getCurrentSeconds()));
            totalTimeText.setText(TimeUtils.secondsToString(MusicPlayer.getInstance().getTotalSeconds()));
            playPauseView.setPlaying(getPlaybackController().isPlaying(), false);
            updatePlayState(getPlaybackController().isPlaying());
        } catch (Exception e) {
            playPauseView.setPlaying(getPlaybackController().isPlaying(), false);
            MusicPlayer.getInstance().setCurrentSeconds(0);
            MusicPlayer.getInstance().setTotalSeconds(0);
        }
        MusicPlayer.getInstance().registerPlaybackListener(trackListener);
    }


    /**
     * Maps SHUFFLE, REPEAT and every other mode to three icons. It must match the icons that
     * switchPlayMode sets.
     */
    protected void updatePlayModeIcon() {
        if (getPlaylist().getPlayMode() == PlayMode.SHUFFLE) {
            orderButton.setImageResource(R.drawable.selector_of_music_detail_play_order);
        } else if (getPlaylist().getPlayMode() == PlayMode.REPEAT) {
            orderButton.setImageResource(R.drawable.selector_of_music_detail_play_order_loop);
        } else {
            orderButton.setImageResource(R.drawable.selector_of_music_detail_play_order_sigle_loop);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Positions reported here are in seconds, since they are compared with getDuration() / 1000.
     */
    protected PlaybackListener trackListener = new PlaybackListener() {

        @Override
        public void onTrackProgress(int position) {
            currentPlayPosition = position;
            // Message 0 moves the lyric highlight using the position just stored.
            handler.sendEmptyMessage(0);
            int duration = getPlaybackController().getDuration() / 1000;
            // Clamps the shown time to the duration. Example: duration 200500 ms gives 200, so a
            // reported 201 is shown as 200.
            if (position > duration)
                position = duration;
            currentTimeText.setText(TimeUtils.secondsToString(position));
            totalTimeText.setText(TimeUtils.secondsToString(duration));
            seekBar.setProgress(position);
            seekBar.setMax(duration);
        }

        @Override
        public void onPlaybackModeChanged(int playbackMode) {

        }

        @Override
        public boolean onTrackStart() {

            // Returns true after switching the controls to the playing state.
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
        public void onTrackStop() {
            System.out.println("=========onTrackStop========MusicDetailActivity: onTrackStop...");
            MusicDetailPlayActivity.this.finishPage();
        }

        @Override
        public void onTrackStreamError() {
            System.out.println("=========onTrackStreamError========MusicDetailActivity: onTrackStreamError...");
            currentTimeText.setText(TimeUtils.secondsToString(0));
            totalTimeText.setText(TimeUtils.secondsToString(0));
            // Both time labels go back to zero before the error toast.
            ToastUtils.showRes(MusicDetailPlayActivity.this, R.string.play_error_tip);
        }

        @Override
        public void onTrackChanged(String id) {
            // removeMessages(11) plus the 1500 ms repost means rapid skips send only one detail
            // request, for the song that is current when the delay ends. Clearing
            // detailRequestMusic drops replies meant for the earlier song.
            dismissLoadingDialog();
            System.out.println("=========onTrackChanged========MusicDetailActivity: onTrackChanged...");

            handler.removeMessages(11);
            detailRequestMusic = null;
            lrcView.setVisibility(View.INVISIBLE);
            lrcView.reset();
            handler.sendEmptyMessageDelayed(11, 1500);
            currentTimeText.setText(TimeUtils.secondsToString(0));
            totalTimeText.setText(TimeUtils.secondsToString(getPlaybackController().getDuration() / 1000));
            seekBar.setProgress(0);
            seekBar.setSecondaryProgress(0);
            seekBar.setMax(getPlaybackController().getDuration() / 1000);
            if (getPlaybackController() != null) {
                // A missing current music throws here and is swallowed, leaving the old title.
                try {
                    String title = getPlaylist().getCurrentMusic().getTitle();
                    setTitle(title);
                } catch (Exception e) {

                }
            }

            // 设置收藏图标
            updateFavIcon(getCurrentMusic().isFavorite());

            // 只有当前界面处于专辑列表时，才及时更新列表
            if (viewPager.getCurrentItem() == 0) {
                // Only the visible list is refreshed now. onPageSelected refreshes it when the
                // user later swipes to page 0.
                albumListAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * The null check covers calls made before onCreate has built the dialog.
     */
    protected void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.showDialog(this);
        }
    }


    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Previous and next first show the paused state and call togglePlay. That pauses a playing
     * track; if nothing is playing it starts the current one instead. previous(true) or next(true)
     * then moves on.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_play_pre_button:
                updatePlayState(false);
                togglePlay();
                playPrevious();
                break;
            case R.id.detail_play_next_button:
                updatePlayState(false);
                togglePlay();
                playNext();
                break;
            //播放 暂停按钮的点击
            case R.id.detail_play_play_button_layout:
            case R.id.detail_play_play_button:
                togglePlay();
                break;
            //播放模式
            case R.id.detail_play_order_button:
                switchPlayMode();
                break;
            //添加到
            case R.id.detail_play_addto_button:
                // The album list comes back as message 1, which opens the add-to dialog.
                presenter.loadAlbumList(this, true);
                break;
            //下载按钮
            case R.id.detail_play_download_button:
                MusicInfo info = getCurrentMusic();
                // Known downloads only show a toast. Otherwise a task is queued from the current
                // song.
                if (isDownloaded(info.getFileId(), info.getFileName())) {
                    ToastUtils.showRes(this, R.string.has_download_in_local);
                } else {
                    downloadMusic(info);
                }
                break;
            //喜欢
            case R.id.detail_play_fav_button:
                // A second tap while a request is outstanding does nothing.
                if (favEnabled) {
                    favEnabled = false;
                    showLoadingDialog();
                    MusicInfo mLocalInfo = getCurrentMusic();
                    // Asks for the opposite of the current flag. The flag itself flips only when
                    // message 24 confirms.
                    presenter.setFavorite(this, mLocalInfo.getMusicId(), mLocalInfo.isFavorite() ? false : true);
                }
                break;
            case R.id.detail_play_lrc_button:
                //用反射替换 ViewPager 的 Scroller，改变切换到歌词页的滑动效果
                try {
                    // Reads ViewPager's private mScroller through reflection. If that fails, the
                    // error is logged, the default scroller stays, and the page still changes
                    // below.
                    scrollerField = ViewPager.class.getDeclaredField("mScroller");//mScroller是ViewPager中的
                    scrollerField.setAccessible(true);
                    Interpolator interpolator = new AccelerateInterpolator();
                    Scroller scroller = new ViewPagerScroller(this, interpolator);
                    originalScroller = (Scroller) scrollerField.get(viewPager);
                    scrollerField.set(viewPager, scroller);

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // From page 0 or 1 the button goes to the lyrics. From the lyrics it goes back to
                // the cover. The matching flag tells onPageScrollStateChanged to restore the
                // scroller.
                if (viewPager.getCurrentItem() != 2) {
                    viewPager.setCurrentItem(2, true);
                    swapScrollerOnEnter = true;
                } else {
                    viewPager.setCurrentItem(1, true);
                    swapScrollerOnReturn = true;
                }

                break;
        }
    }

    /**
     * With no current music in the playlist, a press while stopped does nothing.
     */
    private void togglePlay() {
        if (getPlaybackController().isPlaying()) {
            getPlaybackController().pause();
        } else {
            if (getPlaylist().getCurrentMusic() != null) {
                getPlaybackController().play();
            }
        }
    }

    private void playNext() {
        getPlaybackController().next(true);
    }

    private void playPrevious() {
        getPlaybackController().previous(true);
    }

    /**
     * Cycles NORMAL to SHUFFLE to REPEAT and back to NORMAL. Each step updates the icon, the
     * stored mode and the toast together.
     */
    protected void switchPlayMode() {
        if (getPlaylist().getPlayMode() == PlayMode.NORMAL) {
            orderButton.setImageResource(R.drawable.selector_of_music_detail_play_order);
            getPlaylist().setPlayMode(PlayMode.SHUFFLE);
            showPlayModeToast(getString(R.string.play_mode_shuffle), R.drawable.music_playbackmode_shuffle);
        } else if (getPlaylist().getPlayMode() == PlayMode.SHUFFLE) {
            orderButton.setImageResource(R.drawable.selector_of_music_detail_play_order_loop);
            getPlaylist().setPlayMode(PlayMode.REPEAT);
            showPlayModeToast(getString(R.string.play_mode_normal), R.drawable.music_playbackmode_repeat);
        } else {
            orderButton.setImageResource(R.drawable.selector_of_music_detail_play_order_sigle_loop);
            getPlaylist().setPlayMode(PlayMode.NORMAL);
            showPlayModeToast(getString(R.string.play_mode_repeat), R.drawable.music_playbackmode_normal);
        }
    }

    /**
     * One Toast is inflated once and reused, so repeated taps update the same toast's text and
     * icon.
     */
    Toast toast = null;

    private void showPlayModeToast(String modeString, int iconID) {
        if (toast == null) {
            toast = new Toast(this);
            toast.setGravity(Gravity.CENTER, 0, 0);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_playmode_toast, null);
            toast.setView(view);
        } else {
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        TextView txt = (TextView) toast.getView().findViewById(R.id.play_mode_text);
        // The padding of 5 is in pixels, between the mode icon and its text.
        txt.setCompoundDrawablePadding(5);
        txt.setText(modeString);
        txt.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(iconID), null, null, null);
        toast.show();
    }

    /**
     * Every access goes through the MusicPlayer singleton, so playlist and playback state outlive
     * this activity.
     */
    protected Playlist getPlaylist() {
        return MusicPlayer.getInstance().getPlaylist();
    }

    protected PlaybackController getPlaybackController() {
        return MusicPlayer.getInstance().getPlaybackController();
    }


    protected void setAlbumList(List<MusicAlbum> otherPlaylists) {
        getPlaylist().setAlbumList(otherPlaylists);
    }

    /**
     * 当前播放的歌曲
     *
     * @return
     */
    private MusicInfo getCurrentMusic() {
        return getPlaylist().getCurrentMusic();
    }

    /**
     * Seconds from the last onTrackProgress, read by message 0 to position the lyrics.
     */
    private int currentPlayPosition = 0;

    /**
     * Song whose detail request is outstanding. It is set in message 11, checked by identity in 22
     * and cleared on each track change.
     */
    private MusicInfo detailRequestMusic = null;

    @Override
    protected void onPause() {
        super.onPause();
        // The exit animation is set here so it applies when the screen finishes.
        overridePendingTransition(0, R.anim.push_up_out_accelerate);
    }

    /**
     * With no albums left after trimming, no dialog is shown. A PlaylistChangedEvent is posted and
     * the screen closes.
     */
    public void handlerOptAddToAlbum(final ArrayList<MusicAlbum> otherPlaylists) {
        if (otherPlaylists.size() > 0) {
            CharSequence[] items = new CharSequence[otherPlaylists.size()];
            for (int i = 0; i < otherPlaylists.size(); i++) {
                items[i] = otherPlaylists.get(i).getName();
            }
            // Uses the parent activity as the dialog context when this activity is embedded in
            // one.
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getParent() != null ? getParent() : this);
            alertBuilder.setTitle(R.string.add_to_other_album);
            alertBuilder.setItems(items, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showLoadingDialog();
                    // 将当前歌曲添加到所选专辑
                    presenter.addToAlbum(MusicDetailPlayActivity.this, getCurrentMusic().getPickCode(), otherPlaylists.get(which).getAlbumId());
                }
            });
            AlertDialog alertDialog = alertBuilder.create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
        } else {
            EventBus.getDefault().post(new PlaylistChangedEvent());
            finish();
        }
    }

    /**
     * 判断数据库中是否有已下载到本地的文件
     *
     * @param fid
     * @param fileName
     * @return
     */
    public boolean isDownloaded(String fid, String fileName) {
        if (downloadDatabase == null) {
            downloadDatabase = new DownloadDatabase(DiskApplication.getInstance());
        }
        boolean has = false;
        if (downloadDatabase.exists(fid, "0")) {
            String path = downloadDatabase.getPath(fid, "0");
            if (new File(path).exists() && new File(path).isFile()) {
                has = true;
            }
        }
        return has;
    }

    /**
     * 下载 歌曲
     */
    private void downloadMusic(MusicInfo musicInfo) {
        // Wraps the song in a task and hands it to the application's download manager with false
        // as the second argument.
        DiskApplication.getInstance().getDownloadManager().addTask(createDownloadTask(musicInfo), false);
    }

    /**
     * 这个task 与下载对象 的转换 业务
     *
     * @return
     */
    private DownloadTask createDownloadTask(MusicInfo info) {
        DownloadTask task = new DownloadTask();
        task.setSourceType("3");
        task.setPickCode(info.getPickCode());
        task.setFileName(info.getFileName());
        task.setFileId(info.getFileId());
        task.setFileExtension(FileUtils.getFileExtension(info.getFileName()));
        task.setFileSize(0L);
        return task;
    }

    /**
     * Uses the cached song list unless the playlist is flagged for refresh or the album has
     * expired. The network path finishes in message 3 or 4. Message 11 is posted either way.
     */
    private void loadMusicList(String albumId) {
        if (!getPlaylist().isNeedRefresh() && !getPlaylist().getCurrentAlbum().isExpired()) {
            // 加载缓存
            musicList.clear();
            musicList.addAll(getPlaylist().getCurrentAlbum().getMusicList());
            dismissLoadingDialog();
        } else {
            showLoadingDialog();
            // 传入albumId，重新加载专辑歌曲
            presenter.loadAlbumMusic(this, albumId);
        }

        handler.sendEmptyMessage(11);
    }

    /**
     * The handler is a static class that gets the activity through BaseHandler rather
     * than as an inner class, so queued messages are routed back through handleMessage without the
     * handler being bound to one activity instance.
     */
    private static class ActivityHandler extends BaseHandler {

        public ActivityHandler(MusicDetailPlayActivity musicDetailActivity) {
            super(musicDetailActivity);
        }

        @Override
        public void handleMessageProcess(Message msg, Object reference) {
            dispatchMessage(msg, (MusicDetailPlayActivity) reference);
        }

        public void dispatchMessage(Message msg, MusicDetailPlayActivity activity) {
            activity.handleMessage(msg);
        }
    }

    /**
     * Attaches only when the seek bar was found in initUI.
     */
    protected void initSeekBarListener() {
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(seekBarListener);
        }
    }


    /**
     * Seek bar progress is in seconds, so a release at 90 seeks to 90000 ms. When nothing is
     * playing, the drag is discarded and the bar and time label reset to 0.
     */
    protected SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (getPlaybackController().isPlaying()) {
                getPlaybackController().seekTo(seekBar.getProgress() * 1000);
                getPlaybackController().stopSeeking();
            } else {
                currentTimeText.setText(TimeUtils.secondsToString(0));
                seekBar.setProgress(0);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Tells the controller a drag has begun, so it can hold back progress updates until
            // stopSeeking.
            getPlaybackController().startSeeking();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

    };

    /**
     * Lyric offset at the start of a drag, so each drag moves the lyrics relative to where they
     * already were.
     */
    private float touchStartOffsetY = 0;

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true keeps the detector tracking this gesture.
        touchStartOffsetY = lrcView.getOffsetY();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Acts only on the visible lyrics page. Example: a finger moving from y 500 to 380 gives
        // -120, added to the start offset to scroll the lyrics up.
        if (lrcView.getVisibility() == View.VISIBLE && viewPager.getCurrentItem() == 2) {
            float pos = e2.getY() - e1.getY(); // 下拉是正数 上滑是负数
            lrcView.setOffsetY(pos + touchStartOffsetY);
            lrcView.invalidate();
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        // On page 0 the list is refreshed and scrolled to the current song's index.
        updateIndicators();
        if (position == 0) {
            if (albumListAdapter != null) {
                albumListAdapter.notifyDataSetChanged();
            }
            albumListView.setSelection(getCurrentMusicIndex());
        }
    }

    /**
     * Both flags restore the same saved scroller, so a lyrics-button move in either direction ends
     * with the default scroller back in place.
     */
    @Override
    public void onPageScrollStateChanged(int state) {//滑动结束后恢复反射替换前的 Scroller
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                if (swapScrollerOnEnter) {
                    swapScrollerOnEnter = false;
                    try {
                        scrollerField.set(viewPager, originalScroller);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (swapScrollerOnReturn) {
                    swapScrollerOnReturn = false;
                    try {
                        scrollerField.set(viewPager, originalScroller);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
