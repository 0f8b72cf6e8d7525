/*
 * A centered LinearLayout that wraps one inflated header layout filling it, with methods to show
 * or hide that header. Hiding uses GONE, so the inner view takes no space while this wrapper stays
 * in the hierarchy.
 */
package com.oblefen.androidclient.view.dynamicview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.oblefen.androidclient.R;

public class TalkHeaderView extends LinearLayout {

	private View headerView;

	public TalkHeaderView(Context context) {
		super(context);

		inflateHeader(context);
	}

	public TalkHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		inflateHeader(context);
	}

	private void inflateHeader(Context context){
		// Inflated with a null parent, so the XML root's layout params are dropped; explicit
		// MATCH_PARENT params are supplied when it is added.
		headerView = LayoutInflater.from(context).inflate(R.layout.talklistview_header, null);
        setGravity(Gravity.CENTER);
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void showHeader() {
		headerView.setVisibility(View.VISIBLE);
	}

	public void hideHeader(){
		headerView.setVisibility(View.GONE);
	}
}
