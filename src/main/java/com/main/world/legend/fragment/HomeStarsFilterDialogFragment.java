/*
 * Shows a full-screen, transparent, untitled dialog holding a HomeStarsFilterTabView, with its
 * column count, tab titles and selected indexes taken from the fragment arguments. Clicking the
 * tab_contain view, touching outside or releasing the back key dismisses the dialog. Touches that
 * reach the tab view's own touch listener are consumed. Tab clicks are passed on by index to an
 * optional CountListener.
 */
package com.main.world.legend.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.main.world.legend.view.HomeStarsFilterTabView;
import com.oblefen.androidclient.R;

/**
 * 过滤条件选择对话框
 */
public class HomeStarsFilterDialogFragment extends DialogFragment {


	public String[] titles;
	public int[] selectedIndexes;
	public int column;
	private boolean isAttached = false;
	private CountListener tabListener;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// STYLE_NO_TITLE with theme 0 keeps the default dialog theme but drops the title bar.
		setStyle(STYLE_NO_TITLE, 0);

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// This runs while the dialog already exists, since setupWindow reads the window through
		// getDialog().
		setupWindow();

		// Without arguments the fields keep their defaults, so column stays 0 and titles and
		// selectedIndexes stay null when handed to the tab view.
		if (this.getArguments() != null) {
			column = getArguments().getInt("arg_column", 0);
			titles = getArguments().getStringArray("arg_titles");
			selectedIndexes = getArguments().getIntArray("arg_selected");
		}
		View view = inflater.inflate(R.layout.fragment_home_star_filter_dialog, null);
		view.findViewById(R.id.tab_contain).setOnClickListener(this::onContainClick);
		HomeStarsFilterTabView filterTabView = (HomeStarsFilterTabView) view.findViewById(R.id.filter_tab);
		filterTabView.setTabs(column, titles);
		filterTabView.setSelectedIndexes(selectedIndexes);
		filterTabView.setOnTabClickListener(this::onTabSelected);
		filterTabView.setOnTouchListener(HomeStarsFilterDialogFragment::onTouchConsume);
		return view;
	}


	private void onContainClick(View v) {
		dismiss();
	}


	private void onTabSelected(int index) {
		if (tabListener != null) {
			tabListener.onCount(index);
		}
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getDialog() != null) {
			bindKeyListener(getDialog());
		}
	}


	private void bindKeyListener(Dialog dialog) {
		if (dialog != null) {
			dialog.setOnKeyListener(this::onDialogKey);
			dialog.setCanceledOnTouchOutside(true);
		}
	}


	/**
	 * Only ACTION_UP of the back key dismisses, so one press dismisses once. Returning true marks
	 * the event handled, and every other key or action is left to default handling.
	 */
	private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
			dismiss();
			return true;
		} else {
			return false;
		}
	}


	/**
	 * MATCH_PARENT in both directions plus a transparent background make the window cover the
	 * screen while showing only the inflated layout. The soft-input state is left unchanged.
	 */
	private void setupWindow() {
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams attrs = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		Rect frame = new Rect();
		window.getDecorView().getWindowVisibleDisplayFrame(frame);
		attrs.height = WindowManager.LayoutParams.MATCH_PARENT;
		attrs.width = WindowManager.LayoutParams.MATCH_PARENT;


		window.setBackgroundDrawableResource(android.R.color.transparent);

		window.setAttributes(attrs);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isAttached = false;
	}

	private static boolean onTouchConsume(View v, MotionEvent event) {
		return true;
	}
}
