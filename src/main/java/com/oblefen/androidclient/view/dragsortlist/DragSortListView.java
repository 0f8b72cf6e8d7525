package com.oblefen.androidclient.view.dragsortlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list whose rows can be put in another order by dragging: a drag starts when a row is
 * touched on its right end (the drag handle, one fifth of the width) and follows the finger.
 * Each time the dragged row passes another, {@link DragListener#drag} is told the step; when the
 * finger is lifted, {@link DropListener#drop} is told the row's first and last position.
 */
public class DragSortListView extends ListView {

    public interface DragListener {
        void drag(int from, int to);
    }

    public interface DropListener {
        void drop(int from, int to);
    }

    /** Told when a drag starts and ends. */
    public interface StartEndDragListener {
        boolean onStartDrag();

        void onEndDrag();
    }

    private DragListener dragListener;
    private DropListener dropListener;
    private StartEndDragListener startEndDragListener;
    private boolean dragEnabled = true;
    private int dragFrom = INVALID_POSITION;
    private int dragCurrent = INVALID_POSITION;

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragSortListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    public void setStartAndEndDragListener(StartEndDragListener listener) {
        this.startEndDragListener = listener;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && dragEnabled
                && ev.getX() > getWidth() * 4 / 5f) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (position != INVALID_POSITION) {
                dragFrom = position;
                dragCurrent = position;
                if (startEndDragListener != null) {
                    startEndDragListener.onStartDrag();
                }
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragFrom == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (position != INVALID_POSITION && position != dragCurrent) {
                    // One step at a time, so the listener can move the row one place per call.
                    int step = position > dragCurrent ? 1 : -1;
                    while (dragCurrent != position) {
                        if (dragListener != null) {
                            dragListener.drag(dragCurrent, dragCurrent + step);
                        }
                        dragCurrent += step;
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dropListener != null) {
                    dropListener.drop(dragFrom, dragCurrent);
                }
                endDrag();
                return true;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
            default:
                return true;
        }
    }

    private void endDrag() {
        dragFrom = INVALID_POSITION;
        dragCurrent = INVALID_POSITION;
        if (startEndDragListener != null) {
            startEndDragListener.onEndDrag();
        }
    }
}
