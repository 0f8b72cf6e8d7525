/*
 * Responds to a user-protocol click by resetting the panel's validator, hiding the soft keyboard
 * for the panel's window, and then opening the protocol for the card's PAN and bank id.
 */
package com.unionpay.mobile.android.nocard.listener;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class UserProtocolClickListener implements View.OnClickListener {
	final NoCardPanel panel;

	UserProtocolClickListener(NoCardPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public void onClick(View view) {
		this.panel.validator.reset();
		((InputMethodManager)this.panel.context.getSystemService("input_method")).hideSoftInputFromWindow(this.panel.getWindowToken(), 0);
		new StringBuilder().append(this.panel.tag).append("_open_user_protocol");
		this.panel.openUserProtocol(this.panel.cardInfo.getPan(), this.panel.cardInfo.getBankId());
	}
}
