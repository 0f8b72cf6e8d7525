/*
 * A horizontal tab bar that paints each entry of tabs as an equal-width cell and sets the selected
 * cell from where a touch lands. onDraw and onTouchEvent both split the drawing rect's width by
 * the tab count, which counts as 1 when the list is empty. Touch writes selectedIndex and calls
 * invalidate, and the next onDraw reads selectedIndex to choose the highlight colours. Each cell
 * gets a rounded background, a gradient square the size of the item's icon resource, and the
 * item's title.
 */
package com.melverel.configration.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class ManageSubjectTab extends View {
	
	protected Paint highlightPaint;

	protected Paint textPaint;
	
    protected Paint dimTextPaint;

    /**
     * Index of the highlighted cell. It starts at 0 and is rewritten on each touch from the
     * touch's x position.
     */
    protected int selectedIndex;

    /**
     * 动态数组 tab项
     */
    protected ArrayList tabs = new ArrayList();

    private OnTabSelectListener listener = null;
    
    /**
     * Bounds of the cell being painted. They are overwritten for every tab in the onDraw loop, so
     * they only hold the last cell's values between draws.
     */
    private float itemLeft;
    private float itemRight;
    private float itemTop;
    private float itemBottom;
  
	public ManageSubjectTab(Context context, AttributeSet attrs) {
		super(context, attrs);
        highlightPaint = new Paint();
        highlightPaint.setStyle(Style.FILL);
        highlightPaint.setColor(Color.YELLOW);
        highlightPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setTextAlign(Align.CENTER);
        // Paint text size is in pixels, so the title stays 12 px whatever the screen density.
        textPaint.setTextSize(12);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);

        dimTextPaint = new Paint();
        dimTextPaint.setTextAlign(Align.CENTER);
        dimTextPaint.setTextSize(12);
        dimTextPaint.setColor(0xff999999);
        dimTextPaint.setAntiAlias(true);
        selectedIndex = 0;
	}
	
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect r = new Rect();
        getDrawingRect(r);
        // Counting an empty list as one cell keeps the width division below from dividing by zero.
        int tabSize = 1;
        if (tabs.size() != 0) {
            tabSize = tabs.size();
        }
        
        // This is integer division, so leftover pixels stay unused at the right. For example,
        // r.right 480 with 3 tabs gives 160-px cells.
        int maxWidth = r.right / tabSize;

        canvas.drawColor(Color.BLACK);
        highlightPaint.setColor(0xff434343);
        canvas.drawLine(r.left, r.top + 1, r.right, r.top + 1, highlightPaint);
        // Paints 24 one-pixel rows just below the top line, with grey stepping from 46 down to 23.
        // This gives a darkening band across the top.
        for (int i = 0, st = 46; i < 24; i++, st--) {
            highlightPaint.setARGB(0xff, st, st, st);
            canvas.drawRect(r.left, r.top + i + 1, r.right, r.top + i + 2,
                    highlightPaint);
        }

        for (int i = 0; i < tabs.size(); i++) {
        	SubjectTabItem tabItem = (SubjectTabItem)tabs.get(i);
        	
        	Bitmap icon = BitmapFactory.decodeResource(this.getResources(), tabItem.getIconResId());
        	
        	Bitmap textBmp = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Config.ARGB_8888);
    	    Paint paint;
    	    paint = new Paint(Paint.FILTER_BITMAP_FLAG|Paint.ANTI_ALIAS_FLAG);
    	    Canvas Bmpcanvas = new Canvas();
    	    Bmpcanvas.setBitmap(textBmp);
    	    
        	if (selectedIndex == i) {
        		// The gradient runs diagonally from the square's top-left to its bottom-right. It
        		// goes white to blue for the selected tab and light to dark grey for the others.
        		paint.setShader(new LinearGradient(0,0, icon.getWidth(),icon.getHeight(), 0xffffffff, 0xff54c7e1, TileMode.CLAMP));
            } else {
            	paint.setShader(new LinearGradient(0,0, icon.getWidth(),icon.getHeight(), 0xffa2a2a2, 0xff5f5f5f, TileMode.CLAMP));
            }
        	
        	
        	// Cell i spans maxWidth*i to maxWidth*(i+1), inset 3 px at the sides and 7 px at the
        	// top and bottom. With 160-px cells and r.left 0, i = 1 gives left 163 and right 317.
        	itemLeft = r.left + maxWidth * i + 3;
            itemTop = r.top + 7;
            itemRight = r.left + maxWidth * (i+1) - 3;
            itemBottom = r.bottom - 7;

        	Bmpcanvas.drawRect(0, 0, icon.getWidth(), icon.getHeight(), paint);

        	// The selected tab gets the reddish fill; the others get a
        	// faint white fill.
        	if (selectedIndex == i) {
        		highlightPaint.setARGB(120, 139, 0, 0);
        	}else {
        		highlightPaint.setARGB(37, 255, 255, 255);
        	}
            canvas.drawRoundRect(new RectF(itemLeft, itemTop, itemRight, itemBottom), 5, 5, highlightPaint);
            // Centres the gradient square inside the inset cell, using the decoded icon's size.
            canvas.drawBitmap(textBmp, itemLeft + (itemRight - itemLeft - icon.getWidth()) / 2,
                    itemTop + (itemBottom - itemTop - icon.getHeight()) / 2, null);
            
            
        	// The centre alignment set on textPaint puts the title at the cell's middle x. The
        	// baseline sits 4 px below the cell's vertical middle.
        	canvas.drawText(tabItem.getTitle(), (maxWidth * i) + maxWidth / 2, itemTop + (itemBottom - itemTop) / 2 + 4, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Rect r = new Rect();
        getDrawingRect(r);
        int tabSize = 1;
        if (tabs.size() != 0) {
            tabSize = tabs.size();
        }
        float maxWidth = r.right / tabSize;
        // Subtracting the fractional part floors a non-negative ratio. For example, x 350 over
        // 160-px cells gives 2.1875 - 0.1875 = 2.
        selectedIndex = (int) (event.getX() / maxWidth - (event.getX() / maxWidth) % 1);
        if (this.listener != null) {
            OnTabSelectListener tabListener = this.listener;
            ((SubjectTabItem) tabs.get(selectedIndex)).getId();
        }

        // Schedules onDraw so the highlight moves to the new selectedIndex.
        invalidate();
        // The value returned by View.onTouchEvent decides whether the rest of the gesture is sent
        // to this view.
        return super.onTouchEvent(event);
    }

}
