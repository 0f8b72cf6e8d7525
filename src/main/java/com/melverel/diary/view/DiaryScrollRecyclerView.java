/*
 * Vertical RecyclerView that detects drags past its ends and feeds them to the
 * DiaryScrollPageLayout set by setPageLayout, which moves the drag headers. onTouchEvent computes
 * a Y delta for each move and routes it by list position and page state to setUpFlags or
 * setbottomFlags. It also passes ACTION_UP to handleTouchUp. While a header drag is active,
 * onScrolled undoes list scrolling in that direction so only the header moves. scrollToItem brings
 * a model's row to the top, finishing far jumps in a second pass once scrolling stops.
 */
package com.melverel.diary.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.melverel.diary.adapter.DiaryBaseAdapter;
import com.main.life.diary.util.DiaryUtils;
import com.melverel.diary.model.DiaryModel;

public class DiaryScrollRecyclerView extends RecyclerView {
    LinearLayoutManager layoutManager;
    Context context;
    /**
     * Only the DiaryBaseAdapter overload of setAdapter stores this field, which scrollToItem and
     * the idle callback rely on.
     */
    DiaryBaseAdapter adapter;

    public DiaryScrollRecyclerView(Context context) {
        this(context, null);
    }

    public DiaryScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiaryScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * While this is null, touch handling and scroll correction behave like a plain RecyclerView.
     */
    DiaryScrollPageLayout pageLayout;

    public void setPageLayout(DiaryScrollPageLayout pageLayout) {
        this.pageLayout = pageLayout;
    }

    public void setAdapter(DiaryBaseAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
    }

    private void init(Context context) {
        this.context = context;
        layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Log.i("Alex2", "开始拖了,现在margin是");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Log.i("Alex2", "开始拖了,现在margin是");
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        logScrollEvent("Alex2停下了||放手了");
                        // Second pass for a target that lay beyond the last visible row. Once the
                        // first smoothScrollToPosition stops, scrollToItem runs again for the same
                        // model, which is now visible, to align it.
                        if (scrollPending) {
                            scrollPending = false;
                            scrollToItem(((DiaryModel) adapter.getItem(targetPosition)), 0);
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (pageLayout == null) return;
                layoutManager.findLastCompletelyVisibleItemPosition();
                // A positive dy moves toward later items. During a top drag the same distance is
                // scrolled back, so the list holds still. That corrective scroll re-enters
                // onScrolled with the opposite sign, and the other branch ignores it because only
                // one side can be active.
                if (dy > 0) { //向下滚动
                    if (pageLayout.isTopActive()) {
                        Log.i("Alex2", "onScrolled,dy " + dy);
                        scrollBy(0, ((-dy)));
                    }
                } else if (dy < 0) {
                    if (pageLayout.isBottomActive()) {
                        scrollBy(0, ((-dy)));
                    }
                }
                pageLayout.onRecyclerScrolled(dy);
            }
        });
    }

    /**
     * Y of the previous event. dispatchTouchEvent also sets it on each ACTION_DOWN, even one that
     * never reaches onTouchEvent.
     */
    float lastTouchY;


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pageLayout == null) return super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:     //拐点事件
                lastTouchY = 0;
                pageLayout.handleTouchUp(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance since the previous event; positive means the finger moves down. For
                // example, a previous Y of 300 and a current Y of 320 give +20.
                float delta = event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // With an empty list, or with all rows on screen while idle, the sign alone picks
                // the header. Otherwise an active top drag, or being at the top without a bottom
                // drag, goes to the top. Being at the bottom or in a bottom drag goes to the
                // bottom. A mid-list move reaches neither.
                if (layoutManager.getItemCount() == 0) {
                    if (delta > 0) {
                        pageLayout.setUpFlags(delta);
                    } else {
                        pageLayout.setbottomFlags(delta);
                    }
                } else if (isAtTop() && isAtBottom() && pageLayout.isIdle()) {
                    if (delta > 0) {
                        pageLayout.setUpFlags(delta);
                    } else {
                        pageLayout.setbottomFlags(delta);
                    }
                } else if ((pageLayout.isTopActive() | isAtTop()) && !pageLayout.isBottomActive()) {  //在顶部,下滑只是ViewGroup下滑
                    pageLayout.setUpFlags(delta);
                } else if (isAtBottom() || pageLayout.isBottomActive()) { //在底部,上滑只是ViewGroup下滑
                    pageLayout.setbottomFlags(delta);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isAtTop() {
        // True only when there are items, row 0 is the first visible one, and its top is not above
        // the list's top edge.
        return layoutManager.getItemCount() > 0 && layoutManager.findFirstVisibleItemPosition() == 0 && getChildAt(0).getTop() >= 0;
    }

    private boolean isAtBottom() {
        // With an empty list, findLastVisibleItemPosition gives NO_POSITION (-1), which equals
        // itemCount-1, so this also reports true.
        return layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1
                || layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1;
    }

    int targetPosition = -1;
    boolean scrollPending;

    /**
     * Finds the row by equals in the adapter's list; position is not read. A target at or above
     * the first visible row is scrolled to directly. A visible target is scrolled by its child's
     * top, so with first visible 4 and target 6, child 2 at top 300 gives smoothScrollBy(0, 300).
     * A lower target is scrolled to, with scrollPending set.
     */
    public void scrollToItem(DiaryModel model, int position) {
        stopScroll();
        targetPosition = adapter.getDataList().indexOf(model);
        DiaryUtils.log("DiaryScrollRecyclerView", "  index  " + targetPosition);
        int firstCompletePos = layoutManager.findFirstVisibleItemPosition();
        int lastCompletePos = layoutManager.findLastVisibleItemPosition();
        if (targetPosition <= firstCompletePos) {
            smoothScrollToPosition(targetPosition);
            targetPosition = -1;
        } else if (targetPosition <= lastCompletePos) {   //1.将child滚动到顶部  2.用child的偏移量结算滚动
            int movePosition = targetPosition - firstCompletePos;
            if (movePosition >= 0 && movePosition < getChildCount()) {
                    int top = getChildAt(movePosition).getTop();
                    smoothScrollBy(0, top <= 0 ? getChildAt(targetPosition).getTop() - getChildAt(firstCompletePos).getTop() : top);
            }
        } else {//直接滚,滚完再处理数字
            smoothScrollToPosition(targetPosition);
            scrollPending = true;
        }
    }

    /**
     * Jumps without animation, placing the row's top at the list's top edge.
     */
    public void jumpToPosition(int position) {
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    private static void log(String msg) {
        DiaryUtils.log("aaaa", msg);
    }

    static void logScrollEvent(String msg) {
        log(msg);
    }
}
