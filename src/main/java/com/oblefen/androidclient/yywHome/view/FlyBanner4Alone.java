/*
 * Shows a header of three topic tiles above a looping, auto-advancing ad carousel with dot
 * indicators. The constructor builds the view tree, creates a BannerPresenter and calls loadAds.
 * loadAds first applies any cached ad JSON and then asks the presenter for fresh data, and
 * onAdLoaded passes successful results to setAdData, which binds the tiles and rebuilds the pager.
 * For two or more ads the adapter puts a copy of the last ad before the first and a copy of the
 * first after the last, and the page listener jumps silently off those copies once scrolling
 * stops. A handler message re-posted every autoPlayInterval advances currentPosition, which the
 * page listener keeps in step, and touch handling pauses that loop while a finger is down.
 */
package com.oblefen.androidclient.yywHome.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.partner.message.helper.ImageUrlHelper;
import com.main.common.utils.NetworkUtils;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.oblefen.androidclient.yywHome.model.AdData;
import com.oblefen.androidclient.yywHome.model.AdItem;
import com.oblefen.androidclient.yywHome.model.TopicDetail;
import com.oblefen.androidclient.yywHome.mvp.presenter.BannerPresenter;
import com.oblefen.androidclient.yywHome.mvp.view.AdBannerView;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 专题轮播广告
 */

public class FlyBanner4Alone extends RelativeLayout implements AdBannerView {

    /**
     * Drives auto-play: each message advances the pager of the FlyBanner4Alone passed in as object
     * by one page and queues the next message, so the loop runs until stopAutoPlay removes the
     * pending message.
     */
    private static class AutoPlayHandler extends BaseHandler {

        public AutoPlayHandler(FlyBanner4Alone reference) {
            super(reference);
        }

        @Override
        public void handleMessageProcess(Message msg, Object object) {
            scrollToNext(msg, (FlyBanner4Alone) object);
        }

        public void scrollToNext(Message msg, FlyBanner4Alone object) {
            // Advancing past the last real page lands on the trailing copy of the first ad, and
            // the page listener then jumps to page 1. With three ads, currentPosition 3 becomes 4,
            // the pager animates to page 4, then at idle it moves to page 1 and currentPosition
            // resyncs to 1.
            object.currentPosition++;
            object.viewPager.setCurrentItem(object.currentPosition);
            // Uses what 1000, the same value stopAutoPlay removes, so a stop also cancels this
            // re-posted step.
            object.autoPlayHandler.sendEmptyMessageDelayed(1000, object.autoPlayInterval);
        }

    }

    /**
     * Page objects are the image views themselves, created per position and removed on destroy, so
     * no view is reused between pages.
     */
    private class BannerPagerAdapter extends PagerAdapter {
        Context context;

        public BannerPagerAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public int getCount() {
            // Returns zero pages when there is no data, and one page with no padding for a single
            // ad, so a lone ad is not looped.
            if (adList == null || adList.isEmpty()) {
                return 0;
            } else if (adList.size() == 1) {
                return 1;
            } else {
                // Adds two extra pages: position 0 shows the last ad and position size + 1 shows
                // the first, as mapped by getRealPosition. With three ads the count is 5.
                return adList.size() + 2;
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /** 加载图片 */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // When cornerRadius is non-zero, the radius comes from the home_header_corner
            // dimension, so cornerRadius only switches rounding on or off. The FIT_XY set further
            // down replaces this FIT_CENTER.
            RoundedImageView imageView = new RoundedImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (cornerRadius != 0)
                imageView.setCornerRadius(getResources().getDimensionPixelOffset(R.dimen.home_header_corner));

            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // position is the padded pager index, so it is mapped back to an ad index
                        // before the link is read.
                        onItemClickListener.onAdClick(adList.get(getRealPosition(position)).getLinkUrl());
                    }
                }
            });
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            String url = adList.get(getRealPosition(position)).getImageUrl();
            // An empty URL leaves the page blank rather than starting a load.
            if (!TextUtils.isEmpty(url)) {
                loadImage(imageView, url);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Makes every scroll take the stored duration, whatever the caller asks for. Both startScroll
     * overloads substitute that value, which starts at 1500 ms and is set to 500 ms by initPager.
     */
    public class FixedDurationScroller extends Scroller {
        private int duration = 1500;

        public FixedDurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

    }

    /** 点击回调 */
    public interface FlyBannerClickListener {
        void onSubjectClick(int subjectType, String title);

        void onAdClick(String url);
    }



    private BannerPresenter presenter;


    /**
     * Subject header views, looked up in setLayout from layout_of_home_banner_subjects and filled
     * by bindSubjects.
     */
    private TextView latestText;
    private TextView hotText;
    private TextView commendText;
    private ImageView latestImage;
    private ImageView hotImage;
    private ImageView commendImage;
    private FrameLayout latestLayout;
    private FrameLayout hotLayout;
    private FrameLayout commendLayout;

    /**
     * Loads through Glide bound to the application instance rather than this view's context, after
     * passing the URL through ImageUrlHelper.buildUrl.
     */
    public void loadImage(ImageView imageView, String url) {
        Glide.with(DiskApplication.getInstance())
                .a(ImageUrlHelper.getInstance().buildUrl(url)).j()
                .a(R.color.home_default_loading)
                .into(imageView);
    }


    @Override
    public void onAdLoaded(AdData adData) {
            // Failed responses are dropped, so anything loadAds took from the cache stays on
            // screen.
            if (adData.isSuccess()) {
                setAdData(adData);
            }
    }


    @Override
    public void onLoadSucceeded(TopicDetail topicDetail) {

    }

    @Override
    public void onLoadFailed(TopicDetail topicDetail) {

    }

    /**
     * Returns the context the view was built with, stored in readAttributes.
     */
    @Override
    public Context getActivityContext() {
        return mContext;
    }




    /**
     * 首页广告设置
     */
    public void loadAds() {
        // Applies cached JSON first so ads show before the network answers. If the cached list is
        // empty, not-loaded is reported, but during construction the listener is still null.
        String adCache = com.melverel.contactbackup.util.AdCacheUtil.getAdCache(mContext);

        if (!TextUtils.isEmpty(adCache)) {
            AdData adData = new AdData();
            adData.parseJson(adCache);
            if (adData.getAdList().size() > 0) {
                setAdData(adData);
            } else {
                if (loadListener != null) {
                    loadListener.onLoadStateChanged(this, false);
                }
            }


        }

        // Casting mContext to Activity means this view must be created with an Activity context.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Maps the exact screen width in pixels to a size code: 480 gives "m", 720 and 1080 give
        // "l", and 1440 gives "r". Any other width, such as 1200, keeps the default "l".
        String screenType = "l";
        switch (dm.widthPixels) {
            case 480:
                screenType = "m";
                break;
            case 720:
            case 1080:
                screenType = "l";
                break;
            case 1440:
                screenType = "r";
                break;
        }
        // Skips the request when offline, leaving any cached ads in place.
        if (NetworkUtils.isNetworkAvailable(getContext()) && presenter != null) {
            presenter.loadBanner(0, screenType);
        }
    }

    /**
     * 轮播控件宿主
     */
    private Context mContext;
    /** viewpager */
    private ViewPager viewPager;
    /** 广告列表 */
    private ArrayList<AdItem> adList;
    /** 圆点容器 */
    private LinearLayout pointsLayout;
    /** 圆点布局参数 */
    private LayoutParams pointsLayoutParams;
    /** 圆角半径 */
    private int cornerRadius = 6;
    /** 点击监听 */
    private FlyBannerClickListener onItemClickListener;
    /** 是否只有一条数据 */
    private boolean hasSingleAd = false;
    /** 自动轮播 */
    private boolean autoPlayEnabled = true;
    /**
     * Set true by startAutoPlay when a step is queued and false by stopAutoPlay when it is
     * removed. As a result, repeated start calls never queue a second message, and stop only acts
     * when a step is pending.
     */
    private boolean autoPlayPaused = false;
    /** 轮播间隔 */
    private int autoPlayInterval = 5000;
    /** 当前position */
    private int currentPosition;
    /** 圆点位置 */
    private int pointsPosition = 0;
    /** 圆点图片 */
    private int pointDrawableRes = R.drawable.selector_bgabanner_point;
    /** 圆点是否显示 */
    private boolean pointsVisible = true;
    /**
     * Receives this view during field initialisation, before the constructor body runs; all its
     * messages use what 1000.
     */
    private Handler autoPlayHandler = new AutoPlayHandler(this);
    /** swipeRefreshLayout */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Background of the dot strip, taken from the FlyBanner attribute, or a ColorDrawable when
     * none is given.
     */
    private Drawable defaultDrawable;
    private View subjectsView;
    private FlyBannerLoadListener loadListener;

    public FlyBanner4Alone(Context context) {
        this(context, null);
    }

    public FlyBanner4Alone(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlyBanner4Alone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Order matters: readAttributes builds the view tree through setLayout, and the presenter
        // and loadAds need viewPager and the subject views to exist, since loadAds may call
        // setAdData.
        readAttributes(context, attrs);
        presenter = new BannerPresenter(this);
        loadAds();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        mContext = context;
        // Indices 0, 1 and 2 of the FlyBanner styleable are read as dot visibility (default true),
        // dot position (default 0) and strip background.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.oblefen.androidclient.AppResources.Styleable.FlyBanner);
        pointsVisible = typedArray.getBoolean(0, true);
        pointsPosition = typedArray.getInt(1, 0);
        defaultDrawable = typedArray.getDrawable(2);
        typedArray.recycle();
        setLayout(mContext);
    }

    /** 设置布局 */
    private void setLayout(Context context) {
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (defaultDrawable == null)
            defaultDrawable = new ColorDrawable(Color.parseColor("#00aaaaaa"));
        // Builds a vertical LinearLayout with the subject header on top. Below it sits a
        // RelativeLayout holding the pager and, aligned to its bottom, a padded strip that carries
        // the row of dots.
        viewPager = new ViewPager(context);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The pager's height is fixed by the home_ad_banner_height dimension, while its width
        // follows the parent.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.home_ad_banner_height));
        viewPager.setLayoutParams(layoutParams);
        LinearLayout rootLayout = new LinearLayout(context);
        RelativeLayout layout2 = new RelativeLayout(context);
        layout2.addView(viewPager);
        LayoutInflater inflater = LayoutInflater.from(context);
        View subjectView = inflater.inflate(R.layout.layout_of_home_banner_subjects, null);
        rootLayout.addView(subjectView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        rootLayout.addView(layout2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (subjectView != null) {
            subjectsView = subjectView.findViewById(R.id.recommend_hot_latest);
            commendLayout = (FrameLayout) subjectView.findViewById(R.id.commend_layout);
            hotLayout = (FrameLayout) subjectView.findViewById(R.id.hot_layout);
            latestLayout = (FrameLayout) subjectView.findViewById(R.id.latest_layout);
            commendImage = (ImageView) subjectView.findViewById(R.id.commend_image);
            hotImage = (ImageView) subjectView.findViewById(R.id.hot_image);
            latestImage = (ImageView) subjectView.findViewById(R.id.latest_image);
            commendText = (TextView) subjectView.findViewById(R.id.commend_txt);
            hotText = (TextView) subjectView.findViewById(R.id.hot_txt);
            latestText = (TextView) subjectView.findViewById(R.id.latest_txt);
        }
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        addView(rootLayout);
        RelativeLayout relativeLayout = new RelativeLayout(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            relativeLayout.setBackground(defaultDrawable);
        } else {
            relativeLayout.setBackgroundDrawable(defaultDrawable);
        }
        relativeLayout.setPadding(0, 10, 0, 10);
        LayoutParams rlParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rlParams.addRule(ALIGN_PARENT_BOTTOM);
        layout2.addView(relativeLayout, rlParams);
        pointsLayout = new LinearLayout(context);
        pointsLayout.setOrientation(LinearLayout.HORIZONTAL);
        pointsLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relativeLayout.addView(pointsLayout, pointsLayoutParams);
        if (pointsLayout != null) {
            if (pointsVisible) {
                pointsLayout.setVisibility(View.VISIBLE);
            } else {
                pointsLayout.setVisibility(View.GONE);
            }
        }
        // 0 centres the dots, 1 aligns them left and 2 aligns them right; any other value adds no
        // rule.
        if (pointsPosition == 0) {
            pointsLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (pointsPosition == 1) {
            pointsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if (pointsPosition == 2) {
            pointsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
    }

    /**
     * Each tile is bound only when its item is present. A click reports type 1 for recommended, 2
     * for hot and 3 for latest, together with the item's title. The first two tiles show fixed
     * string resources, while the latest tile shows the item's own title.
     */
    private void bindSubjects(AdData.SubjectsData subs) {
        if (subs != null) {
            final AdData.SubjectsData.SubjectItem subject_1 = subs.getRecommended();
            final AdData.SubjectsData.SubjectItem subject_2 = subs.getHot();
            final AdData.SubjectsData.SubjectItem subject_3 = subs.getLatest();

            if (subject_1 != null) {
                loadImage(commendImage, subject_1.getImageUrl());
                commendText.setText(R.string.home_subjects_recommended);
                commendLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onSubjectClick(1, subject_1.getTitle());
                        }
                    }
                });
            }

            if (subject_2 != null) {
                loadImage(hotImage, subject_2.getImageUrl());
                hotText.setText(R.string.home_subjects_hot_topic);
                hotLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onSubjectClick(2, subject_2.getTitle());
                        }
                    }
                });
            }

            if (subject_3 != null) {
                loadImage(latestImage, subject_3.getImageUrl());
                latestText.setText(subject_3.getTitle());
                latestLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onSubjectClick(3, subject_3.getTitle());
                        }
                    }
                });
            }
        }
    }


    /**
     * Subjects are bound even when the ad list is empty. The ad list and pager are replaced only
     * for a non-empty list, and the listener hears true or false to match. getAdList must not
     * return null here.
     */
    public void setAdData(AdData adData) {
        if (adData.getSubjects() != null) {
            bindSubjects(adData.getSubjects());
        }

        if (adData.getAdList().size() > 0) {
            // Recorded before initPager, which uses it to skip the dots and auto-play for a single
            // ad.
            hasSingleAd = (adData.getAdList().size() == 1);
            adList = adData.getAdList();
            initPager();
            if (loadListener != null) {
                loadListener.onLoadStateChanged(this, true);
            }
        } else {
            if (loadListener != null) {
                loadListener.onLoadStateChanged(this, false);
            }
        }
    }


    /**
     * 设置圆点是否可见
     * 
     * @param pointsIsVisible
     */
    public void setPointsIsVisible(boolean pointsIsVisible) {
        if (pointsLayout != null) {
            if (pointsIsVisible) {
                pointsLayout.setVisibility(View.VISIBLE);
            } else {
                pointsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置圆点位置
     * 
     * @param position
     *            0 居中 1 左 2 右
     */
    public void setPoinstPosition(int position) {
        if (position == 0) {
            pointsLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (position == 1) {
            pointsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if (position == 2) {
            pointsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
    }

    private void initPager() {

        if (!hasSingleAd)
            initPoints();

        // A new adapter is created on each call, so new data rebuilds every page.
        BannerPagerAdapter adapter = new BannerPagerAdapter(mContext);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Page 1 is the first real ad, and page 0 is the copy of the last one.
        viewPager.setCurrentItem(1, false);

        if (!hasSingleAd)
            startAutoPlay();

        // Replaces ViewPager's private mScroller by reflection with a FixedDurationScroller set to
        // 500 ms, so swipes and auto-play steps both animate in that time. If the field cannot be
        // read or set, the error is logged and the default scroller stays.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(viewPager.getContext(), null);
            mScroller.set(viewPager, scroller);
            scroller.setDuration(500);
        } catch (Exception e) {
            app.util.log.LogHelper.log("test", "", e);
        }

    }

    /** 设置圆角 */
    public void setCorner(int cornerSize) {
        this.cornerRadius = cornerSize;
    }

    // 获取真实的Position
    private int getRealPosition(int virtual) {
        int real = 0;
        try {
            // Maps a padded pager index to an ad index. With three ads, 0 gives -1 % 3 = -1, which
            // is raised to 2 (the last ad); 1 to 3 give 0 to 2; and 4 gives 0 (the first ad). A
            // null or empty list throws inside the try, and 0 is returned.
            real = (virtual - 1) % adList.size();
            if (real < 0) {
                real += adList.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return real;
    }

    /**
     * Clears the old dots first so a new list does not add to the row. It then creates one small
     * dot per real ad, each a square of home_header_point_size with 2 px side margins, and the
     * first dot starts selected.
     */
    private void initPoints() {
        pointsLayout.removeAllViews();
        int height = getResources().getDimensionPixelSize(R.dimen.home_header_point_size);
        LinearLayout.LayoutParams pointsParams = new LinearLayout.LayoutParams(height, height);
        pointsParams.leftMargin = 2;
        pointsParams.rightMargin = 2;
        final int count = adList.size();

        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(getContext());
            point.setLayoutParams(pointsParams);
            point.setScaleType(ImageView.ScaleType.CENTER);
            point.setImageResource(R.drawable.baner_small);
            pointsLayout.addView(point);
        }
        selectPoint(0);
    }

    /**
     * Resets every dot to the small image, then enlarges the one at index, which must be below the
     * number of dots.
     */
    private void selectPoint(int index) {
        for (int i = 0; i < pointsLayout.getChildCount(); i++) {
            ((ImageView) pointsLayout.getChildAt(i)).setImageResource(R.drawable.baner_small);
        }
        ((ImageView) pointsLayout.getChildAt(index)).setImageResource(R.drawable.baner_big);
    }

    /** 设置父类下拉刷新，和滑动冲突 */
    public void setNestParent(SwipeRefreshLayout swipeRefreshLayout) {
        // Stored so that dispatchTouchEvent can keep the refresh parent from taking drags that
        // start on the banner.
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the refresh parent is pulled down (offset above zero), the event passes straight
        // through, leaving auto-play and the parent's state untouched.
        if (swipeRefreshLayout != null && swipeRefreshLayout.getPtrIndicator().getCurrentOffset() > 0) {
            return super.dispatchTouchEvent(ev);
        }
        // With auto-play on and more than one ad, a press pauses auto-play and disables the
        // refresh parent. Release, cancel or outside resumes both, so a queued step or a refresh
        // does not interrupt a swipe.
        if (autoPlayEnabled && !hasSingleAd) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.requestDisallowInterceptTouchEvent(true);
                        swipeRefreshLayout.setEnabled(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    startAutoPlay();
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.requestDisallowInterceptTouchEvent(false);
                        swipeRefreshLayout.setEnabled(true);
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Queues the first step after autoPlayInterval (5000 ms); each later step is queued by the
     * handler itself.
     */
    public void startAutoPlay() {
        if (autoPlayEnabled && !autoPlayPaused) {
            autoPlayPaused = true;
            autoPlayHandler.sendEmptyMessageDelayed(1000, autoPlayInterval);
        }
    }

    public void stopAutoPlay() {
        if (autoPlayEnabled && autoPlayPaused) {
            autoPlayPaused = false;
            autoPlayHandler.removeMessages(1000);
        }
    }

    /**
     * Stored as a field and attached in initPager to track the visible page.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int pos, float offset, int offsetVal) {}

        @Override
        public void onPageSelected(int pos) {
            // Keeps currentPosition equal to the page shown, whether it was reached by swipe or by
            // auto-play, so the next step continues from there. It also highlights the dot of the
            // matching ad.
            currentPosition = pos % (adList.size() + 2);
            selectPoint(getRealPosition(currentPosition));
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // Waiting for idle lets the animation onto a copy page finish before the silent jump.
            // With three ads the count is 5 and lastReal is 3, so resting on page 0 moves to page
            // 3 and resting on page 4 moves to page 1.
            if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
                int position = viewPager.getCurrentItem();
                int lastReal = viewPager.getAdapter().getCount() - 2;
                if (position == 0) {
                    viewPager.setCurrentItem(lastReal, false);
                } else if (position == lastReal + 1) {
                    viewPager.setCurrentItem(1, false);
                }
            }
        }
    };

    public void setSubjectsVisible(boolean visible) {
        if (subjectsView != null) {
            subjectsView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * 设置点击监听
     */
    public void setOnItemClickListener(FlyBannerClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * 设置监听
     *
     * @param listener 监听
     */
    public void setFLexoListener(FlyBannerLoadListener listener) {
        // Reports the current state at once, so a listener registered after ads were applied still
        // learns whether any are shown.
        this.loadListener = listener;
        if (loadListener != null) {
            loadListener.onLoadStateChanged(this, adList != null && !adList.isEmpty());
        }
    }


    /**加载回调*/

    public interface FlyBannerLoadListener {

        void onLoadStateChanged(View view, boolean isLoaded);

    }
}
