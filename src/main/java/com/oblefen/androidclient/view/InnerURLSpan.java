/*
 * A link span that underlines its text in the shared link colour. A tap shows a network-error
 * toast when offline, or else routes the URL through the topic handler, then the circle handler,
 * then a web view. URLSpan is given a null URL, so both methods rely on the url and textView
 * fields.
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

class InnerURLSpan extends URLSpan {
	String url;
	MessageTextView textView;

	protected InnerURLSpan() {
		super((String) null);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setUnderlineText(true);
		// The colour comes from the host view's context, which MessageTextView stores at
		// construction.
		ds.setColor(textView.hostContext.getResources().getColor(R.color.disk_common_opt_press_text));
	}

	@Override
	public void onClick(View widget) {
		if (!NetworkUtils.isNetworkAvailable((textView.getContext()))) {
			ToastUtils.showNetworkError((textView.getContext()));
		} else {
			// The handlers are tried in order and the first one returning true ends the click. A
			// URL that neither claims falls through to the web view.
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
