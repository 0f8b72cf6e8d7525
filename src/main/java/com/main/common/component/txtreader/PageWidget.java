/*
 * Draws a horizontal slide between two page bitmaps and animates how the slide ends. handleTouch
 * tracks a drag as moveOffset, the horizontal distance from the press; on release, a drag longer
 * than a third of screenWidth starts a slide-out, and a shorter one a slide-back. Both post
 * messages numbered 1 to 4 to animationHandler, and handleMessage moves moveOffset 30 pixels per
 * message, re-posting until a bound is reached. It then sets animationState, which onDraw uses to
 * choose which bitmap stays on top. A finished slide-back asks the hosting TxtReaderActivity to
 * reload its pages through setPage.
 */
package com.main.common.component.txtreader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * This view is used to show the animation when the user turn a page.
 * 翻页效果实现类
 * 
 */
public class PageWidget extends View {
	//引用的activity
	private Activity activity;
	//屏幕宽度
	private int screenWidth = 480; 
	//屏幕高度
	private int screenHeight = 800;
	private int dragX = 0;
	private int dragY = 0;
	//当前页和下一页的位图
    Bitmap currentPage  = null;
    Bitmap nextPage = null;
	private PointF touchPoint = new PointF();
	// The state of the animation
	private byte animationState = 0;
	// 阴影
	private GradientDrawable shadowRightToLeft, shadowLeftToRight; 
	private GradientDrawable cornerLeftRightShadow, cornerRightLeftShadow, cornerTopBottomShadow, cornerBottomTopShadow; 
	private GradientDrawable foldLeftToRight,foldRightToLeft;
	private int[] shadowColors,pageShadowColors;
	private Paint paint;
	private int moveOffset;
	// The distance need to move for auto move animation 
	private final int animationSpeed=30;
	private Scroller scroller;
	// If the flip direction is from right to left.
	private boolean rightToLeft;
	// False while an automatic animation is running
	private boolean canAnimation=true;
	private Handler animationHandler;
	private int downX;

	public PageWidget(Context context) {
		super(context);
		animationHandler = new PageHandler(this);
		// The context must be an Activity, since it is cast here; before layout, getWidth and
		// getHeight return 0, so the width stays 0 until setScreenSize or a later init supplies
		// real values.
		init((Activity) context, this.getWidth(), this.getHeight());
	}
	public PageWidget(Context context, AttributeSet attrs){
		super(context, attrs);
		animationHandler = new PageHandler(this);
		init((Activity)context, this.getWidth(), this.getHeight());
	}
	public PageWidget(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		animationHandler = new PageHandler(this);
		init((Activity)context, this.getWidth(), this.getHeight());
	}
	/**
	 * Can be called again with real dimensions; each call rebuilds the shadows, paint and
	 * scroller.
	 */
	public void init(Activity activity, int width, int height){
		
		this.activity = activity;
		this.screenWidth = width;
		this.screenHeight = height;
		//初始化阴影
		initShadows();
		//初始化画笔
		//设置样式为填充
		paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        //创建颜色矩阵
		ColorMatrix cm=new ColorMatrix();
		//设置各颜色的权值
		float scale=0.55F;
		cm.set(new float[] { 
			scale,0,0,0,80.0F,
			0,scale,0,0,80.0F, 
			0,0,scale,0,80.0F, 
			0,0,0,0.2F,0 });
		//设置scrolloer
		scroller = new Scroller(getContext());
		touchPoint.x=0.01F;
		touchPoint.y=0.01F;
	}
	// Handles a touch event and starts the slide or back animation on release
	public boolean handleTouch(MotionEvent event) {
		// When touch the screen
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			// A new press clears any finished state, so onDraw stops covering the view with the
			// turned or restored page, and the offset restarts at zero.
			animationState=0;
			moveOffset=0;
			touchPoint.x=event.getX();
			touchPoint.y=event.getY();
			downX=(int) touchPoint.x;
			postInvalidate();
		}
		// When move on touch screen
		else if(event.getAction()==MotionEvent.ACTION_MOVE){
			touchPoint.x=event.getX();
			touchPoint.y=event.getY();
			// Negative when dragging left, positive when dragging right; this sign picks the
			// animation direction on release.
			moveOffset=((int)touchPoint.x-downX);
			postInvalidate();
		}
		// Get off the touch screen
		else if(event.getAction()==MotionEvent.ACTION_UP){
			// Trigger the auto move animation
			if(Math.abs(moveOffset)>screenWidth/3){startSlideAnimation();}
			// Otherwise slide back
			else{startBackAnimation();}
			postInvalidate();
		}
		return true;
	}
	
	// Start the animation
	public void startSlideAnimation(){
		canAnimation=false;
		// The message is obtained first but queued only after messages 1 and 2 are removed, so it
		// survives the removal and any earlier slide loop stops.
		Message message = animationHandler.obtainMessage();
		if(this.moveOffset<0){
			message.what=1;
		}else{
			message.what=2;
		}
		animationHandler.removeMessages(1);
		animationHandler.removeMessages(2);
		message.sendToTarget();
	}
	public boolean getcanAnimation(){return canAnimation;}
	// Start the auto back animation
	public void startBackAnimation(){
		canAnimation=false;
		Message message = animationHandler.obtainMessage();
		if(this.moveOffset<0){
			message.what=3;
		}else{
			message.what=4;
		}
		animationHandler.removeMessages(3);
		animationHandler.removeMessages(4);
		message.sendToTarget();
	}
	
	
	// This is for control the animation.
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// Slide out to the left
			case 1:
				// Example at width 480 from -200: each message subtracts 30, reaching -500 after
				// ten steps; the next message finds it not above -480 and clamps it to exactly
				// -480.
				if(moveOffset>-this.screenWidth){
					moveOffset-=animationSpeed;
					invalidate();
					animationHandler.sendEmptyMessage(1);
				}else{
					moveOffset=-this.screenWidth;
					// State 1 marks a finished turn; canAnimation is true again, so
					// getcanAnimation reports that the automatic animation is over.
					this.animationState=1;
					canAnimation=true;
					invalidate();
				}
				break;
			// Slide out to the right
			case 2:
				if(moveOffset<this.screenWidth){
					moveOffset+=animationSpeed;
					invalidate();
					animationHandler.sendEmptyMessage(2);
				}else{
					moveOffset=this.screenWidth;
					this.animationState=1;
					canAnimation=true;
					invalidate();
				}
				break;
			// Slide back from the left
			case 3:
				// The test looks at the offset after the step, so it stops before crossing zero:
				// from -100 it goes to -70, -40 and -10, then clamps to 0 instead of reaching 20.
				if(moveOffset+animationSpeed<0){
					moveOffset+=animationSpeed;
					invalidate();
					animationHandler.sendEmptyMessage(3);
				}else{
					moveOffset=0;
					this.animationState=2;
					canAnimation=true;
					//重新加载前后页面
					((TxtReaderActivity)this.activity).setPage();
					invalidate();
				}
				break;
			// Slide back from the right
			case 4:
				// Here the test comes before the step, so the offset can pass below zero once, for
				// example 50, 20, -10, before the next message sets it to 0.
				if(moveOffset>0){
					moveOffset-=animationSpeed;
					invalidate();
					animationHandler.sendEmptyMessage(4);
				}else{
					moveOffset=0;
					this.animationState=2;
					//重新加载前后页面
					((TxtReaderActivity)this.activity).setPage();
					canAnimation=true;
					invalidate();
				}
				break;
		}
	}
	
	/**
	 * onDraw draws both bitmaps on every frame, so both must be set before the view first draws.
	 */
	public void setBitmaps(Bitmap bm1,Bitmap bm2){
		currentPage = bm1;
		nextPage = bm2;
	}
	
	// Set the screen's width and height
	public void setScreenSize(int width,int height){
		screenWidth=width;
		screenHeight=height;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Right to left: the next page lies underneath and the current page slides left by
		// moveOffset, while positive offsets keep it at x 0; state 1 covers everything with the
		// next page once the turn has finished.
		if (rightToLeft) {
			canvas.drawBitmap(nextPage, 0, 0, null);
			canvas.drawBitmap(currentPage, moveOffset > 0 ? 0 : moveOffset, 0, null);
			if (animationState == 1){
				canvas.drawBitmap(nextPage, 0, 0, null);
			}
		} else {
			canvas.drawBitmap(currentPage, 0, 0, null);
			// Otherwise the next page enters from the left: at offset 0 it sits at -screenWidth,
			// fully off screen, and at plus or minus screenWidth it reaches x 0. State 2 redraws
			// the current page on top after a slide-back.
			canvas.drawBitmap(nextPage, Math.abs(moveOffset) - this.screenWidth, 0, null);

			if (animationState == 2){
				canvas.drawBitmap(currentPage, 0, 0, null);
			}
		}
	}

	private void initShadows(){

		int[] colors = {0x333333, 0xb0333333};
		this.foldRightToLeft = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,colors);
		this.foldRightToLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.foldLeftToRight = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors);
		this.foldLeftToRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		shadowColors = new int[]{0xff111111, 0x111111};
		this.shadowRightToLeft = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,shadowColors);
		this.shadowRightToLeft.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.shadowLeftToRight = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,shadowColors);
		this.shadowLeftToRight.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		
		pageShadowColors = new int[]{0x80111111, 0x111111};
		this.cornerLeftRightShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,pageShadowColors);
		this.cornerLeftRightShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.cornerRightLeftShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,pageShadowColors);
		this.cornerRightLeftShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.cornerTopBottomShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,pageShadowColors);
		this.cornerTopBottomShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.cornerBottomTopShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,pageShadowColors);
		this.cornerBottomTopShadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);
	}
	@Override public void computeScroll() {
		super.computeScroll();
        // Returns true while the scroller is still running; its position becomes touchPoint and
        // another frame is requested, so this repeats until the scroll finishes.
        if (scroller.computeScrollOffset()) {
            float x = scroller.getCurrX();
            float y = scroller.getCurrY();
            touchPoint.x=x;
            touchPoint.y=y;
            postInvalidate();
        }
	}
	public void setRightToLeft(boolean rightToLeft) {
		this.rightToLeft = rightToLeft;
	}
}
