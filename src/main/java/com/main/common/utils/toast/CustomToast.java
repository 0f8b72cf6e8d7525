/*
 * Shows a Toast whose content is the caller's view, wrapped in a new FrameLayout on each show. The
 * view is first detached from any earlier parent, so the same view can be shown again. After the
 * first layout pass, a view whose width and height both resolve to WRAP_CONTENT is made square,
 * with a side equal to the larger frame dimension. Duration, gravity and cancel are passed
 * straight to the wrapped Toast.
 */
package com.main.common.utils.toast;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.common.log.Logger;

public class CustomToast implements ToastController{

	// -3 is neither a size nor MATCH_PARENT/WRAP_CONTENT, so show() falls back to WRAP_CONTENT
	private int width = -3;
	private int height = -3;
	Toast toast;

	public CustomToast(Context context){
		toast = new Toast(context);
	}

	View view;

	@Override
	public void setView(View view) {
		this.view = view;
	}

	@Override
	public void setDuration(int duration) {
		toast.setDuration(duration);
	}

	@Override
	public void setGravity(int gravity, int xOffset, int yOffset) {
		toast.setGravity(gravity, xOffset, yOffset);
	}

	@Override
	public void setHeight(int height) {
		// Takes effect at the next show().
		this.height = height;
	}

	@Override
	public void show() {

		if(view!=null){
			// The view is detached from any earlier frame first, because addView throws if the
			// child still has a parent.
			ViewParent viewParent = view.getParent();
			if(viewParent!=null){
				if(viewParent instanceof ViewGroup){
					((ViewGroup)viewParent).removeView(view);
				}
			}
			final FrameLayout layout = new FrameLayout(view.getContext());
			int w, h;
			// A non-negative value is a pixel size, and MATCH_PARENT or WRAP_CONTENT pass through
			// unchanged. Any other negative value, such as the initial -3, becomes WRAP_CONTENT.
			w = width >= 0 ? width : width == ViewGroup.LayoutParams.MATCH_PARENT || width == ViewGroup.LayoutParams.WRAP_CONTENT ? width : ViewGroup.LayoutParams.WRAP_CONTENT;
			h = height >= 0 ? height : height == ViewGroup.LayoutParams.MATCH_PARENT || height == ViewGroup.LayoutParams.WRAP_CONTENT ? height : ViewGroup.LayoutParams.WRAP_CONTENT;

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w,h);
			layout.addView(view,params);

			toast.setView(layout);

			final ViewTreeObserver observer = layout.getViewTreeObserver();
			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {

					final ViewTreeObserver observer2 =  layout.getViewTreeObserver();
					// The listener removes itself on its first callback, so the square resize runs
					// once per show.
					observer2.removeGlobalOnLayoutListener(this);

					ViewGroup.LayoutParams params = view.getLayoutParams();
					if(params.width == ViewGroup.LayoutParams.WRAP_CONTENT && params.height == ViewGroup.LayoutParams.WRAP_CONTENT){
						// For example, a 120×80 frame makes the view 120×120.
						int size = Math.max(layout.getWidth(), layout.getHeight());
						Logger.c(layout.getWidth() + " "+ layout.getHeight());
						params.height = size;
						params.width = size;
						view.setLayoutParams(params);
					}
				}
			});

		}

		// Shows only when the Toast has a view, either the one set above or one from an earlier show.
		if(toast.getView()!=null){
			toast.show();
		}
	}

	@Override
	public void cancel() {
		toast.cancel();
	}

}
