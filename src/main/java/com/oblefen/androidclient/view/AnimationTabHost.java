/*
 * TabHost with two animation flags: disableAnimation clears one and markAnimationPending sets the
 * other, while switching tabs is left entirely to TabHost.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

public class AnimationTabHost extends TabHost {
	
	private boolean animationPending;
	private boolean animationEnabled = false;

	public AnimationTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	public final void disableAnimation() {
		this.animationEnabled = false;
	}

	public final void markAnimationPending() {
        this.animationPending = true;
    }
	
	@Override
	public void setCurrentTab(int index) {
		super.setCurrentTab(index);
	}
	

}
