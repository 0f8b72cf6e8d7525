package com.oblefen.androidclient.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblefen.androidclient.dynamic.activity.DynamicBaseActivity;
import com.oblefen.androidclient.dynamic.model.ContentParser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DynamicTextView extends TextView {

	String					author;
	/**
	 * When this is true, touches are reported as handled only if they hit a link.
	 */
	boolean					consumeTouch	= true;	// true if the view should consume click events
	private boolean			hasMore			= false;
	boolean					linkClicked;									// flag to check if a link was clicked

	private int				startOffset		= 0, endOffset = 0, spanIndex;
	private int				position;

	private List			linkSpans		= new ArrayList();
	private List			imageSpans		= new ArrayList();

	Pattern					linkPattern		= Pattern.compile("(http:|https:)//[&=?/\\.\\w-=]+|\\w+(\\.\\w+)*@\\w+(\\.\\w+)+|\\{/:[^0-9]{1,4}\\}|@[\\u4e00-\\u9fa5\\w\\-]+");	// for links, emails, emotion tags and @mentions


	Pattern					atPattern		= Pattern.compile("\\[(uid:[0-9].*?)\\]|@[\\u4e00-\\u9fa5\\w\\-]+");

	DynamicBaseActivity		callback;

	public DynamicTextView(Context context){
		this(context, null);
	}

	public DynamicTextView(Context context, AttributeSet attrs){
		super(context, attrs);
		setMovementMethod(LinkTouchMovementMethod.getInstance());
	}

	Handler	handler	= new DynamicTextHandler(this);

	
	public final void setFormattedText(String value){
		ContentParser parser = new ContentParser();
		setText(parser.parse(value));

	}

	public final void setFoldableText(String content, String author, int position){
		this.author = author;

		this.spanIndex = 0;
		this.position = position;

		// Replaces each "&nbsp;" with a space; text that is empty after trimming gets a fallback
		// prompt, so the span is never zero-length.
		Pattern pat = Pattern.compile("&nbsp;"); // 空格处理成空白
		Matcher m = pat.matcher(content);
		String folded = m.replaceAll(" ").trim();
		if (folded.equals("")) folded = "查看全文...";

		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(folded);

		// The whole text is one span that carries the full original content, not the folded text,
		// so a tap can open it.
		ssb.setSpan(new ViewFullTextSpan(this, author, content, position), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		setEllipsize(TextUtils.TruncateAt.END);
		// This requires layout params to be already set, otherwise pr is null.
		ViewGroup.LayoutParams pr = this.getLayoutParams();
		pr.width = ViewGroup.LayoutParams.MATCH_PARENT;
		this.setLayoutParams(pr);
		this.setTextColor(Color.parseColor("#333333"));
		setText(ssb);
	}

	@Override
	public boolean hasFocusable(){
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		// The flag is reset before each event so a link hit from an earlier touch cannot carry
		// over.
		linkClicked = false;
		boolean result = super.onTouchEvent(event);
		if (consumeTouch) return linkClicked;	// return true if a link was clicked so that the parent won't receive the event
		return result;
	}

}
