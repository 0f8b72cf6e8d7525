/*
 * A grouped list: addItem and addLinkItem collect entries, and buildItems inflates one row per
 * entry into buttonsContainer. The row layout depends on position: a lone entry uses a single
 * layout, or a single-line one after setSingleLine. With more entries, the first row gets a top
 * layout, the last a bottom one and the rest a middle one. bindItem fills each row from a
 * TableItem or a CustomViewItem and tags it with the current position, so click handling can
 * recover the index.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class UITableView extends LinearLayout {
	TableItemListener listener;
	private LinearLayout container;
	private LayoutInflater inflater;
	/**
	 * Index of the row being built; buildItems resets it to 0 and bindItem reads it for tags.
	 */
	private int position = 0;
	private boolean singleLine = false;
	private LinearLayout buttonsContainer;

	/**
	 * Untyped list holding TableEntry objects, cast back in buildItems.
	 */
	private List items = new ArrayList();

	public UITableView(Context context, AttributeSet attrs) {
		super(context, attrs);

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		container = (LinearLayout) inflater.inflate(R.layout.list_container, null);
		this.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

		buttonsContainer = (LinearLayout) container.findViewById(R.id.buttonsContainer);
	}

	/**
	 * Fills an inflated row in place; an entry that is neither a TableItem nor a CustomViewItem
	 * leaves the row as inflated.
	 */
	private void bindItem(View itemView, TableEntry item) {
		if (item instanceof TableItem) {
			TableItem ti = (TableItem) item;
			int index = position;
			// Items with no link type show the chevron; it is hidden again below if the item is
			// not clickable.
			if (ti.getLinkType() == null) {
				itemView.findViewById(R.id.chevron).setVisibility(View.VISIBLE);
			}

			// A negative icon id means no icon, so the image view keeps its layout state.
			if (ti.getIconRes() >= 0) {
				ImageView iv = (ImageView) itemView.findViewById(R.id.image);
				iv.setVisibility(View.VISIBLE);
				iv.setBackgroundResource(ti.getIconRes());
			}

			if (ti.getSubtitle() != null) {
				TextView subtitleTextView = (TextView) itemView.findViewById(R.id.subtitle);
				subtitleTextView.setVisibility(View.VISIBLE);
				subtitleTextView.setText(ti.getSubtitle());

				// Phone, email and url links colour their subtitle blue.
				if (ti.getLinkType() != null) {
					if (ti.getLinkType() == LinkType.Phone || ti.getLinkType() == LinkType.Email || ti.getLinkType() == LinkType.Url) {
						subtitleTextView.setTextColor(Color.parseColor("#3366cc"));
					}
				}
			} else {
				((TextView) itemView.findViewById(R.id.subtitle)).setVisibility(View.GONE);
			}

			((TextView) itemView.findViewById(R.id.title)).setText(ti.getTitle());
			if (ti.getTitleColor() >= 0) {
				((TextView) itemView.findViewById(R.id.title)).setTextColor(ti.getTitleColor());
			}

			// The tag carries the row index taken from position, so listeners can read it back.
			itemView.setTag(Integer.valueOf(index));

			if (!ti.isClickable()) {
				ImageView chevron = (ImageView) itemView.findViewById(R.id.chevron);
				chevron.setVisibility(View.GONE);
			} else {
				// Only clickable items get a listener, and the listener holds the item itself.
				itemView.setOnClickListener(new ItemClickListener(this, ti));
			}

			if (ti.getItemCount() != null) {
				((TextView) itemView.findViewById(R.id.itemCount)).setText(ti.getItemCount());
			} else {
				((TextView) itemView.findViewById(R.id.itemCount)).setText("");
			}
		} else if (item instanceof CustomViewItem) {
			CustomViewItem cvi = (CustomViewItem) item;
			int index = position;

			if (cvi.getView() != null) {
				LinearLayout itemContainer = (LinearLayout) itemView.findViewById(R.id.itemContainer);
				// Clears the container first, so the row holds only the custom view.
				itemContainer.removeAllViews();
				itemContainer.addView(cvi.getView());

				if (cvi.isClickable()) {
					// For clickable custom views, the tag and listener go on the inner container,
					// not on the row.
					itemContainer.setTag(Integer.valueOf(index));
					itemContainer.setOnClickListener(new ContainerClickListener(this));
				}
			}
		}
	}

	public final void buildItems() {
		position = 0;
		// With two or more entries, position picks the layout; e.g. with three entries, rows 0, 1
		// and 2 get top, middle and bottom.
		if (items.size() > 1) {
			for (TableEntry item : (List<TableEntry>) items) {
				View itemView;
				if (position == 0) {
					itemView = inflater.inflate(R.layout.list_item_top, null);
				} else if (position == items.size() - 1) {
					itemView = inflater.inflate(R.layout.list_item_bottom, null);
				} else {
					itemView = inflater.inflate(R.layout.list_item_middle, null);
				}

				int index = position;

				bindItem(itemView, item);
				// setOnClickListener turns clickable on, so setting it here after bindItem makes
				// the entry's own flag decide.
				itemView.setClickable(item.isClickable());

				buttonsContainer.addView(itemView);
				position++;
			}
		} else if (items.size() == 1) {
			View itemView;
			if (singleLine) {
				itemView = inflater.inflate(R.layout.list_item_single_line, null);
			} else {
				itemView = inflater.inflate(R.layout.list_item_single, null);
			}

			TableEntry item = (TableEntry) items.get(0);
			int index = position;

			bindItem(itemView, item);
			itemView.setClickable(item.isClickable());

			buttonsContainer.addView(itemView);
		}
	}

	public final void addItem(int iconRes, String title, String subtitle, String itemCount) {
		items.add(new TableItem(iconRes, title, subtitle, itemCount));
	}

	public final void setItemListener(TableItemListener itemListener) {
		listener = itemListener;
	}

	public final void setItemCount(String itemCount) {
		// The first child is the container inflated in the constructor; findViewById returns the
		// first matching view, so one row's count changes.
		ViewGroup container = (ViewGroup) getChildAt(0);
		TextView tv = (TextView) container.findViewById(R.id.itemCount);
		tv.setText(itemCount);
	}

	public final void addLinkItem(String title, String subtitle, LinkType type) {
		items.add(new TableItem(title, subtitle, type));
	}

	/**
	 * Returns this for chaining; it matters only for a table with exactly one entry when
	 * buildItems runs.
	 */
	public final UITableView setSingleLine() {
		singleLine = true;

		return this;
	}
}
