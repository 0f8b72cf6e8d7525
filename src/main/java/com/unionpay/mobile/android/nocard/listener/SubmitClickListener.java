/*
 * On a click, prepares the owning panel's submission, then hands that same panel to the static
 * submit routine, in that order.
 */
package com.unionpay.mobile.android.nocard.listener;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
	final NoCardPanel panel;

	SubmitClickListener(NoCardPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public void onClick(View view) {
		this.panel.prepareSubmit();
		NoCardPanel.submitPanel(this.panel);
	}
}
