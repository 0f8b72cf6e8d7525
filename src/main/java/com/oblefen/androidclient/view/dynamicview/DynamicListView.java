/*
 * A ListView that registers itself as its own scroll listener and forwards those callbacks to a
 * separately stored listener. It reports the distance of non-touch overscroll, runs its own
 * long-press timer that can vibrate, and notifies a listener of large height changes. Touch
 * handling depends on touchState and on an enclosing DynamicListLayout found lazily on first
 * measure; while touchState is 100 the view neither intercepts nor handles touches. overScrollBy
 * records each scroll step and onOverScrolled consumes it, so the two work as a pair.
 */
package com.oblefen.androidclient.view.dynamicview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.main.common.utils.LogUtils;

@TargetApi(9)
public class DynamicListView extends ListView implements AbsListView.OnScrollListener,EdgeScrollChecker {
    @Deprecated
    final int touchSlop = 20;
    OverScrollListener overScrollListener = null;
    OnScrollListener mainScrollListener = null;
    OnScrollListener scrollListener = null;
    /**
     * Absolute vertical delta of the latest overScrollBy call, reset to 0 after each
     * onOverScrolled.
     */
    protected int overScrollDistance = 0;
    /**
     * True when that call came from a touch drag; onOverScrolled notifies the listener only when
     * it is false.
     */
    protected boolean overScrolled = false;
    private boolean scrollBarVisible = false;
    private boolean bounceEnabled = true;
	private boolean neverScrolled = true;
	
    /**
     * Compared against 100 in both onInterceptTouchEvent and onTouchEvent.
     */
    private int touchState;//记录touch事件是否被捕获
	
	public void setmTouchState(int mTouchState) {
		this.touchState = mTouchState;
	}
	
	public DynamicListLayout getDynamicListLayout() {
		return dynamicListLayout;
	}

	public void setDynamicListLayout(DynamicListLayout dynamicListLayout) {
		this.dynamicListLayout = dynamicListLayout;
	}

	private DynamicListLayout dynamicListLayout = null;
	
	
    private Vibrator vibrator;
    private ItemLongPressListener longPressListener;
    private SizeChangeListener sizeChangeListener;
    /**
     * Count of long-press checks posted and not yet run: each ACTION_DOWN adds one and each run
     * removes one, so only the check from the latest press can bring it to zero.
     */
    private int pendingLongPress;
    private boolean moved;
    private boolean released;
    private float downX;
    private float downY;
    private Runnable longPressChecker;
    
    public DynamicListView(Context context) {
        super(context);
        init();
    }

    public DynamicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DynamicListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    /**
     * Skipped in the layout editor, which leaves vibrator and longPressChecker null there.
     */
    @SuppressLint("NewApi")
	void init() {
        if (!isInEditMode()){
	        // On API 11 and above the platform overscroll effect is turned off; below that,
	        // overscroll reporting is disabled through bounceEnabled.
	        if (Build.VERSION.SDK_INT > 10) {
	            setOverScrollMode(View.OVER_SCROLL_NEVER);
	        } else {
	            // older versions: disable bouncing
	            bounceEnabled = false;
	        }
	        // Registers this view as the real AbsListView listener. The public setOnScrollListener
	        // only stores a listener that onScroll and onScrollStateChanged forward to, so callers
	        // can't displace this one.
	        setOnMainScrollListener(this);
	        setVerticalScrollBarEnabled(scrollBarVisible);
	        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
	        longPressChecker = new Runnable() {
	            @Override
	            public void run() {
	                // Two presses within the timeout raise the count to 2; the first check drops
	                // it to 1 and does nothing, and the second drops it to 0 and vibrates only if
	                // that last press is still held and unmoved.
	                pendingLongPress--;
	                if (pendingLongPress <= 0 && !released && !moved) {
	                    vibrateOnLongPress();
	                }
	            }
	        };
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	// The enclosing layout is looked up once, after the first measure, unless
    	// setDynamicListLayout supplied it earlier.
    	if(dynamicListLayout == null){
    		dynamicListLayout = DynamicListHelper.findLayout(this);
    	}
    }
    
    @Override
     public boolean onInterceptTouchEvent(MotionEvent ev) {
		return touchState!=100&&super.onInterceptTouchEvent(ev);
     }
    
    @Override  
    protected void layoutChildren() {  
        // Exceptions thrown by the base layout pass are printed and swallowed instead of
        // propagating.
        try {  
            super.layoutChildren();  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	if(touchState==100){//这里是判断是否已经消费了事件(touch事件已经在父控件中消费了)
    		return false;
    	}
    	if(dynamicListLayout!=null&&!dynamicListLayout.isTouchIntercepted()&&ev.getAction()==MotionEvent.ACTION_DOWN){
    		dynamicListLayout.setTouchIntercepted(false);
    	}
    	boolean result=false;
    	// handleTouchEvent always returns false, so the base ListView handling always runs after
    	// it; an exception from either leaves result false.
    	try {
			result=handleTouchEvent(ev) || super.onTouchEvent(ev);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return result;
    }
    

    @Override
    public boolean isAtTop() {
        return DynamicListHelper.isAtTop(this);
    }
    @Override
    public boolean isAtBottom() {
        return DynamicListHelper.isAtBottom(this);
    }
    @Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The scroll bar is managed only when setVisibleScrollBar enabled it, and then it is shown
		// only while the list is between its ends.
		if (scrollBarVisible) {
			if (isAtTop() || isAtBottom()) {
				setVerticalScrollBarEnabled(false);
			} else {
				setVerticalScrollBarEnabled(true);
			}
		}
		
    	if(scrollListener!=null){
    		scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    	}
	}
    @Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
    	if(scrollListener!=null){
    		scrollListener.onScrollStateChanged(view, scrollState);
    	}
    	// State 0 is SCROLL_STATE_IDLE, so the flag is cleared by the first drag or fling.
    	if(scrollState!=0&&neverScrolled){
    		this.neverScrolled = false;
    	}
	}
    public OverScrollListener getOnScrollDynamicListView() {
        return overScrollListener;
    }

    @Override
    public void setOnOverScrollListener(OverScrollListener overScrollListener) {
        this.overScrollListener = overScrollListener;
    }
    
    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
    	this.scrollListener = onScrollListener;
    }
    public void setOnMainScrollListener(OnScrollListener onScrollListener) {
    	super.setOnScrollListener(onScrollListener);
    }
    
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (!bounceEnabled) {
            return;
        }
        // Only non-touch overscroll, such as a fling reaching an end, is reported; a fling step
        // with deltaY -35 reports 35.
        if (overScrollListener != null && !overScrolled) {
            overScrollListener.onOverScroll(overScrollDistance);
        }
        overScrollDistance = 0;
        overScrolled = false;
    }

    @Override
    protected boolean overScrollBy(
        int deltaX,
        int deltaY,
        int scrollX,
        int scrollY,
        int scrollRangeX,
        int scrollRangeY,
        int maxOverScrollX,
        int maxOverScrollY,
        boolean isTouchEvent
    ) {
        // Stores the absolute value, so the listener gets a positive distance in either direction.
        overScrollDistance = Math.abs(deltaY);
        overScrolled = isTouchEvent;
        return super.overScrollBy(
            deltaX,
            deltaY,
            scrollX,
            scrollY,
            scrollRangeX,
            scrollRangeY,
            maxOverScrollX,
            maxOverScrollY,
            isTouchEvent
        );
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	super.onSizeChanged(w, h, oldw, oldh);
    	LogUtils.log("onSizeChanged h="+h+" ,oldh="+oldh);
    	if(sizeChangeListener!=null){
    		sizeChangeListener.onSizeUpdated();
    		// The threshold is 240 pixels either way: oldh 1200 and h 800 triggers onSizeShrank,
    		// and a first size change from oldh 0 to h 1000 triggers onSizeGrew.
    		if((h-oldh)>=240){
    			sizeChangeListener.onSizeGrew();
    		}else if((oldh-h)>=240){
    			sizeChangeListener.onSizeShrank();
    		}
    	}
    }
    public void setOnSizeChangeListener(SizeChangeListener sizeChangeListener) {
		this.sizeChangeListener = sizeChangeListener;
	}

	public void setVisibleScrollBar(boolean flag) {
        scrollBarVisible = flag;
    }

    public void setEnableBounce(boolean flag) {
        bounceEnabled = flag;
    }

    @Override
    public void setSelection(int position) {
    	super.setSelection(position);
    	LogUtils.log("setSelection position="+position);
    }
    
    private boolean handleTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();
        // Masking the action keeps pointer index bits out of the comparison.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                pendingLongPress++;
                released = false;
                moved = false;
                // Uses the system long-press timeout; when the checker runs, it decides whether
                // the press still qualifies.
                postDelayed(longPressChecker, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                // Once set, moved stays true until the next ACTION_DOWN; for example, downX 100
                // and x 125 exceeds the 20 pixel slop.
                if (!moved && (Math.abs(downX - x) > touchSlop || Math.abs(downY - y) > touchSlop)) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                released = true;
        }
        return false;
    }
    
    private static final long[] VIBRATE_PATTERN = new long[]{0, 1, 20, 21};
    private void vibrateOnLongPress() {
        // The pattern plays once, because repeat index -1 means no repeat, and only when a
        // listener is set and returns true.
        if (longPressListener != null && longPressListener.onLongPress(this)) {
            vibrator.vibrate(VIBRATE_PATTERN, -1);
        }
    }
    
    public void setMyLongClickListener(ItemLongPressListener longPressListener) {
        this.longPressListener = longPressListener;
    }
    
    /**
     * Called on the UI thread by the posted check after a held, unmoved press, with this list
     * passed as the view.
     */
    public interface ItemLongPressListener {
        /*
         * return true to vibrate
         */
        boolean onLongPress(View view);
    }
    
    /**
     * Receives the absolute vertical delta of a non-touch overscroll step.
     */
    public interface OverScrollListener {
        public void onOverScroll(int deltaY);
    }
    
    /**
     * Once a listener is set, onSizeUpdated fires on every size change; the other two fire only
     * when the height changes by at least 240 pixels.
     */
    public interface SizeChangeListener {
		void onSizeUpdated();

		void onSizeGrew();

		void onSizeShrank();
	}
    
}
