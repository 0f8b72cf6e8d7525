/*
 * A popup that lists file actions and reports the chosen action's numeric id to an ActionListener.
 * The dialog and its adapter share one items list, so every change to the list is followed by
 * notifyDataSetChanged and a re-measure of the popup. The encryption pair (ids 4 and 5) and the
 * star pair (ids 6 and 7) start out fully shown. setEncryptionState and setStarState first restore
 * both items of a pair, then remove one of them according to the state. Picking a row or touching
 * outside the popup dismisses it.
 */
package com.oblefen.androidclient.uidisk.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class FileMoreDialog extends PopupWindow {

	/**
	 * Display order is list order. Items count as equal when their ids match, which is what lets
	 * remove(new MenuItem2(id)) work.
	 */
	private List<MenuItem2> items = new ArrayList<MenuItem2>();

	private Context context;

	private FileMoreAdapter adapter;

	public FileMoreDialog(Context context) {
		// MATCH_PARENT is only a starting size; updateSize replaces it with the measured size of
		// the content.
		super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		setupView(context);
	}

	private void setupView(Context context) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.layout_of_file_more, null);
		ListView lvDialogData = (ListView) contentView.findViewById(R.id.lv_data);
		// initItems
		items.add(new MenuItem2(1, R.mipmap.menu_delete_new, context.getString(R.string.disk_opt_delete)));
		items.add(new MenuItem2(2, R.mipmap.menu_name, context.getString(R.string.disk_opt_rename)));
		items.add(new MenuItem2(3, R.mipmap.menu_copy, context.getString(R.string.disk_opt_copy)));
		// Must be set before the two refresh calls, because they read this field rather than the
		// parameter; moving it later would throw a NullPointerException.
		this.context = context;
		refreshEncryptionItems();
		refreshStarItems();

		// The adapter receives this same list object, so later changes here are what the ListView
		// shows.
		adapter = new FileMoreAdapter(items);
		lvDialogData.setAdapter(adapter);
		lvDialogData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				// With no listener, a tap does nothing and the popup stays open.
				if (listener != null) {
					dismiss();
					// The position indexes the list directly, because the adapter serves items in
					// list order.
					final MenuItem2 info = items.get(position);
					listener.onActionSelected(info.getId());
				}
			}
		});
		setContentView(contentView);

		updateSize();

		setBackgroundDrawable(new ColorDrawable());
		setOutsideTouchable(true);
		setTouchable(true);
		setFocusable(true);
		setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				// Outside touches arrive as ACTION_OUTSIDE because setOutsideTouchable(true) is
				// on; returning true consumes the event after dismissing.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					dismiss();
					return true;
				}
				return false;
			}
		});

	}

	/**
	 * measure(0, 0) passes UNSPECIFIED for both dimensions, so the content reports its natural
	 * size. Calling this after each item change lets the popup grow or shrink with the row count.
	 */
	private void updateSize() {
		View contentView = getContentView();
		contentView.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.MATCH_PARENT));
		contentView.measure(0, 0);
		setWidth(contentView.getMeasuredWidth());
		setHeight(contentView.getMeasuredHeight());
	}

	/**
	 * Equality and hashCode use only id, so icon and text play no part in matching.
	 */
	private static class MenuItem2 {
		private int id;
		private int iconRes;
		private String text;

		MenuItem2(int id, int iconRes, String text) {
			this.id = id;
			this.iconRes = iconRes;
			this.text = text;
		}

		/**
		 * Builds a lookup key holding just an id, used only for List.remove.
		 */
		MenuItem2(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}

		public int getIconRes() {
			return iconRes;
		}

		public String getText() {
			return text;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;

			MenuItem2 menuItem = (MenuItem2) o;

			return id == menuItem.id;
		}

		@Override
		public int hashCode() {
			return id;
		}
	}

	/**
	 * Removing before adding keeps exactly one copy of each item, but the pair moves to the end of
	 * the list. For example, [1,2,3,4,5,6,7] becomes [1,2,3,6,7,4,5].
	 */
	private void refreshEncryptionItems() {
		// delete cancel_encryption/hide
		items.remove(new MenuItem2(4));
		items.remove(new MenuItem2(5));
		// and then add
		items.add(new MenuItem2(4, R.mipmap.menu_rock_on, context.getString(R.string.disk_opt_cancel_encryption)));
		items.add(new MenuItem2(5, R.mipmap.menu_rock_off, context.getString(R.string.disk_opt_hide)));
	}

	private void refreshStarItems() {
		// delete cancel_star/star
		items.remove(new MenuItem2(6));
		items.remove(new MenuItem2(7));
		// and then add
		items.add(new MenuItem2(6, R.mipmap.menu_offstar, context.getString(R.string.disk_opt_unstar)));
		items.add(new MenuItem2(7, R.mipmap.menu_star, context.getString(R.string.disk_opt_star)));
	}

	/**
	 * State 2 keeps id 4 and drops 5, state 1 keeps 5 and drops 4, and any other value keeps both.
	 * Starting from the initial list, setEncryptionState(1) gives [1,2,3,6,7,5].
	 */
	public void setEncryptionState(int state) {
		// reset
		refreshEncryptionItems();
		if (state == 2) {
			items.remove(new MenuItem2(5));
		} else if (state == 1) {
			items.remove(new MenuItem2(4));
		}
		adapter.notifyDataSetChanged();
		updateSize();
	}

	/**
	 * State 1 keeps id 7 and drops 6, state 2 keeps 6 and drops 7, and any other value keeps both;
	 * as with encryption, the star pair moves to the end.
	 */
	public void setStarState(int state) {
		// reset
		refreshStarItems();
		if (state == 1) {
			items.remove(new MenuItem2(6));
		} else if (state == 2) {
			items.remove(new MenuItem2(7));
		}
		adapter.notifyDataSetChanged();
		updateSize();
	}

	public interface ActionListener {

		void onActionSelected(int actionType);
	}

	/**
	 * Package-private and null until setOnActionListener is called.
	 */
	ActionListener listener;

	public void setOnActionListener(ActionListener l) {
		this.listener = l;
	}

	static class FileMoreAdapter extends BaseAdapter {

		/**
		 * This is the dialog's own list, not a copy; the adapter never changes it.
		 */
		private final List<MenuItem2> items;

		public FileMoreAdapter(List<MenuItem2> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id, so ids are not stable across list changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row view gets a holder stored in its tag; a recycled view reuses that holder
			// instead of looking its views up again.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_of_file_more, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tvShowContent.setText(items.get(position).getText());
			holder.ivShowImage.setImageResource(items.get(position).getIconRes());
			return convertView;
		}

		static class ViewHolder {
			@BindView(R.id.iv_show_image)
			ImageView ivShowImage;
			@BindView(R.id.tv_show_content)
			TextView tvShowContent;

			ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
	}

}
