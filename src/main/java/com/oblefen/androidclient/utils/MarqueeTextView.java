/*
 * TextView that always reports itself focused, so a marquee ellipsize keeps scrolling even when
 * the view does not actually hold focus.
 */
package com.oblefen.androidclient.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
    
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle){
       super(context, attrs, defStyle);
    }
    
       @Override
       public boolean isFocused(){
       return true;
    }
}
