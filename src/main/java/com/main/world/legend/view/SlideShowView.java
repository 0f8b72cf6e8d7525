package com.main.world.legend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.main.world.legend.model.ImageModel;
import com.oblefen.androidclient.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Slide show of linked images: one page per image (SlideShowAdapter), a point per page under
 * the pager, and a timer (AutoSlideTask) that moves on every interval seconds through
 * SlideShowHandler while the pager is idle (SlidePageListener). A tap opens the image's link.
 */
public class SlideShowView extends FrameLayout {

    final Context context;
    final ViewPager viewPager;
    final List<ImageView> imageViews = new ArrayList<>();
    final SlideShowHandler handler = new SlideShowHandler(this);
    int currentItem;
    private final List<ImageView> points = new ArrayList<>();
    private final LinearLayout pointsLayout;
    private ScheduledExecutorService scheduledExecutorService;
    private int interval = 5;

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointsLayout = new LinearLayout(context);
        pointsLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams pointsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pointsParams.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL;
        addView(pointsLayout, pointsParams);
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, new SlideScroller(this, context, new AccelerateInterpolator()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewPager.addOnPageChangeListener(new SlidePageListener(this));
    }

    /** Shows the given images from the first one on and starts the timer. */
    public void setImages(List<ImageModel> images) {
        stopAutoPlay();
        imageViews.clear();
        points.clear();
        pointsLayout.removeAllViews();
        if (images != null) {
            int margin = (int) (3 * getResources().getDisplayMetrics().density);
            for (ImageModel model : images) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setTag(model);
                imageViews.add(imageView);
                ImageView point = new ImageView(context);
                point.setImageResource(R.drawable.selector_bgabanner_point);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(margin, margin, margin, margin);
                pointsLayout.addView(point, params);
                points.add(point);
            }
        }
        currentItem = 0;
        viewPager.setAdapter(new SlideShowAdapter(this));
        setSelectedPage(0);
        startAutoPlay();
    }

    void loadImage(ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /** Marks the point of the page shown. */
    void setSelectedPage(int position) {
        for (int i = 0; i < points.size(); i++) {
            points.get(i).setEnabled(i == position);
        }
    }

    public void startAutoPlay() {
        stopAutoPlay();
        if (imageViews.size() > 1) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            scheduledExecutorService.scheduleAtFixedRate(new AutoSlideTask(this), interval, interval, TimeUnit.SECONDS);
        }
    }

    public void stopAutoPlay() {
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
            scheduledExecutorService = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
