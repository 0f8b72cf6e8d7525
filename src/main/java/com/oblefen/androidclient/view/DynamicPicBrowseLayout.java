/*
 * Shows the pictures of a set of posts in a swipeable pager, one page per PicKey, with a caption
 * overlay and a bottom bar of like and comment counts. setData copies the map's key order into
 * keys, which the adapter and this layout share as the page index. As the user drags,
 * onPageScrolled picks the page that covers most of the screen and sets it as current, refreshing
 * the caption, counts and like state only when the post id changes. The bottom bar is hidden by
 * setting its height to 0 and shown again by restoring the height measured in the first layout
 * pass. Removal, comment and like events look posts up by id and refresh the view.
 */
package com.oblefen.androidclient.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.dynamic.e.CommentChangedEvent;
import com.oblefen.androidclient.dynamic.e.DynamicCommentEvent;
import com.oblefen.androidclient.dynamic.e.DynamicFeedAddedEvent;
import com.oblefen.androidclient.dynamic.model.DynamicModel;
import com.oblefen.androidclient.dynamic.model.DynamicModel.DynamicImage;
import com.oblefen.androidclient.dynamic.model.DynamicModel.PicKey;
import com.oblefen.androidclient.dynamic.model.DynamicPublishResult;
import com.oblefen.androidclient.dynamic.model.DynamicTextFormatter;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class DynamicPicBrowseLayout extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private Context context;

    private View bottomLayout;// 底部栏
    /**
     * Null while the bar is hidden and bottomLayout while it is shown; toggleBottomLayout reads
     * this null test as the bar's state.
     */
    private View visibleBottomLayout;
    private View likeButton;
    private TextView likeButtonText;
    private TextView commentButton;
    private TextView likeCountText;
    private TextView commentCountText;
    private TextView pagerText;
    /**
     * Mirrors the current post's like state, but onClick flips it locally at once, before any like
     * event arrives.
     */
    private boolean liked = false;
    /**
     * Measured once, in the first global layout pass; showBottomLayout restores this value, so
     * showing the bar before that pass gives it a height of 0.
     */
    private int bottomLayoutHeight;// 底部栏高度

    /**
     * Each picture key maps to its post, and the map's iteration order is the page order; several
     * keys can map to the same post.
     */
    private LinkedHashMap<PicKey, DynamicModel> modelMap;
    private HashMap<String, DynamicModel> modelByIdMap;
    /**
     * Snapshot of modelMap's keys, where list index equals pager position; the adapter holds this
     * same list.
     */
    private ArrayList<PicKey> keys;
    private PicKey currentKey;
    /**
     * Replaced only when the page's post has a different id, so caption, counts and like button
     * are not redone between pictures of one post.
     */
    private DynamicModel currentModel;

    public ViewPager viewPager;
    private PicPagerAdapter adapter;

    private OnDynamicPicShowListener showListener;
    private OnDynamicPicClearListener clearListener;

    private com.d.a.b.c_2 displayOptions;

    public DynamicPicBrowseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context ctx) {
        context = ctx;
        viewPager = new HackyViewPager(ctx);
        // The layout listens to its own pager so that scroll offsets drive which post is current.
        viewPager.setOnPageChangeListener(this);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(viewPager, params);
        adapter = new PicPagerAdapter(this);

        // The bar is inflated without a parent and starts out visible, so both fields point to it.
        visibleBottomLayout = bottomLayout = inflate(getContext(), R.layout.dynamic_pic_browse_bottom_layout, null);
        likeButton = bottomLayout.findViewById(R.id.btn_like);
        likeButtonText = (TextView) bottomLayout.findViewById(R.id.btn_like_text);
        commentButton = (TextView) bottomLayout.findViewById(R.id.btn_comment);
        likeCountText = (TextView) bottomLayout.findViewById(R.id.btn_num_like);
        commentCountText = (TextView) bottomLayout.findViewById(R.id.btn_num_comment);
        likeButton.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        bottomLayout.findViewById(R.id.btn_num).setOnClickListener(this);
        likeButton.setSelected(liked);
        // Both counts show "0" until a post is set.
        setCounts(0, 0);
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params1.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomLayout, params1);

        pagerText = new TextView(ctx);
        int padding = NetworkUtils3.dp2px(ctx, 5.0F);
        pagerText.setPadding(padding, padding, padding, padding);
        pagerText.setBackgroundColor(0x60000000);
        pagerText.setTextColor(0xffffffff);
        pagerText.setMaxLines(3);

        LayoutParams params12 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The caption sits directly above the view with id dynamic_pic_browse_bottom.
        params12.addRule(ABOVE, R.id.dynamic_pic_browse_bottom);
        addView(pagerText, params12);

        setClickable(true);
        // One-shot listener: it records the bar height, sets the like button's minimum width to
        // the comment button's width, then removes itself so this runs only once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomLayoutHeight = bottomLayout.getHeight();
                int width = commentButton.getWidth();
                likeButton.setMinimumWidth(width);
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // Built once here and passed to every page's load call in instantiateItem.
        displayOptions = new com.d.a.b.c_2.a_2().c(true).b(true).a(com.d.a.b.a.d_2.EXACTLY).a();
    }

    public void setOnDynamicPicShowListener(OnDynamicPicShowListener l) {
        showListener = l;
    }

    public void setOnDynamicPicClearListener(OnDynamicPicClearListener l) {
        clearListener = l;
    }

    public DynamicModel getCurrentModel() {
        return currentModel;
    }

    public PicKey getCurrentKey() {
        return currentKey;
    }

    public ArrayList<PicKey> getKeys() {
        return keys;
    }

    /**
     * pos must be a valid index into the new keys list, or keys.get throws; map1 may be null
     * because getModelById checks for it. The adapter gets the same map and list, so later edits
     * in removeDynamic are seen by it.
     */
    public void setData(LinkedHashMap<PicKey, DynamicModel> map, HashMap<String, DynamicModel> map1, int pos) {
        modelMap = map;
        modelByIdMap = map1;
        keys = new ArrayList<>();
        keys.addAll(map.keySet());
        adapter.setData(map, keys);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(pos, false);
        setCurrentDynamicModel(keys.get(pos));
    }

    private void setPagerText(String text) {
        // A null or empty caption hides the overlay rather than showing a blank bar.
        if (TextUtils.isEmpty(text)) {
            pagerText.setVisibility(GONE);
        } else {
            pagerText.setText(text);
            pagerText.setVisibility(VISIBLE);
        }
    }

    private void setPagerText(DynamicModel model) {
        // The caption is the post content run through DynamicTextFormatter; a null model hides it.
        setPagerText(model == null ? null : new DynamicTextFormatter().format(model.getContent()).toString());
    }

    private void setCounts(int likeNum, int commentNum) {
        // Counts of zero or below are shown as "0", for example -1 displays "0".
        likeCountText.setText(String.valueOf(likeNum > 0 ? likeNum : "0"));
        commentCountText.setText(String.valueOf(commentNum > 0 ? commentNum : "0"));
    }

    /**
     * Counts are applied only when the model is the current post, so events for other posts change
     * nothing on screen; currentModel must already be set.
     */
    private void setPagerNum(DynamicModel model) {
        if (model != null && model.getId().equals(currentModel.getId())) {
            setCounts(model.getLikeCount(), model.getCommentCount());
        }
    }

    /**
     * A key missing from modelMap is ignored and the listener is not told. Otherwise the listener
     * is told on every call, even when moving between pictures of the same post, such as picture 0
     * to picture 1.
     */
    private void setCurrentDynamicModel(PicKey key) {
        DynamicModel model = modelMap.get(key);
        if (model != null) {
            currentKey = key;
            // Posts are compared by id, not by identity, so a different object with the same id
            // does not refresh the view.
            if (currentModel == null || !model.getId().equals(currentModel.getId())) {
                currentModel = model;
                setPagerText(currentModel);
                setPagerNum(currentModel);
                setLikeButton(currentModel);
            }
            if (showListener != null) {
                showListener.onPagerChange(currentKey, currentModel);
            }
        }
    }

    private void setLikeButton(DynamicModel model) {
        if (model != null && model.getId().equals(currentModel.getId())) {
            liked = model.isLiked();
            likeButton.setSelected(liked);
            // When the post is liked the button offers cancel; otherwise it offers like.
            likeButtonText.setText(liked ? R.string.cancel : R.string.friend_circle_like);
        }
    }

    /**
     * This is a no-op when the bar is already hidden, so the listener is not told twice.
     */
    private void hideBottomLayout() {
        if (visibleBottomLayout != null) {
            if (showListener != null) {
                showListener.onBottomLayoutVisibleChange(false);
            }
            LayoutParams layoutParams = (LayoutParams) visibleBottomLayout.getLayoutParams();
            layoutParams.height = 0;
            visibleBottomLayout.setLayoutParams(layoutParams);
            visibleBottomLayout = null;
        }
    }

    /**
     * There is no guard here, so the listener is told on every call.
     */
    private void showBottomLayout() {
        if (showListener != null) {
            showListener.onBottomLayoutVisibleChange(true);
        }
        visibleBottomLayout = bottomLayout;
        LayoutParams layoutParams = (LayoutParams) visibleBottomLayout.getLayoutParams();
        layoutParams.height = bottomLayoutHeight;
        visibleBottomLayout.setLayoutParams(layoutParams);
    }

    private void toggleBottomLayout() {
        if (visibleBottomLayout == null) {
            showBottomLayout();
        } else {
            hideBottomLayout();
        }
    }

    private DynamicModel getModelById(String id) {
        return modelByIdMap != null ? modelByIdMap.get(id) : null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_like:
                if (showListener != null) {
                    showListener.onLikeButtonClick(currentModel);
                }
                // The label is chosen from the old value before flipping: if liked was true, the
                // label becomes like and liked becomes false.
                likeButtonText.setText(liked ? R.string.friend_circle_like : R.string.cancel);
                liked = !liked;
                likeButton.setSelected(liked);
                break;
            case R.id.btn_comment:
                if (showListener != null) {
                    showListener.onCommentButtonClick(currentModel);
                }
                break;
            case R.id.btn_num:
                if (showListener != null) {
                    showListener.onNumButtonClick(currentModel);
                }
                break;
            default:
                break;
        }
    }

    /**
     * onPagerChange fires after each current-key update, onPagerLongClick on a long press on a
     * page, and onBottomLayoutVisibleChange from the bar show and hide methods.
     */
    public interface OnDynamicPicShowListener {
        void onPagerChange(PicKey key, DynamicModel model);

        void onPagerLongClick();

        void onBottomLayoutVisibleChange(boolean isShow);

        void onLikeButtonClick(DynamicModel model);

        void onCommentButtonClick(DynamicModel model);

        void onNumButtonClick(DynamicModel model);
    }

    public interface OnDynamicPicClearListener {
        void onClear();
    }

    @SuppressLint("DefaultLocale")
    private static class PicPagerAdapter extends PagerAdapter {
        private Context context;
        private DynamicPicBrowseLayout layout;

        private LinkedHashMap<PicKey, DynamicModel> models;
        private ArrayList<PicKey> keys;

        public PicPagerAdapter(DynamicPicBrowseLayout layout) {
            context = layout.getContext();
            this.layout = layout;
        }

        @Override
        public int getCount() {
            // The count comes from the map, so keys must be kept the same size; removeDynamic
            // rebuilds keys before notifying.
            return models.size();
        }

        public void setData(LinkedHashMap<PicKey, DynamicModel> models, ArrayList<PicKey> keys) {
            this.models = models;
            this.keys = keys;
        }

        // Keys of the per-page view map stored as the page's tag
        private final int PHOTO_VIEW_TAG = 101;
        private final int GIF_VIEW_TAG = 102;

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Finds the post by the page's key, then the picture at picIndex in that post's image
            // list.
            DynamicImage img = (DynamicImage) models.get(keys.get(position)).getImages().get(keys.get(position).picIndex);
            View rootView = View.inflate(context, R.layout.item_pager_image, null);
            final GifImageView gifImageView = (GifImageView) rootView.findViewById(R.id.image_gif);
            final LoadingCircleView loadingView = (LoadingCircleView) rootView.findViewById(R.id.loading);
            final uk.co.senab.photoview.d_2 photoViewAttacher = new uk.co.senab.photoview.d_2(gifImageView);
            String url = img.getImageUrl();
            // Pictures whose file name ends in ".gif" load from the gif URL instead of the image
            // URL.
            if (img.getFileName().endsWith(".gif"))
                url = img.getGifUrl();
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "file:///" + url;
            final PicKey picKey = keys.get(position);

            // The callbacks set picKey.loaded to false when loading starts and true when it
            // completes, so the key shows whether its picture is on screen.
            com.d.a.b.d_2.a().a(url, (com.d.a.b.a.e_2) null, layout.displayOptions, new com.d.a.b.f.c_2() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    super.onLoadingStarted(imageUri, view);
                    picKey.loaded = false;
                    loadingView.setVisibility(VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, com.d.a.b.a.b_2 failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                    // On failure the spinner is hidden, and the toast says either that there is no
                    // network or that the picture failed to load.
                    loadingView.setVisibility(GONE);
                    if (!NetworkUtils3.isNetworkAvailable(context))
                        ToastUtils.showNetworkError(context);
                    else ToastUtils.showResource(context, R.string.dynamic_look_picture_fail, 0);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    picKey.loaded = true;
                    loadingView.setVisibility(GONE);
                    // If a file is found for the URI, the view loads from that file. Otherwise the
                    // bitmap is set and also stored as the view's R.id.image_gif tag, which
                    // destroyItem checks so it does not recycle that bitmap.
                    File file = com.d.a.b.d_2.a().e().a(imageUri);
                    if (file != null) {
                        gifImageView.setImageURI(Uri.fromFile(file));
                    } else {
                        gifImageView.setImageBitmap(loadedImage);
                        gifImageView.setTag(R.id.image_gif, loadedImage);
                    }
                    photoViewAttacher.k();
                }

            }, (imageUri, view, current, total) -> ((Activity) context).runOnUiThread(() -> {
                // Runs on the UI thread through the context, which must be an Activity or the cast
                // throws. For example, 512 of 2048 gives 25; the value is capped at 100.
                int progress1 = (int) (current * 1.0 / total * 100);
                if (progress1 > 100)
                    progress1 = 100;
                loadingView.setProgress(progress1);
            }));

            // A tap on the picture shows or hides the bottom bar.
            photoViewAttacher.a((uk.co.senab.photoview.d_2.e_2) (view, x, y) ->
                    layout.toggleBottomLayout()
            );

            // A long press is passed to the listener, and returning true consumes it.
            photoViewAttacher.a(v -> {
                if (layout.showListener != null) {
                    layout.showListener.onPagerLongClick();
                }
                return true;
            });
            // The root id is set to the position so destroyItem can find the page with
            // findViewById; the tag map keeps the two objects it must release.
            rootView.setId(position);
            HashMap<Integer, Object> map = new HashMap<>();
            map.put(PHOTO_VIEW_TAG, photoViewAttacher);
            map.put(GIF_VIEW_TAG, gifImageView);
            rootView.setTag(map);
            container.addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            return rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The list may have shrunk after removeDynamic, so the key is marked unloaded only if
            // the position is still in range.
            if (position < keys.size()) {
                keys.get(position).loaded = false;
            }
            View view = container.findViewById(position);
            if (view != null) {
                Object tag = view.getTag();
                if (tag != null && tag instanceof HashMap) {
                    HashMap<Integer, Object> map = (HashMap<Integer, Object>) tag;
                    Object photoObj = map.get(PHOTO_VIEW_TAG);
                    if (photoObj != null && photoObj instanceof uk.co.senab.photoview.d_2) {
                        ((uk.co.senab.photoview.d_2) photoObj).a();
                    }
                    Object gifObj = map.get(GIF_VIEW_TAG);
                    if (gifObj != null && gifObj instanceof GifImageView) {
                        Drawable drawable = ((GifImageView) gifObj).getDrawable();
                        if (drawable != null) {
                            // Bitmaps are recycled on page destroy, except a bitmap shared with the
                            // image cache.
                            if (drawable instanceof GifDrawable) {
                                ((GifDrawable) drawable).a();
                            } else if (drawable instanceof BitmapDrawable) {
                                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                // A bitmap is recycled only when it is not the one stored under
                                // R.id.image_gif.
                                if (bitmap != null && !bitmap.isRecycled()
                                        && ((GifImageView) gifObj).getTag(R.id.image_gif) != bitmap) {
                                    bitmap.recycle();
                                }
                            }
                        }
                    }
                }
            }
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every page rebuild on notifyDataSetChanged, which
            // removeDynamic needs because positions shift after a removal.
            return POSITION_NONE;
        }

        /**
         * Drops the references to the context and the layout; the adapter should not build pages
         * after this.
         */
        public void release() {
            context = null;
            layout = null;
        }
    }

    /**
     * Removes every page whose post id matches the published result, then jumps to a nearby page,
     * or calls onClear if nothing is left.
     */
    public void removeDynamic(DynamicFeedAddedEvent event) {
        DynamicPublishResult model;
        if ((model = event.getResult()) != null) {
            String tid = model.getId();
            List<PicKey> delKeys = new ArrayList<>();
            for (PicKey key : keys) {
                if (key == null) continue;
                if (key.dynamicId.equals(tid)) {
                    delKeys.add(key);
                }
            }

            if (delKeys.size() > 0) {
                // All removed keys share one post, so the first one's dynamicIndex stands for that
                // post.
                int del = delKeys.get(0).dynamicIndex;
                for (int i = 0; i < delKeys.size(); i++) {
                    modelMap.remove(delKeys.get(i));
                }
                keys.clear();
                keys.addAll(modelMap.keySet());
                if (!keys.isEmpty()) {
                    int jump = -1;
                    // Finds the first remaining key from a later post. For example, post indexes
                    // [0,0,1,2,2] with post 1 removed leave [0,0,2,2], and j=2 is chosen, the
                    // first picture of the next post.
                    for (PicKey key : keys) {
                        if (key.dynamicIndex > del) {
                            jump = key.dynamicIndex;
                            break;
                        }
                    }
                    int pos = -1;
                    for (int j = 0; j < keys.size(); j++) {
                        int ndx = keys.get(j).dynamicIndex;
                        if (ndx > del) {
                            pos = j;
                            break;
                        }
                    }
                    if (pos == -1)
                        pos = jump;

                    // With no later post, the pager goes to the start of the last post's pictures,
                    // size minus picCount: [0,0,1,2] with post 2 removed gives 3-1=2. Any
                    // exception falls back to 0.
                    if (pos == -1) {
                        try {
                            pos = keys.size() - keys.get(keys.size() - 1).picCount;
                        } catch (Exception ignore) {
                            pos = 0;
                        }
                    }

                    // The adapter is notified before setCurrentItem so the pager already knows the
                    // new count.
                    viewPager.getAdapter().notifyDataSetChanged();
                    viewPager.setCurrentItem(pos, false);
                    setCurrentDynamicModel(keys.get(pos));
                } else {
                    viewPager.getAdapter().notifyDataSetChanged();
                    if (clearListener != null) {
                        clearListener.onClear();
                    }
                }
            }
        }
    }

    /**
     * Looks the post up by the event's id and refreshes the counts, which changes the screen only
     * if it is the current post.
     */
    public void onCommentCountChanged(CommentChangedEvent event) {
        DynamicModel model = getModelById(event.getDynamicId());
        if (model != null) {
            model.setCommentCount(model.getCommentCount());
            setPagerNum(model);
        }
    }


    /**
     * The layout's own model is looked up by the event model's id, and the event's model is not
     * used for display.
     */
    public void onLikeChanged(DynamicCommentEvent event) {
        DynamicModel model;
        if ((model = event.getModel()) != null) {
            DynamicModel mod = getModelById(model.getId());
            if (mod != null) {
                setPagerNum(mod);
                setLikeButton(mod);
            }
        }
    }

    /**
     * These fields carry the drag direction between scroll callbacks; the pending flags make each
     * page switch fire once per drag.
     */
    private ScrollState scrollState;
    private float lastOffset;
    private boolean leftPending, rightPending;

    // Switches the current model once a drag passes the middle of a page
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The pager reports the left-hand page as position, so a position other than the current
        // item means the previous page is coming in (GOING_RIGHT). Otherwise the next page is
        // coming in (GOING_LEFT).
        if (scrollState == ScrollState.IDLE) {
            if (positionOffset > 0) {
                if (position != viewPager.getCurrentItem())
                    scrollState = ScrollState.GOING_RIGHT;
                else scrollState = ScrollState.GOING_LEFT;
            }
        }
        // A falling offset means the drag has reversed, so the direction flips mid-drag.
        boolean isLeft = positionOffset - lastOffset < 0;
        if (scrollState == ScrollState.GOING_RIGHT && !isLeft) {
            scrollState = ScrollState.GOING_LEFT;
        } else if (scrollState == ScrollState.GOING_LEFT && isLeft) {
            scrollState = ScrollState.GOING_RIGHT;
        }
        if (scrollState == ScrollState.GOING_RIGHT) {
            // The left page now covers more than half the screen. For example, from page 3
            // dragging back, position 2 at offset 0.4 makes key 2 current.
            if (positionOffset < .5) {
                if (!rightPending) {
                    rightPending = true;
                    leftPending = false;
                    setCurrentDynamicModel(keys.get(position));
                }
            }
        } else if (scrollState == ScrollState.GOING_LEFT) {
            // The right page now covers more than half the screen. For example, position 3 at
            // offset 0.6 makes key 4 current.
            if (positionOffset > .5) {
                if (!leftPending) {
                    leftPending = true;
                    rightPending = false;
                    setCurrentDynamicModel(keys.get(position + 1));
                }
            }
        }
        lastOffset = positionOffset;
        // An offset under 0.0001 counts as settled, so direction and pending flags reset for the
        // next drag.
        if (Math.abs(positionOffset) < 1. / 10000) {
            scrollState = ScrollState.IDLE;
            lastOffset = 0;
            leftPending = rightPending = false;
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Any change in scroll state, such as starting a drag, hides the bottom bar.
        hideBottomLayout();
    }

    /**
     * Removes the pager and bar too, so the layout cannot show pictures again after this.
     */
    public void release() {
        viewPager.setAdapter(null);
        adapter = null;
        removeAllViews();
    }

    public enum ScrollState {
        IDLE,
        GOING_LEFT,
        GOING_RIGHT
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }
}
