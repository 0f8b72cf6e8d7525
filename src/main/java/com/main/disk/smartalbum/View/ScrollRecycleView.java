/*
 * Scrolls a photo list while moving an external thumb layout in step with it and showing a date
 * taken from the section headers. setmObjectList builds two maps from the album list: one from
 * item index to title, and one from row index to title. onScrolled uses the row map, through
 * updateStickyTitle, to pick the label for the first visible item. setLl_scroll must be called
 * before any scroll or touch callback, because both use ll_scroll. tv_tag and dateLabel must also
 * be set before then, because onScrollStateChanged and onTouch use them without a null check.
 * Touches on the thumb go to a GestureDetector that steps the list one item height per 90-pixel
 * drag and posts to handlerR, which refreshes the label. Three seconds after the list goes idle or
 * the thumb is released, handler hides the thumb and tag.
 */
package com.main.disk.smartalbum.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.log.Logger;
import com.main.common.utils.DateTimeUtils;
import com.main.disk.smartalbum.adapter.SmartAlbumPhotoAdapter;
import com.main.disk.smartalbum.model.AlbumBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView that drives a side scroll thumb (ll_scroll) and a date label (dateLabel) from the
 * album list. Rows hold three items each, so many derived counts divide the item count by 3.
 */
public class ScrollRecycleView extends RecyclerView implements View.OnTouchListener {
    //添加标签属性
    TextView tv_tag;
    /**
     * Date text shown beside the thumb. handlerR and updateStickyTitle set it from stringMapR
     * entries as "month-day weekday".
     */
    TextView dateLabel;
     /**
      * Thumb layout. onScrolled casts its layout params to LinearLayout.LayoutParams, so its
      * parent must be a LinearLayout.
      */
     LinearLayout ll_scroll;
     /**
      * Measured height of attached child 1, filled in by measureHeight. It is the per-row height
      * in every sizeTemp ratio and gesture step.
      */
     int itemHeight;
     int firstItemHeight;
     /**
      * Thumb top margin in pixels. onScrolled recomputes it as accumulatedDy * sizeTemp, and the
      * gesture steps adjust it by one scaled row.
      */
     int scrollOffset;
     int headerHeight;
    /**
     * Album list. An entry with a non-empty title and a path that is null or the literal string
     * "null" counts as a section header; any other entry is a photo.
     */
    List<AlbumBean> objectList = new ArrayList<>();
    private SmartAlbumPhotoAdapter adapter;
    //手势事件
    private GestureDetector gestureDetector;
    /**
     * Running downward scroll distance in pixels since the list was last set. It is the basis of
     * scrollOffset.
     */
    private double accumulatedDy = 0.0;
    /**
     * Pixel distance the thumb can travel. init defaults it to the screen height minus 600, and
     * setHeight overrides it. While it is 0, onScrolled skips the thumb update.
     */
    int height = 0;
    /**
     * While it is 0, onScrolled returns before any thumb or label work. setSize sets it.
     */
    private int size = 0;
    /**
     * Cleared while a finger is down on the thumb, so the list going idle during a thumb drag does
     * not schedule a hide.
     */
    private boolean autoHide = true;
    /**
     * True until a measureHeight call has read a non-zero itemHeight from the children.
     */
    private boolean measured = true;
    /**
     * Item counter to the title of the header it falls under, built by buildTitleMap.
     */
    Map<Integer, String> stringMap = new HashMap<>();
    boolean notTouching = true;
    /**
     * Row index to header title, built by buildStickyTitleMap. A header takes one key, and each
     * run of photos takes one key per three-item row. currentP indexes into it.
     */
    Map<Integer, String> stringMapR = new HashMap<>();
    int headSize = 0;
    String lastString = "";
    /**
     * No-argument Handler, bound to the looper of the thread that builds the view. It posts and
     * cancels hideRunnable.
     */
    private Handler handler = new Handler();
    private ScrollUpDownListener mOnScrollUpDownListener;
    // 设置 Runnable
    Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            tv_tag.setVisibility(View.GONE);
            //线性布局隐藏
            ll_scroll.setVisibility(View.GONE);
        }
    };
    /**
     * Last gesture step in pixels: -itemHeight for an upward drag, +itemHeight for a downward
     * drag.
     */
    int click;
    /**
     * Index into stringMapR for the label. updateStickyTitle rebuilds it from the first visible
     * item, and the gesture steps move it by one.
     */
    int currentP = 0;
    /**
     * Handles drags on the thumb. Only onDown and onScroll have effects; returning true from
     * onDown lets the detector receive the rest of the gesture.
     */
    GestureDetector.OnGestureListener listener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            notTouching = false;
            return true;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
            System.out.println("position-7:" + (downEvent.getY() - moveEvent.getY()) + "====" + (moveEvent.getY() - downEvent.getY()));
            // 获取 ItemHeight 高度
            measureHeight();
            //获取recycleView 实例
            LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
            Logger.debug("distanceTitle5:" + layoutManager.findLastCompletelyVisibleItemPosition() + "===" + layoutManager.getItemCount() + "==" + layoutManager.findFirstVisibleItemPosition());
            //通过高度比值标记移动的高度《目标高度/滑动的高度》
            double sizeTemp = height * 1.0 / (objectList.size() / 3 * itemHeight * 1.0);
            //向上滑一次
            if (downEvent.getY() - moveEvent.getY() > 90 && downEvent.getY() - moveEvent.getY() - distanceY <= 90) {
                Log.i("TAG", "向上滑...");
                click = -itemHeight;
                // Moves the label index back one, with a floor of 0.
                if (currentP > 1) {
                    currentP--;
                } else {
                    currentP = 0;
                }
                scrollOffset = scrollOffset - (int) (itemHeight * sizeTemp);
                // When this call moves the list, it reaches onScrolled, which recomputes
                // scrollOffset from accumulatedDy.
                scrollBy((int) distanceX, click);
                // Handled later on the looper, so handlerR reads currentP as it stands then, not
                // at posting.
                Message message = handlerR.obtainMessage();
                message.what = 1;
                handlerR.sendMessage(message);
            }
            //向下移动一次
            if (moveEvent.getY() - downEvent.getY() > 90 && moveEvent.getY() - downEvent.getY() + distanceY <= 90) {
                // The upper bound here is the item count; handlerR clamps again to the size of
                // stringMapR.
                if (currentP < objectList.size() - 1) {
                    currentP++;
                } else {
                    currentP = objectList.size() - 1;
                }
                click = itemHeight;
                scrollOffset = scrollOffset + (int) (itemHeight * sizeTemp);
                Log.i("TAG", "向下滑..." + currentP);
                scrollBy((int) distanceX, click);
                Message message = handlerR.obtainMessage();
                message.what = 1;
                handlerR.sendMessage(message);
            }
            if (currentP > 0 && currentP < objectList.size()) {
                Logger.debug("distanceTitle19:" + scrollOffset + "==" + (int) (itemHeight * sizeTemp));
                Logger.debug("distanceTitle18:" + currentP + stringMap.get(currentP) + "==" + stringMap.toString());
                Logger.debug("distanceTitle1:" + scrollOffset + "==" + objectList.get(currentP).getTitle() + "==" + currentP + "==" + objectList.size());
            }
            if (downEvent.getAction() == MotionEvent.ACTION_UP || moveEvent.getAction() == MotionEvent.ACTION_UP) {
                notTouching = true;
            }
            Logger.debug("distance:" + click + "==" + scrollOffset);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {

        }

        // Flings are not handled; returning false leaves the event to the detector's default
        // outcome.
        @Override
        public boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
            System.out.println("position-6:" + downEvent.getY() + "===" + upEvent.getY() + "===" + velocityX + "===" + velocityY);
            return false;
        }
    };
    /**
     * Updates only dateLabel from currentP after a thumb step. currentP is clamped to the last
     * stringMapR index, and index 0 is skipped.
     */
    Handler handlerR = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                //如果计算的index大于最大个数时，直接取最大个数
                if (currentP >= stringMapR.size() - 1) {
                    currentP = stringMapR.size() - 1;
                }
                //index范围,只服务于粘性标题更新
                if (currentP > 0 && currentP < stringMapR.size()) {
                    String pathTag = stringMapR.get(currentP);
                    Logger.debug("distanceTitle:" + pathTag);
                    if (dateLabel != null) {
                        dateLabel.setText(DateTimeUtils.toMonthDayTitle(pathTag) + " " + DateTimeUtils.getWeekday(pathTag));
                    }
                }
                Logger.debug("TitledistanceTitle:" + currentP + "===" + stringMapR.get(currentP));
            }
        }

        ;
    };

    public List<AlbumBean> getmObjectList() {
        return objectList;
    }

    /**
     * Keeps a reference to the given list, resets the thumb's distance to 0 and rebuilds both
     * title maps. Later edits to the list are not reflected in the maps until this is called
     * again.
     */
    public void setmObjectList(List<AlbumBean> mObjectList) {
        this.objectList = mObjectList;
        accumulatedDy = 0.0;
        buildTitleMap();
        buildStickyTitleMap();
    }

    public ScrollRecycleView(Context context) {
        super(context);
        init(context);
    }

    public ScrollRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        gestureDetector = new GestureDetector(listener);
    }

    public ScrollRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        gestureDetector = new GestureDetector(listener);
    }

    /**
     * Before the view is attached, getRootView returns this view itself. measure(0, 0) passes
     * UNSPECIFIED specs of size 0, and the resulting height is added to headerHeight.
     */
    public void init(Context context) {
        gestureDetector = new GestureDetector(listener);
        height = getResources().getDisplayMetrics().heightPixels - 600;
        View v = getRootView();
        v.measure(0, 0);
        headerHeight += v.getMeasuredHeight();
    }

    public void setMyAdapter(SmartAlbumPhotoAdapter photoAdapter) {
        adapter = photoAdapter;
    }

    /**
     * Also registers this view as the thumb's touch listener, which is how thumb drags reach the
     * GestureDetector.
     */
    public void setLl_scroll(LinearLayout ll_scroll) {
        //线性布局
        this.ll_scroll = ll_scroll;
        setTouchListen();
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Any non-zero value enables the thumb and label updates in onScrolled.
     */
    public void setSize(int size) {
        this.size = size;
    }

    //添加Touch 监听事件
    public void setTouchListen() {
        ll_scroll.setOnTouchListener(this);
    }

    /**
     * Going idle with autoHide set schedules a hide in 3000 ms. Starting a list drag cancels any
     * pending hide, shows the thumb and hides both labels.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        Logger.debug("position-1:" + state);
        if (state == SCROLL_STATE_IDLE && autoHide) {
            // 如果滚动停止并且需要自动隐藏，延迟隐藏控件
            handler.postDelayed(hideRunnable, 3000); // 3秒后隐藏
        }
        if (state == SCROLL_STATE_DRAGGING) {
            handler.removeCallbacks(hideRunnable);
            ll_scroll.setVisibility(View.VISIBLE);
            tv_tag.setVisibility(View.GONE);
            dateLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        //判断滚动方向
        dispatchScrollUpDown(dy, dx);
        //如果以及测量完毕，不再进行测量
        measureHeight();
        if (size == 0) {
            return;
        }
        if (height == 0 || objectList.size() == 0) {
            return;
        }
        //通过高度比值标记移动的高度《目标高度/滑动的高度》
        double sizeTemp = height * 1.0 / (objectList.size() / 3 * itemHeight * 1.0);
        Logger.debug("position123:" + sizeTemp);
        //向上滑动
 if (dy <= -1) {
     if(accumulatedDy>0){
         accumulatedDy += dy;
     }else{
         accumulatedDy = 0.0;
     }

 }
        //向下滑动
        if (dy >= 1) {
            accumulatedDy += dy;
        }
        Logger.debug("position11:" + "====" + itemHeight + "====" + accumulatedDy + "===" + stringMapR.size() + "===" + currentP + "====" + stringMapR.get(currentP));
        scrollOffset = (int) (accumulatedDy * sizeTemp);
        Logger.debug("position12:" + "====" + dy + "===" + currentP + "===" + sizeTemp + "====" + height);
        // The label is recomputed only for real vertical movement.
        if (dy != 0) {
            updateStickyTitle();
        }
        // Moves the thumb by setting its top margin to the scaled offset.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_scroll.getLayoutParams();
        layoutParams.topMargin = scrollOffset;
        ll_scroll.setLayoutParams(layoutParams);
    }

    /**
     * Maps each non-null entry, counted without nulls, to the title of the latest header. A header
     * maps to its own title, and photos before any header map to "". Example: [H "A", p, p, H "B",
     * p] gives {0: A, 1: A, 2: A, 3: B, 4: B}.
     */
    public void buildTitleMap() {
        stringMap.clear();
        String tagTemp = "";
        int count = 0;
        for (int i = 0; i < objectList.size(); i++) {
            if (objectList.get(i) == null)
                continue;
            if (!TextUtils.isEmpty(objectList.get(i).getTitle()) && (objectList.get(i).getPath() == null || objectList.get(i).getPath().equals("null"))) {
                tagTemp = objectList.get(i).getTitle();
                stringMap.put(count, tagTemp);
                count++;
            } else {
                stringMap.put(count, tagTemp);
                count++;
            }
        }
        System.out.println("ScroollstringMap：" + stringMap);
    }

    /**
     * Maps row indexes to titles. A header adds one key, and at the end of each photo run it adds
     * ceil(n/3) keys that repeat that section's title. Example: H "A", 7 photos, H "B", 2 photos
     * gives keys 0 to 3 for A and 4 to 5 for B.
     */
    public void buildStickyTitleMap() {
        stringMapR.clear();
        int count = 0;
        List<String> titles = new ArrayList<>();
        String tagTemp = "";
        for (int i = 0; i < objectList.size(); i++) {
            if (objectList.get(i) == null) continue;
            if (!TextUtils.isEmpty(objectList.get(i).getTitle()) && (objectList.get(i).getPath() == null || objectList.get(i).getPath().equals("null"))) {
                titles.clear();
                tagTemp = objectList.get(i).getTitle();
                stringMapR.put(count, tagTemp);
                count++;
            } else {
                titles.add(tagTemp);
                //最后一个或者下一个是标题
                if (i == objectList.size() - 1 ||
                        (i + 1 < objectList.size() && !TextUtils.isEmpty(objectList.get(i + 1).getTitle()) && (objectList.get(i + 1).getPath() == null || objectList.get(i + 1).getPath().equals("null")))) {
                    // For a run of 3 or more photos this adds ceil(n/3) rows, e.g. 7 photos give
                    // 3. The check below adds 1 row for a run of 1 or 2. Together these give
                    // ceil(n/3) rows for any run.
                    if (titles.size() / 3 > 0) {
                        int size = titles.size() % 3 > 0 ? titles.size() / 3 + 1 : titles.size() / 3;
                        for (int h = 0; h < size; h++) {
                            stringMapR.put(count, titles.get(h));
                            count++;
                        }
                    }
                    if (titles.size() < 3 && titles.size() > 0) {
                        stringMapR.put(count, titles.get(0));
                        count++;
                    }
                }
            }
        }
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                autoHide = false;
                handler.removeCallbacks(hideRunnable);
                ll_scroll.setVisibility(View.VISIBLE);
                tv_tag.setVisibility(View.GONE);
                dateLabel.setVisibility(View.VISIBLE);
                System.out.println("position-3:" + 0.0f + "====" + 0.0f);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // 延迟隐藏控件
                handler.postDelayed(hideRunnable, 3000); // 3秒后隐藏
                Logger.debug("position-4:ACTION_UP");
                autoHide = true;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                dateLabel.setVisibility(View.VISIBLE);
                tv_tag.setVisibility(View.GONE);
                ll_scroll.setVisibility(View.VISIBLE);
                Logger.debug("position-1:ACTION_MOVE" + 0.0f + "===" + 0.0f);
                break;
            }
        }
        return gestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * 滚动上下的监听，在这里进行分发
     */
    public void dispatchScrollUpDown(int dy, int dx) {
        // Requires a LinearLayoutManager. Callbacks fire on every qualifying delta, not once per
        // gesture.
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        //第一个可见的位置
        int position = layoutManager.findFirstVisibleItemPosition();
        System.out.println("dxdy:" + dy + "====" + dx + "===" + position);
        if (Math.abs(dx) > Math.abs(dy)) {
            //左右卷的时候不要做回调
            return;
        }
        // onScrollUp needs forward movement with the first visible item at index 2 or later.
        // onScrollDown needs backward movement with index 0 visible.
        if (dy > 0 && position > 1 && mOnScrollUpDownListener != null) {
            mOnScrollUpDownListener.onScrollUp();
        }
        if (dy < 0 && position == 0 && mOnScrollUpDownListener != null) {
            mOnScrollUpDownListener.onScrollDown();
        }
    }

    /**
     * 滚动上下的监听
     */
    public void setmOnScrollUpDownListener(ScrollUpDownListener listener) {
        mOnScrollUpDownListener = listener;
    }


    /**
     * 更新顶部的 title
     */
    public void updateStickyTitle() {
        int lastPosition = 0;
        int totalCount = 0;
        int position = 0;
        //recycleView 实例
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        //显示到最后一个
        lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        //获取总个数
        totalCount = layoutManager.getItemCount();
        //得到当前显示到第几个
        position = layoutManager.findFirstVisibleItemPosition();
        String tagTemp = "";
        List<String> titles = new ArrayList<>();
        currentP = 0;
        //获取计算的粘性标题的index
        for (int i = 0; i < position; i++) {
            if (objectList.get(i) == null) continue;
            if (!TextUtils.isEmpty(objectList.get(i).getTitle()) && (objectList.get(i).getPath() == null || objectList.get(i).getPath().equals("null"))) {
                titles.clear();
                tagTemp = objectList.get(i).getTitle();
                currentP++;
            } else {
                titles.add(tagTemp);
                //最后一个或者下一个是标题
                if (i == position - 1 ||
                        (i + 1 < position && !TextUtils.isEmpty(objectList.get(i + 1).getTitle()) && (objectList.get(i + 1).getPath() == null || objectList.get(i + 1).getPath().equals("null")))) {
                    if (titles.size() / 3 > 0) {
                        int size = titles.size() % 3 > 0 ? titles.size() / 3 + 1 : titles.size() / 3;
                        for (int h = 0; h < size; h++) {
                            currentP++;
                        }
                    }
                    if (titles.size() < 3 && titles.size() > 0) {
                        currentP++;
                    }
                }
            }
        }
        //加上之前已经滑出去item的个数
        int positionOffSet = 0;
        // This computes ceil(scrollOffset / itemHeight) for the log below. Example: offset 250 with
        // itemHeight 100 gives 3. It is skipped until the height has been measured.
        if (itemHeight > 0) {
            if (scrollOffset % itemHeight > 0) {
                positionOffSet = scrollOffset / itemHeight + 1;
            } else {
                positionOffSet = scrollOffset / itemHeight;
            }
        }
        System.out.println("ScroollstringMa222p当前滑动出屏幕的个数：" + position + "==" + currentP + "====" + stringMapR.get(currentP) + "===" + positionOffSet);
        // The label update needs both text views; without either one it stops here.
        if (tv_tag == null) {
            return;
        }
        if (dateLabel == null) {
            return;
        }
        //如果计算的index大于最大个数时，直接取最大个数
        if (currentP > stringMapR.size() - 1) {
            currentP = stringMapR.size() - 1;
        }
        //index范围,只服务于粘性标题更新
        String pathTag = stringMapR.get(currentP);
        // No row for this index: the labels are left as they are.
        if (pathTag == null) return;
        tv_tag.setText(DateTimeUtils.toMonthDayTitle(pathTag) + " " + DateTimeUtils.getWeekday(pathTag));
        dateLabel.setText(DateTimeUtils.toMonthDayTitle(pathTag) + " " + DateTimeUtils.getWeekday(pathTag));
        dateLabel.setVisibility(View.VISIBLE);
        // Both views get the same text, but only dateLabel is shown.
        tv_tag.setVisibility(View.GONE);
        ll_scroll.setVisibility(View.VISIBLE);
        Logger.debug("position3:" + stringMapR.get(currentP) + "===" + currentP + "===" + stringMapR.size());
    }

    /**
     * Takes firstItemHeight from child 0 and itemHeight from child 1. Once itemHeight is non-zero
     * it is not read again; until then every call tries again.
     */
    public void measureHeight() {
        if(!measured){
            return;
        }
        // Needs at least two list entries. Child indexes count the currently attached views, not
        // adapter positions.
        if (objectList.size() > 1) {
            if (this.getChildAt(0) != null) {
                firstItemHeight = this.getChildAt(0).getMeasuredHeight();
            }
            if (this.getChildAt(1) != null) {
                itemHeight = this.getChildAt(1).getMeasuredHeight();
            }
            Logger.debug("position9:" + height + "==" + firstItemHeight + "===" + itemHeight);
        }
        measured = itemHeight <= 0;
    }
}
