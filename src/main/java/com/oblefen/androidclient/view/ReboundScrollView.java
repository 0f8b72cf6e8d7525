/*
 * A ScrollView that, when scrolled to its top or bottom, lets a drag shift its first child by half
 * the finger distance and animates it back on release; events still pass to ScrollView.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ReboundScrollView extends ScrollView{
	private View contentView;
	private Rect originalRect = new Rect();	//保存contentView的初始位置
	private float lastTouchY;
	private boolean pulling = false;	//是否已经到顶部或底部，如果已经到达，则开始拉动
	private ScrollChangeListener scrollListener;
	
	public ReboundScrollView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate(){
		// With no child, contentView stays null and every event goes straight to ScrollView.
		if(getChildCount() > 0){
			contentView = getChildAt(0);
		}
	}
	
	@Override
	protected synchronized void onScrollChanged(int l, int t, int oldl, int oldt){
		super.onScrollChanged(l, t, oldl, oldt);
		if(scrollListener != null){
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event){
		if(contentView != null){
			switch(event.getAction()){
			case MotionEvent.ACTION_MOVE:
				float y = event.getY();
				int delta = (int) (lastTouchY - y);
				// lastTouchY is not updated on ACTION_DOWN, so the first move of each pull is
				// zeroed to avoid a jump from a stale position.
				if(!pulling){
					delta = 0;
				}
				lastTouchY = y;
				
				// Content 1500 tall in a 1000 view gives maxoffset 500; at scrollY 0 or 500, a 40
				// px drag down (delta -40) lowers the child 20 px.
				int maxoffset = contentView.getMeasuredHeight() - getHeight();
				int offset = getScrollY();
				if(offset == 0 || offset == maxoffset){
					if(originalRect.isEmpty()){
						originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
					}
					contentView.layout(contentView.getLeft(), contentView.getTop() - delta / 2, contentView.getRight(), contentView.getBottom() - delta / 2);
				}
				
				pulling = true;
				break;
			case MotionEvent.ACTION_UP:
				boolean moved = !originalRect.isEmpty();
				if(moved){
					TranslateAnimation ta = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
					ta.setDuration(200);
					contentView.startAnimation(ta);
					contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
					// Cleared so the next pull saves fresh bounds.
					originalRect.setEmpty();
					
					pulling = false;
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}
}
