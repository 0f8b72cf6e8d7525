/*
 * A tappable, underlined link span for message text. On a tap it shows a network-error toast when
 * offline. Otherwise it offers the URL to the topic handler, then the circle handler, and opens it
 * in a web view only if neither takes it. The constructor gives URLSpan a null URL, so drawing and
 * clicking read the url and textView fields instead.
 */
package com.oblefen.androidclient.view;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.oblefen.androidclient.R;
import com.main.common.utils.WebViewUtils;
import com.main.world.circle.format.CircleLinkHandler;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;

class BrowserURLSpan extends URLSpan {
	String url;
	MessageTextView textView;

	protected BrowserURLSpan() {
		super((String) null);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(true);
		// The link colour is read from the host view's context resources on every draw, so it
		// follows that context's current resources.
		ds.setColor(textView.hostContext.getResources().getColor(R.color.disk_common_opt_press_text));
	}

	@Override
	public void onClick(View widget) {
		if (!NetworkUtils.isNetworkAvailable((textView.getContext()))) {
			ToastUtils.showNetworkError((textView.getContext()));
		} else {
			// Each handler returns true when it has taken the link, and that ends the click. Topic
			// links therefore win over circle links, and the web view is the fallback for
			// everything else.
			if (CircleLinkHandler.openTopicUrl(textView.getContext(), url, 1)) {
				return;
			}
			if (CircleLinkHandler.openCircleUrl(url, textView.getContext())) {
				return;
			}

			WebViewUtils.openUrl(textView.getContext(), url);
		}
	}

}
