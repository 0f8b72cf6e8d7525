/*
 * Lets the user long-press a tag in the group and drag it to a new slot. A long press on a state 1
 * tag turns it into a dashed placeholder and adds a floating copy in state 7. The next layout
 * records each tag's center into viewInfos, places the copy over the slot and long-clicks it,
 * which starts dragging and sends a synthetic touch-down so that ViewDragHelper grabs it. Moves go
 * through DragCallback, which reorders viewInfos when the finger nears another tag and animates
 * the others into their new flow positions. On release the copy slides back to its current slot
 * and the children are re-added in viewInfos order.
 */
package com.main.common.component.tag.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.customview.widget.ViewDragHelper;

import com.common.log.Logger;
import com.main.common.component.search.view.TagGroup;
import com.main.common.component.search.view.TagView;
import com.main.common.utils.TintUtils;
import com.main.life.diary.util.DiaryUtils;
import com.oblefen.androidclient.UI.SwipeBackActivity;

import java.util.ArrayList;

@Deprecated
public class DragTagView extends TagGroup {
    private ViewDragHelper dragHelper;
    private float dragSensitivity = 1f; // 拖动灵敏度（值越大越灵敏）
    /**
     * Half the swap hit box in pixels: a swap needs the touch within twice this value, 60 px, of
     * another tag's center on both axes.
     */
    private int swapThreshold = 30;

    /**
     * Index in viewInfos of the slot the dragged tag occupies now, or -1 when no drag is set up.
     */
    private int dragPosition = -1;

    OnDragFinishListener dragFinishListener;

    @Deprecated
    private SparseArray<float[]> childPositions;

    Vibrator vibrator;
    /**
     * Last move coordinates in this view's space, written by onTouchEvent and read by DragCallback
     * and swapWithNeighbor.
     */
    float touchX, touchY;

    /**
     * Posted for the next animation frame after finishDrag. It drops the overlay reference, turns
     * swipe-back on again, and clears every child's pending animation, translation and alpha
     * before a fresh layout.
     */
    private final Runnable resetRunnable = new Runnable() {

        public void run() {
            dragTag = null;
            setSwipeBackEnable( true );
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt( i );
                ViewCompat.animate( child ).cancel();
                child.setTranslationX( 0 );
                child.setTranslationY( 0 );
                child.setAlpha( 1 );
            }
            requestLayout();
        }
    };

    public DragTagView( Context context, AttributeSet attrs, int defStyleAttr ) {
        super( context, attrs, defStyleAttr );
        initDragHelper();
    }

    public DragTagView( Context context, AttributeSet attrs ) {
        super( context, attrs );
        initDragHelper();
    }

    public DragTagView( Context context) {
        super( context );
        initDragHelper();
    }

    public void setOnDragLongClock( OnDragFinishListener listener ){
        this.dragFinishListener = listener;
    }

    private void initDragHelper() {
        childPositions = new SparseArray<>();
        vibrator = (Vibrator) getContext().getSystemService( Context.VIBRATOR_SERVICE );
        dragHelper = ViewDragHelper.create( this, dragSensitivity, new DragCallback(this) );
        if (dragEnabled) {
            // Long clicks are wired only if dragging is already enabled when the view is built.
            setOnTagLongClickListener( (parent, tag, position, text) -> onTagLongClick( parent, tag, position, text ) );
        }
    }

    private TagView sourceTag = null;
    /**
     * True while a swap's reflow is pending or running; it blocks further swaps and new long
     * presses, and is cleared by onLayout or when a reflow animation ends.
     */
    boolean animating = false;
    private long animDuration = 250;
    /**
     * The slot the dragged entry left in the last swap; together with dragPosition it bounds which
     * tags the reflow animates.
     */
    private int lastDragPosition = -1;
    /**
     * Tags in their current drag order, each with its recorded center; finishDrag re-adds children
     * in this order.
     */
    private ArrayList<ViewInfo> viewInfos = new ArrayList<>();

    private void onTagLongClick( View parent, View tag, Object position, String text ) {
        if (animating) {
            return;
        }
        if (tag instanceof TagView) {
            TagView tagView = (TagView) tag;
            // A first press on a real tag remembers its slot and builds the overlay; dragging
            // stays false, so onLayout long-clicks the overlay next.
            if (tagView.getState() == 1) {
                dragPosition = tagView.position;
                dragging = false;
                createDragOverlay();
            } else if (tagView.getState() == 7) {
                DiaryUtils.reserved( "", " starAnim " );
                dragging = true;
                if (dragTag != null) {
                    shakeView( dragTag );
                    sendTouchDown( dragTag );
                }
            }
        }
    }


    /**
     * Posted by swapWithNeighbor so the reflow runs on the next frame; onLayout and finishDrag
     * remove it.
     */
    private final Runnable layoutRunnable = new Runnable() {
        public void run() {
            layoutTags();
        }
    };

    private void shakeView( View view ) {

        // A 50 ms nudge up and to the side. The other tags are dimmed when it starts; swipe-back
        // is turned off and the device vibrates for 50 ms when it ends.
        view.animate()
                .translationY( -10 )
                .translationX( 3 )
                .setDuration( 50 )
                .setListener( new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart( Animator animation ) {
                        highlightOthers( view );
                    }

                    @Override
                    public void onAnimationEnd( Animator animation ) {
                        setSwipeBackEnable( false );
                        vibrator.vibrate( 50 );
                    }

                    @Override
                    public void onAnimationCancel( Animator animation ) {

                    }

                    @Override
                    public void onAnimationRepeat( Animator animation ) {

                    }
                } ).start();

    }

    private void highlightOthers( View dragView ) {
        for (int i = 0; i < getChildCount(); i++) {
            if (dragView != getChildAt( i )) {
                View child = getChildAt( i );
                if (child instanceof TagView) {
                    TagView tagView = (TagView) child;
                    // Tags in state 1 or 2 fade to 0.7, while other tags and the dragged view drop
                    // to 0.9.
                    if (tagView.getState() == 1) {
                        child.setAlpha( 0.7f );
                    } else if (tagView.getState() == 2) {
                        child.setAlpha( 0.7f );
                    } else {
                        child.setAlpha( 0.9f );
                    }
                }
            } else {
                dragView.setAlpha( 0.9f );
            }
        }
    }


    private void animateBackToSlot( View dragView ) {

        prepareDragExit();
        // 计算目标位置
        float targetX = 0, targetY = 0;
        ViewInfo info = viewInfos.get( dragPosition );
        if (info != null) {
            // The target is the overlay center minus the recorded center of its current slot, e.g.
            // overlay at x 300 and slot at x 120 give 180, and a translation of -180 lands it on
            // the slot; the slide takes twice animDuration, 500 ms.
            targetX = (dragTag.getRight() + dragTag.getLeft()) / 2 - viewInfos.get( dragPosition ).point[0];
            targetY = (dragTag.getBottom() + dragTag.getTop()) / 2 - viewInfos.get( dragPosition ).point[1];
        }
        //动画

        ViewCompat.animate( dragView )
                .translationX( -targetX )
                .translationY( -targetY )
                .setDuration( animDuration * 2 )
                .setListener( new ViewPropertyAnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd( View v ) {
                        super.onAnimationEnd( v );
                        dragMoved = false;
                        dragging = false;
                        // Flags are cleared first, then the children are rebuilt, and only then is
                        // the listener told.
                        finishDrag( dragView );
                        if( dragFinishListener != null ){
                            dragFinishListener.onDragFinish();
                        }


                    }
                } )
                .start();
    }

    /**
     * Tears down the drag: restores the source tag's text color and solid rounded background,
     * removes the overlay, then rebuilds the children from viewInfos so that the new order sticks.
     */
    final void finishDrag( View originalView ) {
        removeCallbacks( layoutRunnable );
        dragPosition = -1;
        if (sourceTag != null) {
            sourceTag.setVisibility( View.VISIBLE );
            sourceTag.placeholder = false;
            sourceTag.setTextColor( textColor );
            sourceTag.setBackground( TintUtils.createRoundedDrawable( getContext(), sourceTag.backgroundPaint.getColor(),
                    90, 1, sourceTag.backgroundPaint.getColor() ) );

        }
        if (dragTag != null) {
            removeView( dragTag );
        }
        if (viewInfos.size() > 0) {
            removeAllViews();
            View lastView = null;
            for (int i = 0; i < viewInfos.size(); i++) {
                View childView = viewInfos.get( i ).child;
                if (childView instanceof TagView) {
                    TagView tagView = (TagView) childView;
                    // The overlay's entry is skipped, so only real tags return.
                    if (tagView.getState() == 7) {
                        continue;
                    }
                    childView.setTranslationX( 0 );
                    childView.setTranslationY( 0 );
                    childView.setAlpha( 1 );
                    // A view must have no parent before addView, hence the detach.
                    if (childView.getParent() != null) {
                        ((ViewGroup) childView.getParent()).removeView( childView );
                    }
                    // A state 2 tag is kept in lastView and appended after the others instead of
                    // in list order.
                    if (tagView.getState() == 2) {// 状态为 2 的标签最后再加入
                        lastView = childView;
                    } else {
                        addView( childView );
                    }
                }
            }
            if (lastView != null) {
                addView( lastView );
            }

            // Cleanup runs on the next frame, after the re-added children are in place.
            ViewCompat.postOnAnimation( this, resetRunnable );
        }
    }

    @Override
    protected void onLayout( boolean changed, int l, int t, int r, int b ) {

        // super lays the children out first; the code below then records their centers.
        super.onLayout( changed, l, t, r, b );

        int count = getChildCount();

        childPositions.clear();
        animating = false;
        // A fresh layout cancels any pending reflow and zeroes translations, so the recorded
        // centers match the laid-out positions.
        removeCallbacks( layoutRunnable );
        viewInfos.clear();
        for (int i = 0; i < count; i++) {
            View child = getChildAt( i );
            child.setTranslationX( 0 );
            child.setTranslationY( 0 );
            if (child instanceof TagView) {
                // Without recordPositions, TagView children are not recorded and viewInfos stays
                // empty.
                if (!recordPositions) {
                    continue;
                }
                // The child's center, e.g. left 10 and right 110 give x 60.
                float x = (child.getRight() + child.getLeft()) / 2;
                float y = (child.getBottom() + child.getTop()) / 2;
                float[] point = {x, y};
                childPositions.put( i, point );
                ViewInfo viewInfo = new ViewInfo( i, ((TagView) child).getText().toString(), new float[]{x, y}, child );
                viewInfos.add( viewInfo );
                ((TagView) child).position = i;
                // The overlay is centered on the recorded center of the dragged slot, and its
                // edges are stored so DragCallback reuses them.
                if (dragTag != null && ((TagView) child).getState() == 7) {
                    float[] overlayPosition = childPositions.get( dragPosition );
                    int childWidth = child.getWidth();
                    int childHeight = child.getHeight();
                    //拖拽更新
                    int left = (int) (overlayPosition[0] - childWidth / 2);
                    int right = (int) (overlayPosition[0] + childWidth / 2);
                    int top = (int) (overlayPosition[1] - childHeight / 2);
                    int bottom = (int) (overlayPosition[1] + childHeight / 2);
                    child.layout( left, top, right, bottom );
                    dragTag.layoutTop = top;
                    dragTag.layoutBottom = bottom;
                    dragTag.layoutLeft = left;
                    dragTag.layoutRight = right;
                }
            }

        }

        // Once the overlay exists and dragging has not started, this long click runs
        // onTagLongClick's state 7 branch.
        if (dragTag != null && !dragging && dragPosition != -1) {
            dragTag.performLongClick();
        }


    }


    /**
     * The hosting activity's swipe-back is changed only when the context is a SwipeBackActivity.
     */
    final void setSwipeBackEnable( boolean enable ) {
        if (getContext() instanceof SwipeBackActivity) {
            ((SwipeBackActivity) getContext()).setSwipeBackEnable( enable );
        }
    }


    /**
     * The synthetic down lands on the dragged slot's recorded center, where the overlay sits, so
     * dispatch records its pointer and ViewDragHelper sees a press on the overlay; nothing is sent
     * if the slot has no recorded center.
     */
    private void sendTouchDown( View v ) {
        if (childPositions.get( dragPosition ) != null) {
            long uptimeMillis = SystemClock.uptimeMillis();

            MotionEvent exitDown = MotionEvent.obtain( uptimeMillis, uptimeMillis,
                    MotionEvent.ACTION_DOWN,
                    childPositions.get( dragPosition )[0],
                    childPositions.get( dragPosition )[1], 0 );
            dispatchTouchEvent( exitDown );
        }

    }

    @Override
    public boolean onInterceptTouchEvent( MotionEvent event ) {
        // While dragging, ViewDragHelper decides whether to take the gesture from the children.
        if (dragging) {
            return dragHelper.shouldInterceptTouchEvent( event );
        }
        return super.onInterceptTouchEvent( event );
    }

    int activePointerId = -1;

    /**
     * True only when the pointer seen in the last ACTION_DOWN is still in this event.
     */
    boolean hasActivePointer( MotionEvent ev ) {
        final int count = ev.getPointerCount();
        if (count <= 0) {
            return false;
        }
        return activePointerId != -1 && ev.findPointerIndex( activePointerId ) != -1;
    }


    @Override
    public boolean dispatchTouchEvent( MotionEvent ev ) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Every down, real or synthetic, resets the tracked pointer to the first one.
            activePointerId = ev.getPointerId( 0 );
        }
        if (dragEnabled) {
            // An up or cancel from the tracked pointer ends the drag through cancelDrag before the
            // event is passed on.
            if (dragging && hasActivePointer( ev )) {
                if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    cancelDrag();
                }
            }
        }


        return super.dispatchTouchEvent( ev );
    }


    @Override
    public boolean onTouchEvent( MotionEvent event ) {

        Logger.log( "tagdebug", "onTouchEvent..." + (dragEnabled && dragging && hasActivePointer( event )) );
        if (dragEnabled) {
            if (dragging && hasActivePointer( event )) {
                // Only moves update the touch point, which DragCallback then centers the overlay
                // on.
                if (event.getAction() == MotionEvent.ACTION_MOVE ) {
                    touchX = event.getX();
                    touchY = event.getY();
                }
                dragHelper.processTouchEvent( event );
                // The event is consumed, so the group handles the drag itself.
                return true;
            }
        }
        return super.onTouchEvent( event );
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the helper settles, the overlay's edges are refreshed and a layout is requested
        // each frame.
        if (dragHelper.continueSettling( true )) {
            updateOverlayBounds();
        }
    }

    private void createDragOverlay() {
        // Only one overlay exists at a time.
        if (dragTag != null) {
            return;
        }
        View child = getChildAt( dragPosition );
        if (child instanceof TagView) {
            TagView tag = (TagView) child;
            sourceTag = tag;
            // The copy gets state 7 and the source's tag, selection and text, and it is added last
            // so it draws above the others.
            dragTag = new TagView( this, getContext(), 7, sourceTag.getTag(), sourceTag.isSelected(), tag.getText() );
            tag.placeholder = true;
            // The source keeps its slot but shows only the dashed outline.
            tag.setTextColor( Color.TRANSPARENT );
            child.setBackground( new DashedRoundRectDrawable( getContext() ) );
            addView( dragTag, getChildCount() );
            updateOverlayBounds();
        }
    }

    private void updateOverlayBounds() {
        if (dragTag == null) {
            return;
        }
        // The current edges are copied into the overlay's layout fields before the relayout.
        dragTag.layoutTop = dragTag.getTop();
        dragTag.layoutBottom = dragTag.getBottom();
        dragTag.layoutLeft = dragTag.getLeft();
        dragTag.layoutRight = dragTag.getRight();

        requestLayout();
    }


    /**
     * Looks for a tag under the finger. It skips the current slot, the dragged view's own index
     * and tags in state 7 or 2, then takes the first tag whose recorded center is within 2 *
     * swapThreshold on both axes. For example, touch (205, 98) against center (180, 120) differs
     * by 25 and 22, both under 60, so they swap.
     */
    final void swapWithNeighbor( View dragView ) {
        if (dragView instanceof TagView) {
            int viewCount = viewInfos.size();
            for (int i = 0; i < viewCount; i++) {
                ViewInfo viewInfo = viewInfos.get( i );
                View view = viewInfo.child;
                if (view instanceof TagView) {
                    if (i == dragPosition || i == ((TagView) dragView).position) {
                        continue;
                    }
                    if (((TagView) view).getState() == 7 || ((TagView) view).getState() == 2) {
                        continue;
                    }
                    if (viewInfo.point == null) {
                        // The scan stops at the first entry with no recorded center.
                        break;
                    }
                    if (Math.abs( touchY - viewInfo.point[1] ) < swapThreshold * 2
                            && (Math.abs( touchX - viewInfo.point[0] ) < swapThreshold * 2)
                            &&
                            !animating && viewInfos.size() > 0 && viewInfos.size() > dragPosition && dragPosition != -1) {


                        // The dragged entry moves from its old index to the new one in viewInfos
                        // and a reflow is posted; animating blocks further swaps until the reflow
                        // ends.
                        animating = true;
                        lastDragPosition = dragPosition;
                        dragPosition = i;
                        ViewInfo info = viewInfos.get( lastDragPosition );
                        viewInfos.remove( lastDragPosition );
                        viewInfos.add( dragPosition, info );
                        ViewCompat.postOnAnimation( this, layoutRunnable );
                        break;
                    }
                }

            }
        }
    }

    /**
     * Replays a left-to-right flow layout over viewInfos order without re-laying the children: it
     * computes each tag's new center and animates its translation toward it from the recorded
     * point.
     */
    final void layoutTags() {
        int paddingStart = getPaddingLeft();
        int paddingEnd = getWidth() - getPaddingRight();
        // Rows start 8 dp lower when dragging is enabled, matching the drag clamp.
        int paddingTop = (int) (getPaddingTop() + (dragEnabled ? dpToPx( 8 ) : 0));
        int paddingBottom = getTop() - getPaddingBottom();

        int viewCount = viewInfos.size();
        int currentX = paddingStart;
        int currentY = paddingTop;
        int maxViewHeight = 0;

        for (int i = 0; i < viewCount; i++) {
            ViewInfo viewInfo = viewInfos.get( i );
            View childView = viewInfo.child;
            int viewWidth = childView.getMeasuredWidth();
            int viewHeight = childView.getMeasuredHeight();
            if (childView instanceof TagView) {
                // Nothing moves until the drag has actually moved.
                if (!dragMoved) {
                    continue;
                }
                TagView tagView = (TagView) childView;
                if (tagView.getState() == 7) {
                    continue;
                }
                if (childView.getVisibility() == View.GONE) {
                    continue;
                }

                // Wrap the line if exceed parent's width
                if (currentX + viewWidth > paddingEnd) {
                    // E.g. paddingEnd 490, currentX 420 and width 100 give 520, which is past the
                    // end, so the tag starts a new row below the previous row's tallest tag plus
                    // the spacing.
                    currentX = paddingStart;
                    currentY += maxViewHeight + verticalSpacing;
                    maxViewHeight = viewHeight;
                } else {
                    maxViewHeight = Math.max( maxViewHeight, viewHeight );
                }

                // Record new point for the view
                float tagX = currentX + viewWidth / 2;
                float tagY = currentY + viewHeight / 2;

                // Animate the changes from the view's previous position
                float offsetX = tagX - viewInfo.point[0];
                float offsetY = tagY - viewInfo.point[1];
                // Adds to the accumulated offset, because translation is measured from the
                // laid-out position; e.g. a recorded center of 180 and a new center of 60 add
                // -120.
                viewInfo.offset( offsetX, offsetY );
                int min = Math.min( lastDragPosition, dragPosition );
                // Only tags from the lower of the old and new slots onward are animated and get
                // their point updated; any finished animation clears animating.
                if (lastDragPosition != -1 && dragPosition != -1 && i >= min) {
                    ViewCompat.animate( childView ).setDuration( animDuration )
                            .setDuration( animDuration )
                            .translationX( viewInfo.offsetX )
                            .translationY( viewInfo.offsetY )
                            .setListener( new ViewPropertyAnimatorListenerAdapter() {

                                @Override
                                public void onAnimationEnd( View view ) {
                                    super.onAnimationEnd( view );
                                    animating = false;
                                }
                            } ).start();

                    viewInfo.setPoint( tagX, tagY );
                }

                currentX += viewWidth + horizontalSpacing;
            }

        }
    }


    @Override
    public void cancelDrag() {
        DiaryUtils.reserved( "", " cancel( " );
        super.cancelDrag();
        if (dragPosition != -1) {
            if (dragTag != null) {
                DiaryUtils.reserved( "", " exit Anim !!!!!!!!" );
                animateBackToSlot( dragTag );
            }
        }
    }

    /**
     * True when touch y keeps the whole overlay between the top padding plus 8 dp and the bottom
     * padding; e.g. paddings 0, 8 dp as 24 px, height 1000 and an overlay 60 tall allow 54 to 970.
     */
    final boolean isInVerticalBounds() {
        boolean isVerticalBoundsValid = false;
        if (dragTag != null) {
            isVerticalBoundsValid = touchY > getPaddingTop() + dpToPx( 8 ) +
                    dragTag.getHeight() / 2 && touchY < (getHeight() - dragTag.getHeight() / 2 - getPaddingBottom());
        }
        return isVerticalBoundsValid;
    }


    /**
     * Same check on x, e.g. width 500, paddings 10 and an overlay 100 wide allow 60 to 440.
     */
    final boolean isInHorizontalBounds() {
        boolean isHorizontalBoundsValid = false;
        if (dragTag != null) {
            isHorizontalBoundsValid = touchX > getPaddingLeft() + dragTag.getWidth() / 2 && touchX < (getWidth() - dragTag.getWidth() / 2 - getPaddingRight());
        }
        return isHorizontalBoundsValid;
    }
}
