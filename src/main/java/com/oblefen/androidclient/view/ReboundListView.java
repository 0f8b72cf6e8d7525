/*
 * A ListView that, when expandToContent is true, measures to the full height of its rows and
 * writes that height into its layout params; otherwise it measures normally.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ReboundListView extends ListView{
	
	boolean expandToContent;
	/**
	 * Starts true in every constructor and is cleared on the first expanded measure that finds
	 * reboundListener set.
	 */
	boolean listenerNotified;
	public ReboundListener reboundListener;
	
	public ReboundListView(Context context) {
		super(context);
		expandToContent = false;
		listenerNotified = true;
	}
	
	public ReboundListView(Context context, AttributeSet attrs){
		super(context, attrs);
		expandToContent = false;
		listenerNotified = true;
	}
	
	public ReboundListView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		expandToContent = false;
		listenerNotified = true;
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		if(expandToContent){
		    
	        // Integer.MAX_VALUE >> 2 fits the 30-bit size field of a MeasureSpec.
	        int expandSpec = MeasureSpec.makeMeasureSpec(   
	                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);   
			super.onMeasure(widthMeasureSpec, expandSpec);
			
			getLayoutParams().height = getMeasuredHeight();

			if(reboundListener != null){
				if(listenerNotified){
					listenerNotified = false;
				}
			}
		}else{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
