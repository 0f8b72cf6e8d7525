/*
 * A TextView whose link spans respond to taps through one shared movement method, plus static
 * helpers for @-mention text and a handler for gift-code messages. Each touch clears clickConsumed
 * before the superclass hands the event to SpanMovementMethod, which sets the flag when a
 * ClickableSpan lies under the touch. With dontConsumeNonUrlClicks on, which is the default, the
 * view reports a touch as handled only when it hit a link, so other touches stay with the parent
 * view.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.oblefen.androidclient.DiskApplication;
import com.main.partner.user.activity.CaptureLoginActivity;
import com.oblefen.androidclient.lb.model.GiftCodeInfo;
import com.oblefen.androidclient.message.adapter.TextAccumulator;
import com.main.common.utils.AppUtils;
import com.main.common.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支持点击事件的TextView
 */
public class MessageTextView extends TextView {

	boolean clickConsumed;//a URL span has been clicked.
	boolean dontConsumeNonUrlClicks = true;//Whether to leave clicks on parts of the body which are NOT links unconsumed
	/**
	 * This is the context passed to the constructor; link spans read their colour resources from
	 * it.
	 */
	Context hostContext;

	public MessageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// All instances share the one lazily created movement method.
		setMovementMethod(SpanMovementMethod.getInstance());
		hostContext = context;
	}

	public void setDontConsumeNonUrlClicks(boolean dontConsumeNonUrlClicks) {
		this.dontConsumeNonUrlClicks = dontConsumeNonUrlClicks;
	}

	@Override
	public boolean hasFocusable() {
		// Reporting no focusable content keeps a parent from treating this view as a focus target,
		// even though a movement method is set.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The flag is reset first so that it reflects only this event.
		clickConsumed = false;
		boolean superConsumed = super.onTouchEvent(event);
		// For example, a tap on plain text leaves clickConsumed false, so with the default setting
		// false is returned even when the superclass handled the event.
		return dontConsumeNonUrlClicks ? clickConsumed : superConsumed;
	}

	/**
	 * @method 是否包含自己的提及
	 * @param text
	 * @return boolean
	 */
	public static boolean containsSelfMention(CharSequence text) {
		// Every match begins with @, so the branch always runs and advances. For "hi @123 @45"
		// with account id "45", "123" fails the comparison and "45" returns true.
		Pattern p = Pattern.compile("@[0-9]+");
		Matcher m = p.matcher(text);
		boolean result = m.find();
		String mention;
		while (result) {
			mention = m.group();
			if (mention.startsWith("@")) {
				mention = (String) mention.subSequence(1, mention.length());
				if(mention.equals(DiskApplication.getInstance().getAccount().getUserId())){
					return true;
				}
				result = m.find();
			}
		}
		return false;
	}

	/**
	 * @method 替换提及id为username
	 * @param uid
	 * @param text
	 */
	public static String replaceMentionIds(String uid, CharSequence text) {
		// appendReplacement copies the text before each match and then the name. quoteReplacement
		// keeps $ or \ in a name from being read as group references. For example, "hi @42!"
		// becomes "hi @" plus the resolved name for 42 plus "!".
		StringBuffer sb = new StringBuffer();
		Pattern p = Pattern.compile("@[0-9]+");
		Matcher m = p.matcher(text);
		boolean result = m.find();
		String mention;
		while (result) {
			mention = m.group();
			if (mention.startsWith("@")) {
				mention = (String) mention.subSequence(1, mention.length());
				mention = AppUtils.resolveMentionName(uid, mention);
				m.appendReplacement(sb, Matcher.quoteReplacement("@" + mention));
				result = m.find();
			}
		}
		// The text after the last match, or the whole input when nothing matched, is copied
		// unchanged.
		m.appendTail(sb);
		TextAccumulator t = new TextAccumulator();
		t.append(sb);
		return t.toString();
	}

	private final int handlerWhat = 636;
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the view.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case handlerWhat:
				SpannableStringBuilder builder = (SpannableStringBuilder) msg.obj;
				break;

			// A null or invalid gift code only shows a toast. A valid one starts
			// CaptureLoginActivity with the code as "model" and isUriComing set to true.
			case 65827:
				GiftCodeInfo giftCode = (GiftCodeInfo) msg.obj;
				if (giftCode == null || !giftCode.isValid()) {
					ToastUtils.show(MessageTextView.this.getContext(), "这不是一个正确的礼包码");
				} else {
					Intent intent = new Intent(MessageTextView.this.getContext(), CaptureLoginActivity.class);
					intent.putExtra("model", giftCode);
					intent.putExtra("isUriComing", true);
					MessageTextView.this.getContext().startActivity(intent);
				}
				break;
			}
		}
	};

	/**
	 * A single instance is created on the first request and then reused by every MessageTextView.
	 */
	public static class SpanMovementMethod extends LinkMovementMethod {

		public static SpanMovementMethod getInstance() {
			if (instance == null)
				instance = new SpanMovementMethod();
			return instance;
		}

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
			boolean r = false;
			int action = event.getAction();
			// Only down and up events are hit-tested. Other actions go to Touch for scrolling, and
			// their result is returned.
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
				int x = (int) event.getX();
				int y = (int) event.getY();

				// This converts view coordinates to layout coordinates. For example, a touch at x
				// 50 with 10 px of left padding and no scroll gives layout x 40.
				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();

				x += widget.getScrollX();
				y += widget.getScrollY();

				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);

				// A zero-length range returns every clickable span that covers the touched
				// character.
				ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

				if (link.length != 0) {
					// An up event fires the click, and a down event selects the span's text as a
					// press highlight. Both mark the view's click as consumed and return true.
					if (action == MotionEvent.ACTION_UP) {
						link[0].onClick(widget);
					} else if (action == MotionEvent.ACTION_DOWN) {
						Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
					}
					if (widget instanceof MessageTextView) {
						((MessageTextView) widget).clickConsumed = true;
					}
					r = true;
				} else {
					// Without a link the highlight is cleared and Touch may scroll, but false is
					// still returned, so the view does not count the touch as a link click.
					Selection.removeSelection(buffer);
					Touch.onTouchEvent(widget, buffer, event);
				}
			} else {
				r = Touch.onTouchEvent(widget, buffer, event);
			}
			return r;
		}

		static SpanMovementMethod instance;
	}

}
