/*
 * ListView with a stretchable header: dragging down while the content sits at the top grows the
 * header and turns a loading icon, and releasing animates the header back. contentView must be
 * assigned before the first touch and must contain the path_headimage header and the
 * loading_ptr_rotate icon, which dispatchTouchEvent looks up again on every event. ACTION_DOWN
 * records the start point and the original header height, and ACTION_MOVE resizes the header
 * through PullDistanceCalculator. ACTION_UP starts a 300 ms Scroller that computeScroll plays back
 * frame by frame, and touches skip the drag logic while that animation runs.
 */
package com.oblefen.androidclient.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.PullDistanceCalculator;

/***
 * 带有loading下拉headerview的listview。 实现方式：在dispathchTouchEvent返回super.
 * dispatchTouchEvent(event);
 * 
 */
public class ListViewPro extends ListView {
	private ImageView loadingIcon;

	public DynamicHandler		headerListener;
	int							headerLeft;
	int							headerBottom;
	float						downX;
	float						downY;
	float						currentX;
	float						currentY;
	int							headerHeight;
	int							viewWidth;
	int							viewHeight;
	View						contentView;	// 内容view
	View						headerView;
	boolean						released;
	private Context				context;
	private Scroller			scroller;

	PullDistanceCalculator		pullCalculator;
	private boolean				moved	= false;

	public ListViewPro(Context context, AttributeSet attrs, int defStyleAttr){
		super(context, attrs, defStyleAttr);
		this.context = context;
		scroller = new Scroller(this.context);
	}

	public ListViewPro(Context context,AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		scroller = new Scroller(this.context);
	}

	private void rotateLoadingIcon(int degress) {
		// The icon's box becomes a square of the drawable's larger side so the drawable can be
		// centred in it: a 40 x 30 drawable gets a 40 x 40 box, is shifted by (0, 5), then rotated
		// about (20, 20).
		int mCircleHeight = loadingIcon.getDrawable().getIntrinsicHeight();
        int mCircleWidth = loadingIcon.getDrawable().getIntrinsicWidth();
        final ViewGroup.LayoutParams lp = loadingIcon.getLayoutParams();
        lp.width = lp.height = Math.max(mCircleHeight, mCircleWidth);
        loadingIcon.requestLayout();
        final float x = mCircleWidth, y = mCircleHeight;
        // The MATRIX scale type is needed for setImageMatrix to take effect.
        loadingIcon.setScaleType(ImageView.ScaleType.MATRIX);
        Matrix matrix = new Matrix();
        matrix.postTranslate((lp.width - x) / 2, (lp.height - y) / 2);
        matrix.postRotate(degress, lp.width / 2.0F, lp.height / 2.0F);
        loadingIcon.setImageMatrix(matrix);
	}
	
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int nowX = scroller.getCurrX();
			int nowY = scroller.getCurrY();
			// Each frame lays the header out with its bottom at the scroller's Y, so the header
			// moves toward its original height.
			headerView.layout(0, 0, nowX + headerView.getWidth(), nowY);
			invalidate();
			if (!scroller.isFinished() && released) {
				// Past 200 px the height is also written into RelativeLayout params, which match a
				// RelativeLayout parent, so a later layout pass keeps it.
				if (nowY > 200) {
					headerView
							.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
									headerView.getWidth(), nowY));
				}
			}
		}
	}

	@SuppressLint("ClickableViewAccessibility") @Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		
		int action = event.getAction();
		if (!scroller.isFinished()) {
			// During the snap-back, events go straight to the list's own touch handling, so no new
			// drag can start until the animation ends.
			return super.onTouchEvent(event);
		}
		headerView = contentView.findViewById(R.id.path_headimage);
		loadingIcon = (ImageView) contentView.findViewById(R.id.loading_ptr_rotate);
		
		currentX = event.getX();
		currentY = event.getY();
		int contentTop = contentView.getTop();
		
		
			switch(action) {
			case MotionEvent.ACTION_DOWN:
				moved = false;
				released = false;
				headerLeft = headerView.getLeft();
				headerBottom = headerView.getBottom();
				viewWidth = getWidth();
				viewHeight = getHeight();
				headerHeight = headerView.getHeight();
				downX = currentX;
				downY = currentY;
				// Built from the header's current bottom and a point 200 px lower; during
				// ACTION_MOVE its calculate result for the finger's travel becomes the header
				// height.
				pullCalculator = new PullDistanceCalculator(
						headerView.getLeft(), headerView.getBottom(),
						headerView.getLeft(), headerView.getBottom()+200);
				rotateLoadingIcon(0);
					break;
			case MotionEvent.ACTION_MOVE:
				moved = true;
				// 滑到了顶部
				if (contentView.isShown() && contentTop >= 0 && pullCalculator!=null) {

					int distance = pullCalculator.calculate(currentY - downY );
					if (distance >= headerBottom
							&& distance <= contentView.getBottom() + 200) {
						headerView
								.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
										headerView.getWidth(), distance));
					} else if (headerBottom > contentView.getBottom()) {
						headerView
								.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
										headerView.getWidth(), distance));
					}
					
					if (!loadingIcon.isShown()) {
						loadingIcon.setVisibility(View.VISIBLE);
					}
					
					int degress = 0;
					// Rotation grows in steps with the pull distance: a 300 px pull gives 120
					// degrees and a 550 px pull gives 180.
					if (currentY - downY > 100 && currentY - downY < 250) {
						degress = 90;
					} 
					else if (currentY - downY > 250 && currentY - downY < 400) {
						degress = 120;
					} 
					else if (currentY - downY > 400 && currentY - downY < 500) {
						degress = 140;
					}
					else if (currentY - downY > 500 && currentY - downY < 600) {
						degress = 180;
					}
					else if (currentY - downY > 700) {
						degress = 220;
					}
					rotateLoadingIcon(degress);
				}
				// 不能到底
				if (headerBottom < pullCalculator.calculate(currentY - downY)
						&& headerBottom < contentView.getBottom()) {
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				// 没有触发move事件的，直接返回
				if(!moved){
					moved = false;
					break;
				}
				moved = false;
				if (currentY - downY > 550) {
					if (headerHeight != headerView.getBottom()
							&& headerListener != null) {
						DynamicHandler listener = headerListener;
					}
				}
				released = true;
				rotateLoadingIcon(0);
				loadingIcon.setVisibility(View.GONE);
				// Animates from the header's current left and bottom back to x 0 and its original
				// height: a height of 300 with the bottom at 450 gives a -150 px change over 300
				// ms.
				scroller.startScroll(headerView.getLeft(), headerView.getBottom(), 0
						- headerView.getLeft(), headerHeight
						- headerView.getBottom(), 300);
				invalidate();
				break;
				case MotionEvent.ACTION_CANCEL:
					loadingIcon.setVisibility(View.GONE);
					break;
			}
		return super.dispatchTouchEvent(event);

	}
}
