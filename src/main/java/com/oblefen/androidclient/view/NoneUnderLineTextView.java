/*
 * Wraps whatever text is set in a single LinkClickSpan covering the whole string, and enables link
 * movement so the span receives touches.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 给超出链接区分颜色的TextView
 *
 */
public class NoneUnderLineTextView extends TextView{
	
	View.OnClickListener clickListener;
	
	public NoneUnderLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		// Null text skips wrapping and goes straight to TextView.
		if (text == null) {
			super.setText(text, type);
			return;
		}
		SpannableString spannableString = new SpannableString(text);
		// The span runs from 0 to the text length and is built with the full string.
		spannableString.setSpan(new LinkClickSpan(this, text.toString()), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		super.setText(spannableString, type);
	}
}
