package com.main.common.view.dynamicview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.main.partner.message.view.VoiceTouchListener;

/**
 * Holds a {@link DynamicListView}: when the list stands at its top it can be pulled down (at half
 * the finger's distance); a release past the sensitivity asks the listener to refresh, and
 * {@link #finishRefresh()} brings the list back. Every touch is also handed to the touch
 * listeners. No pull starts while rows are selected (touch state above 0).
 */
public class DynamicListLayout extends FrameLayout {

    /** Told of every touch on the layout. */
    public interface OnListTouchListener {
        void onListTouch(View view, MotionEvent event);
    }

    private DynamicListListener listener;
    private OnListTouchListener listTouchListener;
    private VoiceTouchListener deliverTouchListener;
    private int sensitivity;
    private int touchState;
    private final int touchSlop;
    private float downY;
    private int offset;
    private boolean pastSensitivity;
    private DynamicListState state = DynamicListState.IDLE;

    public DynamicListLayout(Context context) {
        this(context, null);
    }

    public DynamicListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        sensitivity = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setListener(DynamicListListener listener) {
        this.listener = listener;
    }

    public void setOnListTouchListener(OnListTouchListener listener) {
        listTouchListener = listener;
    }

    public void setDeliverTouchListener(VoiceTouchListener listener) {
        deliverTouchListener = listener;
    }

    /** The pull, in pixels, past which a release refreshes. */
    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public void setmTouchState(int touchState) {
        this.touchState = touchState;
    }

    /** Brings the pulled list back to rest. */
    public void finishRefresh() {
        state = DynamicListState.IDLE;
        setOffset(0);
    }

    private DynamicListView getList() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof DynamicListView) {
                return (DynamicListView) getChildAt(i);
            }
        }
        return null;
    }

    private void setOffset(int offset) {
        this.offset = offset;
        DynamicListView list = getList();
        if (list != null) {
            list.setTranslationY(offset);
        }
        if (listener != null) {
            listener.onListScrollChanged(this, offset);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (listTouchListener != null) {
            listTouchListener.onListTouch(this, event);
        }
        if (deliverTouchListener != null) {
            deliverTouchListener.onTouchEvent2(event, this, touchState == 0);
        }
        if (listener != null) {
            listener.onListTouchInfo(this, state, new DynamicTouchInfo(event.getActionMasked(), event.getX(), event.getY(), offset));
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                DynamicListView list = getList();
                if (touchState == 0 && state == DynamicListState.IDLE && list != null && list.isAtTop()
                        && event.getY() - downY > touchSlop) {
                    state = DynamicListState.PULLING;
                    pastSensitivity = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state != DynamicListState.PULLING) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setOffset((int) Math.max(0, (event.getY() - downY) / 2));
                boolean past = offset >= sensitivity;
                if (past != pastSensitivity) {
                    pastSensitivity = past;
                    if (listener != null) {
                        listener.onListRefreshChanged(this, state, DynamicScrollState.TOP, past);
                        if (past) {
                            listener.onListBottomRefresh(this, state, DynamicRefreshState.START, DynamicScrollState.TOP);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pastSensitivity && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    state = DynamicListState.REFRESHING;
                    if (listener != null) {
                        listener.onListTopRefresh(this, state, DynamicScrollState.TOP, DynamicRefreshState.ON);
                    } else {
                        finishRefresh();
                    }
                } else {
                    finishRefresh();
                    if (listener != null) {
                        listener.onListBottomRefresh(this, state, DynamicRefreshState.END, DynamicScrollState.TOP);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
