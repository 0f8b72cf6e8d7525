/*
 * Builds a list footer out of nested views: this LinearLayout holds a wrapper LinearLayout, which
 * holds a RelativeLayout content view, which holds one status TextView. Callers adjust the footer
 * through the content view's bottom margin or collapse it to zero height.
 */
package com.main.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TalkListViewFooter extends LinearLayout {
	private Context context;

	private LinearLayout wrapperLayout;
	private View contentView;
	private TextView statusText;


	public TalkListViewFooter(Context context) {
		super(context);
		initViews(context);
	}

	public TalkListViewFooter(Context context, AttributeSet attrs) {
		super(context,attrs);
		initViews(context);
	}

	/**
	 * Ignores the state argument and always hides the status text.
	 */
	public void setState(int state) {
		statusText.setVisibility(View.GONE);
	}

	/**
	 * Negative margins are ignored. The cast holds because initViews gives contentView
	 * LinearLayout params, matching its LinearLayout wrapper.
	 */
	public void setBottomMargin(int bottomMargin) {
		if (bottomMargin < 0) return;
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.bottomMargin = bottomMargin;
		contentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * Height 0 hides the content while it stays attached to the wrapper.
	 */
	public void collapse() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}
	
	private void initViews(Context context) {
		this.context = context;
		wrapperLayout = new LinearLayout(this.context);
		addView(wrapperLayout);
		wrapperLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		contentView = new RelativeLayout(this.context);
		contentView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		statusText = new TextView(this.context);
		wrapperLayout.addView(contentView);
		((ViewGroup)contentView).addView(statusText);
	}

}
