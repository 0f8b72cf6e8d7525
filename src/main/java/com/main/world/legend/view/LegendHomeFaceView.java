/*
 * Shows up to three circular face images under a title and, when given enough URLs, cycles through
 * them in groups of three. setImages resets the position, and refreshImages hides all slots, loads
 * the first group and starts three looping alpha animators. A listener on the last animator loads
 * the next group each time its loop repeats, and currentIndex carries the position from one group
 * to the next. setAnimating(false) and release stop the cycle. The title size, title text and
 * background come from the view's styled attributes.
 */
package com.main.world.legend.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.view.circleimage.CircleImageView;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

import java.util.List;

public class LegendHomeFaceView extends FrameLayout {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Five evenly spaced keyframes over 3500 ms: alpha holds at 1 until 2625 ms, then fades to 0.1
     * by the end of the loop, which is when the next group is loaded.
     */
    private static final float[] alphaValues = new float[]{1.0f, 1.0f, 1.0f, 1.0f, 0.1f};
    private CircleImageView[] circleImages;
    private volatile ObjectAnimator[] animators;
    private List<String> images;
    /**
     * Index of the next image to load. showNextImages moves it past each group it loads, and
     * stopping rewinds it to 0.
     */
    private volatile int currentIndex;

    public LegendHomeFaceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LegendHomeFaceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContent(attrs);
    }

    private void setContent(@Nullable AttributeSet attrs) {
        View view = inflate(getContext(), R.layout.popup_legend_home_face, this);
        ButterKnife.bind(view);
        circleImages = new CircleImageView[]{
                (CircleImageView) view.findViewById(R.id.circleImageView1),
                (CircleImageView) view.findViewById(R.id.circleImageView2),
                (CircleImageView) view.findViewById(R.id.circleImageView3)
        };
        animators = new ObjectAnimator[]{
                ObjectAnimator.ofFloat(circleImages[0], View.ALPHA, alphaValues),
                ObjectAnimator.ofFloat(circleImages[1], View.ALPHA, alphaValues),
                ObjectAnimator.ofFloat(circleImages[2], View.ALPHA, alphaValues)
        };
        setupAnimators();

        // Attribute indexes 5, 6 and 0 give the title size in pixels (default 21), the title text
        // and the bubble background. The array must be recycled after these reads.
        TypedArray array = getContext().obtainStyledAttributes(attrs, AppStyleables.LegendHomeFaceView);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                array.getDimensionPixelSize(5, 21));
        tvTitle.setText(array.getString(6));
        llContent.setBackgroundResource(array.getResourceId(0, R.drawable.jh_bubbles_community));
        llContent.setPadding(androidwheelview.dusunboy.github.com.library.d.b_2.a(getContext(), 10.0F), 0,
                androidwheelview.dusunboy.github.com.library.d.b_2.a(getContext(), 5.0F),
                androidwheelview.dusunboy.github.com.library.d.b_2.a(getContext(), 3.0F));
        array.recycle();
    }

    private void setupAnimators() {
        for (int i = 0; i < animators.length; i++) {
            final ObjectAnimator animator = animators[i];
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(3500);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            final int index = i;
            // Each slot's listener receives its slot index; setImageViewAlpha lets code in this
            // package reset that slot to full opacity.
            animator.addListener(new ImageAlphaRestorer(this, index));
        }
    }

    /* package */ final void setImageViewAlpha(int index) {
        circleImages[index].setAlpha(1f);
    }

    public synchronized void setImages(List<String> urls) {
        images = urls;
        currentIndex = 0;
        refreshImages();
    }

    private synchronized void refreshImages() {
        // hideImages also stops the animators and resets currentIndex, so the first group always
        // starts at image 0.
        hideImages();
        showNextImages();
        setAnimating(true);
    }

    public synchronized void setAnimating(boolean isAnimating) {
        if (isAnimating && (images == null || images.isEmpty())) return;
        // Only cycles when there is more than one full group of images
        if (isAnimating && (images.size() <= circleImages.length || images.size() % circleImages.length != 0)) return;

        // Reached only when stopping or when the list qualifies. For example, 6 or 9 URLs cycle,
        // while 3, 4 or 5 stay on the first three images. The multiple-of-three rule keeps every
        // group starting at slot 0.
        for (int i = 0; i < animators.length; i++) {
            ObjectAnimator animator = animators[i];
            if (isAnimating) {
                if (!animator.isRunning()) animator.start();
                // The repeat listener goes only on the last animator. It is removed first so
                // repeated start calls never attach it twice, and each loop advances exactly one
                // group.
                if (i == animators.length - 1) {
                    animator.removeListener(repeatListener);
                    animator.addListener(repeatListener);
                }
            } else {
                // Stopping also rewinds to the first group.
                currentIndex = 0;
                if (animator.isRunning()) animator.cancel();
                if (i == animators.length - 1) {
                    animator.removeListener(repeatListener);
                }
            }
        }
    }

    /**
     * Stops every slot's animation for good; the host calls it when it is destroyed.
     */
    public synchronized void release() {
        for (ObjectAnimator animator : animators) {
            animator.removeListener(repeatListener);
            animator.cancel();
        }
    }

    /* package */ synchronized final void showNextImages() {
        // Loads images from currentIndex until slot 2 is filled or the list ends, then leaves
        // currentIndex one past the last image loaded. With 6 URLs, the first call loads 0–2 and
        // sets 3, the next loads 3–5 and sets 6, and the one after wraps to 0.
        if (images == null || images.isEmpty()) return;
        if (currentIndex == images.size()) {
            currentIndex = 0;
        }

        for (int i = currentIndex; i < images.size(); i++) {
            int imageIndex = i % circleImages.length;
            String url = images.get(i);
            loadImage(url, circleImages[imageIndex]);
            currentIndex = i;
            if (imageIndex == 2 || i == images.size() - 1) {
                currentIndex++;
                break;
            }
        }
    }

    private void hideImages() {
        // Slots that are not refilled afterwards stay gone, so 2 URLs show only two faces.
        for (CircleImageView image : circleImages) {
            image.setVisibility(GONE);
        }
        setAnimating(false);
    }

    private void loadImage(String url, ImageView view) {
        view.setVisibility(VISIBLE);
        ImageLoader.loadFaceImage(getContext(), url, view);
    }

    /**
     * Runs on each repeat of the last animator, once per 3500 ms loop, to swap in the next group.
     */
    private AnimatorListenerAdapter repeatListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationRepeat(Animator animation) {
            showNextImages();
        }
    };

}
