/*
 * A TabPageIndicator whose addTab builds each tab button with its icon drawn to the right of the
 * text. It adds each button to tabLayout with equal weight, wired to the shared tab click
 * listener.
 */
package com.oblefen.androidclient.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RightIconTabPageIndicator extends TabPageIndicator {

	public RightIconTabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void addTab(int index, CharSequence text, int iconResId) {
		final TabPageIndicator.TabButton tabButton = new TabPageIndicator.TabButton(getContext());
		tabButton.index = index;
		tabButton.setFocusable(true);
		tabButton.setOnClickListener(this.tabClickListener);
		tabButton.setText(text);

		// A resource id of 0 means no icon, so the button shows text only.
		if (iconResId != 0) {
			tabButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);
		}

		// Width 0 with weight 1 splits the row evenly among all tabs.
		tabLayout.addView(tabButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));
	}
}
