/*
 * A clickable row that inflates a single-item layout and fills its title, subtitle and icon from
 * three styled attributes. A missing title shows a fixed placeholder text, and a missing subtitle
 * hides that view. The icon is set only when a resource id was given. Clicks on the inflated row
 * go to a ButtonClickListener bound to this button.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.StyleableAttrs;

public class UIButton extends LinearLayout {
	private LayoutInflater inflater;
	private LinearLayout contentView;
	UIButtonListener itemListener;
	private CharSequence titleText, subtitleText;
	private int iconRes;

	public UIButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.setClickable(true);

		LinearLayout.LayoutParams params;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = (LinearLayout) inflater.inflate(R.layout.list_item_single, null);
		// The inflated content fills this layout in both directions.
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

		// Attributes are read by index: 0 is the title, 1 the subtitle and 2 the icon resource.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.UIButton, 0, 0);

		titleText = a.getString(0);
		subtitleText = a.getString(1);
		// -1 stands for no icon attribute and fails the check below, so the layout's own image
		// stays.
		iconRes = a.getResourceId(2, -1);

		if (titleText != null) ((TextView) contentView.findViewById(R.id.title)).setText(titleText.toString());
		else ((TextView) contentView.findViewById(R.id.title)).setText("subtitle");

		if (subtitleText != null) {
			((TextView) contentView.findViewById(R.id.subtitle)).setText(subtitleText.toString());
		} else {
			((TextView) contentView.findViewById(R.id.subtitle)).setVisibility(View.GONE);
		}

		if (iconRes >= 0) {
			((ImageView) contentView.findViewById(R.id.image)).setImageResource(iconRes);
		}

		// The listener goes on the inflated row, which covers this layout.
		contentView.setOnClickListener(new ButtonClickListener(this));
		this.addView(contentView, params);
	}

}
