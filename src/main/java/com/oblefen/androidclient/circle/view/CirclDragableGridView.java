/*
 * A grid that scrolls itself and lets a long-pressed item be dragged to a new slot. Touches go to
 * a GestureDetector whose listener is this view: onDown sets maxScroll, onScroll moves the view
 * and scrollOffset, onSingleTapUp reports clicks, and onLongPress starts a drag. While isDragging
 * is set, move events place a snapshot window built by startDragging, compute dropItemIndex and
 * ask the DragController to move the item. Up or cancel removes the snapshot and calls onDelete
 * and then onDragEnd. scrollOffset is added to every y before pointToPosition, so it must follow
 * each scrollBy.
 */
package com.oblefen.androidclient.circle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * 拖动
 */
public class CirclDragableGridView extends GridView implements
		GestureDetector.OnGestureListener {
	public static int dragThreshold = 150;

	/**
	 * 
	 * 当前触摸的item索引值.
	 */
	int dragItemIndex;

	/**
	 * 拖拽结束（松开手指）后，目标位置的索引值
	 */
	int dropItemIndex;

	/**
	 * 鼠标在手机屏幕的按下的位置
	 */
	private int downX;
	private int downY;

	/**
	 * 鼠标在手机屏幕的移动的位置
	 */
	private int moveX;
	private int moveY;

	// 拖动的item对应的View
	private ImageView dragImageView;

	/**
	 * Kept from startDragging so each move event can call updateViewLayout on the snapshot.
	 */
	private WindowManager windowManager;

	// 窗口布局参数，用于控制拖拽快照的位置
	private WindowManager.LayoutParams windowParams;

	/**
	 * Screen position of the dragged item's top-left corner, less 10 pixels, set in startDragging;
	 * move events add the finger's shift to it.
	 */
	private int dragOffsetX;
	private int dragOffsetY;

	/**
	 * Raw screen coordinates of the long press or tap; rawDownY - downY gives the screen y of this
	 * view's top edge.
	 */
	private int rawDownX;
	private int rawDownY;

	/**
	 * Bitmap shown in the snapshot; it is recycled and cleared when the drag ends.
	 */
	private Bitmap dragBitmap;
	private Drawable dragDrawable;

	/**
	 * 按住手指拖动事件发生时，正在拖动？
	 */
	boolean isDragging = false;

	/**
	 * 滑动事件发生，已经滑动屏幕？
	 */
	boolean hasScrolled = false;

	private GestureDetector gestureDetector;
	private ScrollRunnable scrollRunner;

	/**
	 * 按下与抬起位置的距离超过阈值时为true，此时不触发单击
	 * */
	boolean isMoving = false;

	/**
	 * Down point and last move point; onSingleTapUp measures the distance between them to tell a
	 * tap from a slide, then zeroes them.
	 */
	private int[] downPos = new int[2];
	private int[] upPos = new int[2];

	/**
	 * 需要移动时滚动的高度 对应偏移
	 */
	int scrollOffset = 0;
	/**
	 * 最大滚动区域
	 */
	int maxScroll = 0;
	/**
	 * 列数
	 */
	private int numColumns = 4;

	/**
	 * onInterceptTouchEvent的返回值
	 */
	private boolean interceptEnabled = true;
	/**
	 * Handler on which the snap-back ScrollRunnable is posted after an overscroll.
	 */
	private Handler handler = new Handler();
	private int maxSize = 1024;

	/**
	 * 标识Index值
	 */
	private final int emptyValue = -10;

	/**
	 * 需要删除的频道的Index值
	 */
	private int deleteIndex = -1;

	private int initialX = 0;

	private DragController dragController;

	/**
	 * Told the item index when a long press starts a drag.
	 */
	private ChannelItemClickListener dragStartListener;

	private Context context;

	/**
	 * numColumns is read from attrs under the given namespace string, keeping 4 if it is absent;
	 * attrs is dereferenced, so this view must be built from XML.
	 */
	public CirclDragableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		numColumns = attrs.getAttributeIntValue("android", "numColumns",
				numColumns);
		gestureDetector = new GestureDetector(getContext(), this);
		setHorizontalSpacing(10);
		setVerticalSpacing(20);

	}

	/**
	 * Returns the value read from attrs, not a count GridView computes itself.
	 */
	public final int getNumColumns() {
		return numColumns;
	}

	public final void setClickListener(ChannelDragListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Receives each click with its position and the screen y of this view's top.
	 */
	private ChannelDragListener clickListener;

	public final void setDragController(DragController dragController) {
		this.dragController = dragController;
	}

	public final void setDragStartListener(
			ChannelItemClickListener dragStartListener) {
		this.dragStartListener = dragStartListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Outside a drag, move events stop here: only their position is kept in upPos for the
		// tap-distance check, and they do not reach onTouchEvent.
		if (isDragging || ev.getAction() != MotionEvent.ACTION_MOVE) {
			return super.dispatchTouchEvent(ev);
		}
		upPos[0] = (int) ev.getX();
		upPos[1] = (int) ev.getY();
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// maxScroll is how much taller this view is than its parent, clamped at 0; e.g. a 1500px
		// grid in a 1000px parent gives 500.
		this.maxScroll = this.getHeight()
				- ((View) getParent()).getHeight();

		if ((this.maxScroll <= 0)) {
			this.maxScroll = 0;
		}

		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepting by default keeps children from taking touches, so every gesture comes to
		// this view's onTouchEvent.
		return interceptEnabled;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		this.downX = (int) e.getX();
		this.downY = (int) e.getY();
		this.rawDownX = (int) e.getRawX();
		this.rawDownY = (int) e.getRawY();

		// The hit test adds scrollOffset to y so it matches the scrolled content; the position is
		// then used directly as a child index.
		this.dragItemIndex = pointToPosition((int) e.getX(),
				(int) e.getY() + scrollOffset);
		String infoText = "==onLongPress==dragedItemIndex:"
				+ dragItemIndex + "==getChildCount():"
				+ getChildCount();
		
		
		View item = getChildAt(dragItemIndex);
		// The long press is ignored without a controller or start listener, or when it is not on a
		// child.
		if (dragController == null || dragStartListener == null
				|| dragItemIndex == -1 || dragItemIndex < 0
				|| dragItemIndex >= getChildCount()) {
			return;
		}

		// 拖拽限制区域内的项不进行拖拽
		int[] limit = dragController.getMiddlePos();
		// Items whose index is in [limit[2], limit[1]) cannot be dragged; e.g. limit[2] 8 and
		// limit[1] 10 block indexes 8 and 9.
		if (!(dragItemIndex >= limit[2] && dragItemIndex < limit[1])) {
			// 拖动震动
			DragVibrator vibrator = new DragVibrator(this, this.context);
			vibrator.vibrator.vibrate(vibrator.pattern, -1);
			// 拖动时，改变所拖动item的背景色
			if (item != null) {
				item.setBackgroundColor(0);
			}
			// 长按的频道开始拖动
			dragStartListener.onDragStart(this.dragItemIndex);
			// The index is taken again from the stored down point after onDragStart, because
			// startDragging reads dragItemIndex to pick the child it copies.
			this.dragItemIndex = pointToPosition(this.downX, this.downY
					+ scrollOffset);
			this.isDragging = true;
			startDragging();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The height spec is forced to a huge AT_MOST value so the grid lays out every row at
		// once and takes its content's height; scrolling is then done by scrollBy on this view,
		// with scrollOffset tracking the shift, rather than by the grid itself.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		hasScrolled = true;

		// Inside [0, maxScroll] the view follows the finger one to one; past either end it moves a
		// third as far, e.g. distanceY 30 scrolls 10, and scrollOffset records the same shift for
		// the snap-back on release.
		if (scrollOffset >= 0 && scrollOffset <= maxScroll) {
			scrollOffset = (int) (scrollOffset + distanceY);
			scrollBy(0, (int) distanceY);
		} else {
			scrollBy(0, (int) (distanceY / 3.0F));
			scrollOffset = (int) (scrollOffset + distanceY / 3.0F);
		}
		Log.d("CirclDragableGridView", "getHeight : " + this.getHeight());
		Log.d("CirclDragableGridView", "maxScroll : " + maxScroll);
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		invalidate();
		int pressedPos = pointToPosition((int) e.getX(),
				(int) e.getY() + scrollOffset);

		String infoText = "==onShowPress==pressedPos:" + pressedPos;

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		// 单击事件发生
		int distance = 0;
		// The distance is computed only when all four coordinates are positive, otherwise it stays
		// 0; e.g. down (100,100) and up (112,116) give 20, still a click, while anything over 20
		// suppresses it.
		if (downPos[0] > 0 && downPos[1] > 0 && upPos[0] > 0 && upPos[1] > 0) {
			distance = (int) Math.sqrt((downPos[0] - upPos[0])
					* (downPos[0] - upPos[0]) + (downPos[1] - upPos[1])
					* (downPos[1] - upPos[1]));
		}
		downPos[0] = 0;
		downPos[1] = 0;
		upPos[0] = 0;
		upPos[0] = 0;

		if (distance > 20) {
			isMoving = true;
		} else {
			isMoving = false;
		}

		if (isDragging || isMoving) {
			// 正在拖动事件发生
			// 拖动结束，不计算单击事件

		} else {
			int clickedPos = pointToPosition((int) e.getX(),
					(int) e.getY() + scrollOffset);

			downX = (int) e.getX();
			downY = (int) e.getY();
			rawDownX = (int) e.getRawX();
			rawDownY = (int) e.getRawY();

			if (clickedPos != -1 && clickListener != null) {
				clickListener.onItemClick(clickedPos, this.rawDownY
						- this.downY);
			}
		}
		if (isMoving) {
			isMoving = false;
		}

		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean ret = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downPos[0] = (int) ev.getX();
			downPos[1] = (int) ev.getY();
			// 按下事件
			ret = gestureDetector.onTouchEvent(ev);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:

			// Ending a drag removes the snapshot window, recycles its bitmap, lets the controller
			// delete deleteIndex and finish, and resets the indexes to -1, so onDelete gets -1
			// when no move set deleteIndex.
			if (isDragging) {
				// 如果拖动则生成的bitmap，背景图都需要隐藏和回收
				// 隐藏drag快照
				if (dragImageView != null) {
					dragImageView.setVisibility(View.GONE);
					final WindowManager wm = (WindowManager) this.getContext()
							.getSystemService(Context.WINDOW_SERVICE);
					wm.removeView(dragImageView);
					dragImageView.setImageDrawable(null);
					dragImageView = null;
				}

				if (dragBitmap != null) {
					dragBitmap.recycle();
					dragBitmap = null;
				}
				if (this.dragDrawable != null) {
					this.dragDrawable.setLevel(0);
				}

				if (dragController != null) {
					int rs[] = dragController.getMiddlePos();

					String infoText = "==stopDragging==deleteIndex:"+ deleteIndex+"==middlePos[0]:"+rs[0]+"==middlePos[1]:"+rs[1];
			
					
					dragController.onDelete(deleteIndex);
					dragController.onDragEnd();
					this.dragItemIndex = -1;
					this.dropItemIndex = -1;
					deleteIndex = -1;
				}
				isDragging = false;
				ret = true;
			} else {

				// 单击事件发生
				gestureDetector.onTouchEvent(ev);
				// 滑动事件发生
				if (this.hasScrolled) {
					hasScrolled = false;
					// After scrolling past the top or bottom, any running ScrollRunnable is
					// stopped and a new one is posted from the current offset to the nearest
					// limit; scrollOffset is set to that limit at once.
					if (scrollOffset < 0) {
						if (scrollRunner != null) {
							scrollRunner.stop();
						}
						scrollRunner = new ScrollRunnable(this, getHandler(),
								scrollOffset, 0);
						handler.post(scrollRunner);
						scrollOffset = 0;
					}

					if (scrollOffset > maxScroll) {
						if (scrollRunner != null) {
							scrollRunner.stop();
						}
						scrollRunner = new ScrollRunnable(this, getHandler(),
								scrollOffset, maxScroll);
						handler.post(scrollRunner);
						scrollOffset = maxScroll;
					}

				}

			}

			break;
		case MotionEvent.ACTION_MOVE:
			// 拖动事件发生
			if (isDragging) {
				// dragController is used without a null check because onLongPress sets isDragging
				// only when it is present.
				int middlePos[] = dragController.getMiddlePos();
				// 拖动更换位置事件
				moveX = (int) ev.getX();
				moveY = (int) ev.getY();

				int[] startPos = new int[2];
				int[] endPos = new int[2];

				// 拖动
				if (dragImageView != null) {
					int x = moveX;
					int y = moveY;

					if (dragImageView.getVisibility() == View.GONE) {
						dragImageView.setVisibility(View.VISIBLE);
					}
					// The snapshot keeps its offset from the finger; e.g. dragOffsetX 50, down at
					// x 30 and now at x 80 place it at 100.
					windowParams.x = dragOffsetX + (x - downX);
					windowParams.y = dragOffsetY + (y - downY);
					windowManager.updateViewLayout(dragImageView, windowParams);

					dropItemIndex = pointToPosition(moveX, moveY + scrollOffset);

					// 计算出item的grideview的宽度，用于判断当前dropIndex的项是屏幕上的项目还是空位
					int winWidth = getRight() / numColumns;

					getChildAt(0).getLocationInWindow(startPos);
					// The row height is taken from the vertical distance between child 0 and child
					// numColumns, or from child 0's height when there is only one row.
					if (getChildCount() > numColumns) {
						getChildAt(numColumns).getLocationInWindow(endPos);
					} else {
						endPos[1] = startPos[1] + getChildAt(0).getHeight();
					}
					int deta = 0;
					// 最后一行未填满时多算一行
					if(getChildCount() % numColumns == 0){
						deta =0;
					} else{
						deta =1;
					}
					// lScreenSlide is the height of all rows, counting a partial last row as full;
					// e.g. 10 children in 4 columns with 150px rows give 3 rows, 450px. A finger
					// below it, or right of the last item in the last row, drops at
					// getChildCount(), the slot after the last item.
					int lScreenSlide =getChildCount() %numColumns==0?(getChildCount()/numColumns)*(endPos[1]-startPos[1]):((getChildCount()/numColumns)+deta)*(endPos[1]-startPos[1]);
					if((ev.getY() + scrollOffset)>lScreenSlide){
						dropItemIndex = getChildCount();
					}else if((ev.getY() + scrollOffset)<lScreenSlide){
						if((ev.getY() + scrollOffset) >(lScreenSlide-(endPos[1]-startPos[1]))){
							if(ev.getX()>winWidth*(getChildCount()%numColumns)
									&&(getChildCount())%numColumns !=0){
								dropItemIndex = getChildCount();
							}
						}
					}
					
					// A drag from below middlePos[2] into [middlePos[1], count), or from
					// middlePos[1] or later to below middlePos[0], switches the dragged index to
					// the controller's lower or upper area index when that is not -1.
					if((dragItemIndex >=0 && dragItemIndex < middlePos[2])
							&& (dropItemIndex >= middlePos[1] && dropItemIndex < getChildCount())){
						if(dragController.getLowerAreaIndex() != -1){
							dragItemIndex = dragController.getLowerAreaIndex();
						}
					} else if (dragItemIndex >= middlePos[1] && (dragItemIndex < getChildCount()) && ( dropItemIndex < middlePos[0]) && (dropItemIndex >= 0) ){
						if(dragController.getUpperAreaIndex() != -1){
							dragItemIndex = dragController.getUpperAreaIndex();
							
						}
					}

				}

				// 过滤掉拖动到最后位置时候dropItemIndex是一个并不存在的空白位置，此时dropItemIndex是使用包含显示和空白的一个位置属性值
				if (dragItemIndex != -1 && dragItemIndex != 0
						&& dragItemIndex <= getChildCount()
						&& dropItemIndex != -1 && dropItemIndex != 0
						&& dragItemIndex != dropItemIndex) {

					// Position 0 is never dragged or dropped on, and matching indexes do nothing;
					// the rest runs only when moveItem returns true.
					if (dragController != null
							&& dragController.moveItem(dragItemIndex,
									dropItemIndex)) {

						int middlePosNow[] = dragController.getMiddlePos();
						if (dragItemIndex >= middlePosNow[0]
								&& dropItemIndex < middlePosNow[0]
								|| dragItemIndex < middlePosNow[0]
								&& dropItemIndex < middlePosNow[0]) {

							// A move ending below middlePos[0] marks the lower area index for
							// deletion, one ending at middlePos[1] or later marks the upper one;
							// on release onDelete gets the last one set.
							deleteIndex = dragController.getLowerAreaIndex();

						} else if ((dragItemIndex < middlePosNow[2] && dropItemIndex >= middlePosNow[1])
								|| (dragItemIndex >= middlePosNow[1] && dropItemIndex >= middlePosNow[1])) {

							deleteIndex = dragController.getUpperAreaIndex();
						}

						// Later moves start from the drop slot, kept out of [middlePos[2],
						// middlePos[1]) and below middlePos[1]+middlePos[3]; e.g. with middlePos
						// 6, 10, 8, 5 an index of 9 becomes 7 and 16 becomes 14.
						dragItemIndex = dropItemIndex;
						
						
						if (dragItemIndex >= middlePosNow[2]
								&& dragItemIndex < middlePosNow[1]) {
							dragItemIndex = middlePosNow[2] - 1;
						} else if (dragItemIndex >= middlePosNow[1]
								+ middlePosNow[3]) {
							dragItemIndex = middlePosNow[1] + middlePosNow[3] - 1;

						}
					}
				}
				
				ret = true;
			} else {
				ret = gestureDetector.onTouchEvent(ev);
			}
			break;
		default:
			// Other actions report handled only while a drag is running.
			ret = isDragging;
			break;
		}

		return ret;
	}

	/**
	 * 创建拖拽快照并添加到窗口
	 */
	void startDragging() {

		// 准备拖动
		// 初始化拖拽的图标布局参数
		if (dragItemIndex == -1) {
			return;
		}

		// 当前点击（拖动）的Item对应的的View
		ViewGroup item = (ViewGroup) getChildAt(dragItemIndex);

		// 获取拖动的item在屏幕上的位置
		dragOffsetX = rawDownX - downX + item.getLeft() - 10;
		dragOffsetY = rawDownY - downY + item.getTop() - 10;

		item.setDrawingCacheEnabled(true);

		// 获取GridView中成员的图片缓存
		Bitmap dragBitmap = Bitmap.createBitmap(item.getDrawingCache());

		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		windowParams.x = dragOffsetX;
		windowParams.y = dragOffsetY;
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;

		// FLAG_NOT_TOUCHABLE lets touches fall through the snapshot to this grid, so the drag
		// keeps receiving move events.
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

		windowParams.format = PixelFormat.TRANSLUCENT;
		windowParams.windowAnimations = 0;

		Context context = getContext();
		ImageView v = new ImageView(context);
		v.setPadding(0, 0, 0, 0);

		v.setImageBitmap(dragBitmap);

		this.dragBitmap = dragBitmap;

		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		
		String infoText = "==startDragging==mWindowParams.x:"+this.windowParams.x
				+"==mWindowParams.y:"+this.windowParams.y;
		
		// The snapshot lives in its own window at screen coordinates, so it can follow the finger
		// beyond this view; onTouchEvent removes it on up or cancel.
		windowManager.addView(v, windowParams);
		
		
		
		dragImageView = v;
		dragImageView.setVisibility(View.VISIBLE);

	}

}
