package com.main.world.legend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.main.world.legend.model.ImageModel;
import com.oblefen.androidclient.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Ad banner of a category: a looping pager of images with one point per image under it. Pages
 * turn by themselves every interval ms (BannerHandler) and stop while a finger is down. The pager
 * holds two extra pages, a copy of the last image before the first and of the first after the
 * last, so that the loop turns on without a jump (BannerPagerAdapter, toRealPosition).
 */
public class FlyBanner extends RelativeLayout {

    ViewPager viewPager;
    final BannerHandler handler = new BannerHandler(this);
    int currentPosition;
    int interval = 5000;
    boolean isOneImage;
    boolean isNetImage = true;
    final List<ImageModel> bannerList = new ArrayList<>();
    final List<Integer> imageResIds = new ArrayList<>();
    BannerItemClickListener onItemClickListener;
    private LinearLayout pointsLayout;

    public FlyBanner(Context context) {
        this(context, null);
    }

    public FlyBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlyBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointsLayout = new LinearLayout(context);
        pointsLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams pointsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pointsParams.addRule(ALIGN_PARENT_BOTTOM);
        pointsParams.addRule(CENTER_HORIZONTAL);
        addView(pointsLayout, pointsParams);
        setScroller();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updatePoints(toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // On the extra pages the pager jumps, without animation, to the page they copy.
                if (state == ViewPager.SCROLL_STATE_IDLE && !isOneImage) {
                    int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
                    if (currentPosition == 0 && count > 2) {
                        currentPosition = count - 2;
                        viewPager.setCurrentItem(currentPosition, false);
                    } else if (currentPosition == count - 1 && count > 2) {
                        currentPosition = 1;
                        viewPager.setCurrentItem(currentPosition, false);
                    }
                }
            }
        });
    }

    /** Page turns take BannerScroller's fixed duration instead of the pager's own. */
    private void setScroller() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new BannerScroller(this, getContext(), new AccelerateInterpolator()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnItemClickListener(BannerItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Shows the given ads; with more than one the loop starts at the first. */
    public void setAdData(ArrayList<ImageModel> ads) {
        stopAutoPlay();
        bannerList.clear();
        if (ads != null) {
            bannerList.addAll(ads);
        }
        isNetImage = true;
        isOneImage = bannerList.size() <= 1;
        viewPager.setAdapter(new BannerPagerAdapter(this));
        buildPoints(bannerList.size());
        currentPosition = isOneImage ? 0 : 1;
        viewPager.setCurrentItem(currentPosition, false);
        updatePoints(0);
        startAutoPlay();
    }

    /** Maps a pager position to the index of the image it shows. */
    int toRealPosition(int position) {
        int size = isNetImage ? bannerList.size() : imageResIds.size();
        if (isOneImage || size == 0) {
            return 0;
        }
        int real = (position - 1) % size;
        return real < 0 ? real + size : real;
    }

    void loadImage(ImageView imageView, String url) {
        Glide.with(getContext()).load(url).into(imageView);
    }

    private void buildPoints(int size) {
        pointsLayout.removeAllViews();
        if (size <= 1) {
            return;
        }
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < size; i++) {
            ImageView point = new ImageView(getContext());
            point.setImageResource(R.drawable.selector_bgabanner_point);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            pointsLayout.addView(point, params);
        }
    }

    private void updatePoints(int realPosition) {
        for (int i = 0; i < pointsLayout.getChildCount(); i++) {
            pointsLayout.getChildAt(i).setEnabled(i == realPosition);
        }
    }

    public void startAutoPlay() {
        handler.removeMessages(1000);
        if (!isOneImage && !bannerList.isEmpty()) {
            handler.sendEmptyMessageDelayed(1000, interval);
        }
    }

    public void stopAutoPlay() {
        handler.removeMessages(1000);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoPlay();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
