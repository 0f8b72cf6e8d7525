/*
 * Lets the user reorder channels in a grid. The selected channels fill the first grid positions,
 * followed by the other channels. A grid index below the selected count maps into
 * selectedChannels; any higher index maps into otherChannels at index minus the selected count.
 * Clicking a cell moves its channel between the two lists. It also copies the cell into a bitmap
 * and lays that over gridLayout at the cell's position, then posts message 500 to
 * ChannelMessageHandler. isAnimating blocks further clicks while that runs. Channel data is loaded
 * by a CircleDataLoader that reports through the same handler.
 */
package com.oblefen.androidclient.circle.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.circle.controller.CircleDataLoader;
import com.oblefen.androidclient.circle.model.ChannelInfo;
import com.oblefen.androidclient.circle.model.ChannelItem;
import com.oblefen.androidclient.circle.view.ChannelDragListener;
import com.oblefen.androidclient.circle.view.ChannelItemClickListener;
import com.oblefen.androidclient.circle.view.CirclDragableGridView;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class CustomizeChannelActivity extends BaseActivity implements
		View.OnClickListener, ChannelDragListener, ChannelItemClickListener {
	/**
	 * Grid position where the moving copy of a clicked cell should end.
	 */
	private int targetIndex; // Target grid pos of the animation
	CirclDragableGridView channelGrid;
	ChannelGridAdapter gridAdapter;
	List selectedChannels = new ArrayList(); // Channels that have been selected by the user
	List otherChannels = new ArrayList(); // Channels yet to be selected by the user
	List extraChannels = new ArrayList();
	/**
	 * The window coordinates [x, y] where the moving copy starts (itemLocation) and where it ends
	 * (targetLocation). Both are reallocated on each accepted click.
	 */
	int[] itemLocation; 
	int[] targetLocation;
	int clickedIndex;
	ImageView dragImageView;
	boolean isAnimating = false; // During animation, disallow click event
	CircleDataLoader controller;
	ChannelInfo channelInfo;
	private ChannelMessageHandler handler;
	private final int animationDuration = 500;
	private TextView tipText;
	LoadingDialog loadingDialog;
	int edgeThreshold = 45;
	RelativeLayout gridLayout;
	String tag = "CustomizeChannelActivity";
	/**
	 * When this is false, finishWithResult does not call setResult, so the caller gets the
	 * Activity's default result.
	 */
	boolean hasChanged = false;
	private Button backButton;
	
	private void finishWithResult() {
		if (hasChanged) {
			setResult(RESULT_OK);
		} 
		finish();
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	// Marks the channel at the given grid position as selected
	void selectItem(int index) {
		// This relies on the adapter's selected count matching selectedChannels.size(). For
		// example, with 3 selected and 5 other channels, index 4 marks otherChannels.get(1). An
		// index outside both ranges is ignored.
		if (index >= 0 && index < selectedChannels.size()) {
			((ChannelItem) selectedChannels.get(index)).setSelected(true);
		} else if (index >= gridAdapter.getSelectedCount()
				&& index < gridAdapter.getCount()) {
			((ChannelItem) otherChannels.get(index
					- gridAdapter.getSelectedCount())).setSelected(true);
		}
	}

	// Removes the channel at the given grid position from its list
	void removeItem(int index) {
		// Uses the same index split as selectItem, so with 3 selected channels, index 3 removes
		// otherChannels.get(0).
		if (index >= 0 && index < selectedChannels.size()) {
			selectedChannels.remove(index);
		} else if (index >= gridAdapter.getSelectedCount()
				&& index < gridAdapter.getCount()) {
			otherChannels.remove(index - gridAdapter.getSelectedCount());
		}
	}

	@Override
	public final void onDragEnd(int index) {
		// Clears the selected flag of the channel at the dropped position, then redraws the grid
		// so the change shows.
		if (index < selectedChannels.size()) {
			final ChannelItem item = (ChannelItem) selectedChannels.get(index);
			item.setSelected(false);
		} else if (index < gridAdapter.getCount()
				&& index >= gridAdapter.getSelectedCount()) {
			((ChannelItem) otherChannels.get(index
					- gridAdapter.getSelectedCount())).setSelected(false);
		}
		gridAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onItemClick(int index, int dragImageOffsetInScreen) {
		// Clicks that arrive while a move is still running are dropped.
		if ((!isAnimating)) {

			itemLocation = new int[2];
			targetLocation = new int[2];
			// Child 0 gives the first cell's x and y, and child 5 gives the y of a lower row.
			// Their difference, height_gap, is used as the height of one row. This needs at least
			// six visible children, with child 5 one row below child 0.
			View first = channelGrid.getChildAt(0);
			first.getLocationInWindow(targetLocation);
			final int firstX = targetLocation[0];
			final int firstY = targetLocation[1];
			channelGrid.getChildAt(5).getLocationInWindow(targetLocation);
			final int height_gap = targetLocation[1] - firstY;
			// Channel Removal
			if (index > 0 && index < selectedChannels.size()) {
				clickedIndex = index;
				final ChannelItem item = (ChannelItem) selectedChannels
						.get(clickedIndex);
				item.setSelected(false);
				// The channel goes to the front of otherChannels, so it appears right after the
				// selected block. It is not removed from selectedChannels in this method, so for
				// now it is in both lists.
				otherChannels.add(0, item);
				gridAdapter.notifyDataSetChanged();

				channelGrid.getChildAt(clickedIndex).getLocationInWindow(
						itemLocation);
				targetIndex = gridAdapter.getSelectedCount();
				// Find the exact grid position of the removed item as target
				// position
				// In removal there is only one case of grid shift, where the
				// last grid position is occupied by a channel and view is
				// scrolling down
				if ((gridAdapter.getSelectedCount() == gridAdapter.getCount() - 1)) {
					channelGrid.getChildAt(gridAdapter.getCount() - 2)
							.getLocationInWindow(targetLocation);
					targetLocation[0] = firstX;
					targetLocation[1] = targetLocation[1] + height_gap;
				} else {

					channelGrid.getChildAt(targetIndex).getLocationInWindow(
							targetLocation);
				}

				// The clicked cell is drawn into a bitmap, which the ImageView then shows as the
				// moving copy.
				ViewGroup moveViewGroup = getViewGroupByPosition(clickedIndex);
				Bitmap moveBitmap = getBitmapByView(moveViewGroup);

				dragImageView = new ImageView(this);
				dragImageView.setPadding(0, 0, 0, 0);
				dragImageView.setImageBitmap(moveBitmap);

				final RelativeLayout.LayoutParams mWindowParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				itemLocation[0] = itemLocation[0];
				// Both the start y and the target y are shifted by the same offset into
				// gridLayout's coordinates, so the distance between them does not change.
				itemLocation[1] = itemLocation[1] - dragImageOffsetInScreen;

				// All I need is changing the top position
				targetLocation[1] = targetLocation[1]
						- dragImageOffsetInScreen;
				mWindowParams.leftMargin = itemLocation[0];
				mWindowParams.topMargin = itemLocation[1];

				gridLayout.addView(dragImageView, mWindowParams);

				isAnimating = true;
				// isAnimating is set before the message is posted, so a second click cannot begin
				// another move.
				handler.sendEmptyMessage(500); // Animation
			} else if (index >= gridAdapter.getSelectedCount()
					&& index < gridAdapter.getCount()) {

				clickedIndex = index;
				final ChannelItem item = (ChannelItem) otherChannels
						.get(index - gridAdapter.getSelectedCount());
				item.setSelected(false);
				// The channel is appended to selectedChannels, while its entry in otherChannels
				// stays in place in this method. The target is the last selected slot, at size
				// minus 1.
				selectedChannels.add(item);

				gridAdapter.notifyDataSetChanged();

				itemLocation = new int[2];
				channelGrid.getChildAt(clickedIndex).getLocationInWindow(
						itemLocation);
				targetLocation = new int[2];
				targetIndex = selectedChannels.size();
				channelGrid.getChildAt(targetIndex - 1).getLocationInWindow(
						targetLocation);

				ViewGroup moveViewGroup = getViewGroupByPosition(clickedIndex);
				Bitmap moveBitmap = getBitmapByView(moveViewGroup);

				dragImageView = new ImageView(this);
				dragImageView.setPadding(0, 0, 0, 0);
				dragImageView.setImageBitmap(moveBitmap);

				final RelativeLayout.LayoutParams mWindowParams;
				// The added channel starts a new row
				if (selectedChannels.size() % channelGrid.getColumnCount() == 1) {
					clickedIndex += channelGrid.getColumnCount();
					itemLocation[1] += height_gap;
				}
				mWindowParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				itemLocation[0] = itemLocation[0];
				itemLocation[1] = itemLocation[1] - dragImageOffsetInScreen;

				// All I need is changing the top position
				targetLocation[1] = targetLocation[1]
						- dragImageOffsetInScreen;
				mWindowParams.leftMargin = itemLocation[0];
				mWindowParams.topMargin = itemLocation[1];

				gridLayout.addView(dragImageView, mWindowParams);

				isAnimating = true;
				handler.sendEmptyMessage(500); // Animation
			} else if (index == 0) {
				// The toast tells the user that the first position cannot change.
				ToastUtils.show(this,
						"头条位置无法变化");
			}
		}
	}

	private Bitmap getBitmapByView(ViewGroup moveViewGroup) {
		// The drawing cache must be enabled before getDrawingCache is called, or the cache would
		// not be built for the copy.
		moveViewGroup.setDrawingCacheEnabled(true);
		Bitmap moveBitmap = Bitmap.createBitmap(moveViewGroup
				.getDrawingCache());
		return moveBitmap;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// Only this back button checks isAnimating.
			if (!isAnimating) {
				finishWithResult();
			}
			break;
		case R.id.homeBtn:
			goNineGridHome();
			break;
		default:
			break;
		}
	}

	private ViewGroup getViewGroupByPosition(int clickedPos) {
		// The position is used directly as a child index of the grid.
		final View view = channelGrid.getChildAt(clickedPos);
		return (ViewGroup) view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_circle_customize_channel);
		selectedChannels = new ArrayList();
		otherChannels = new ArrayList();
		// The handler has to exist before the loader, which takes it. loadData is then started
		// before the views below are looked up.
		handler = new ChannelMessageHandler(this);
		controller = new CircleDataLoader(handler);
		controller.loadData();
		
		backButton = (Button) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		tipText = (TextView) findViewById(R.id.customized_channel_tip);
		findViewById(R.id.homeBtn).setOnClickListener(this);
		channelGrid = (CirclDragableGridView) findViewById(R.id.customized_channel);

		channelGrid.setClickListener(this);
		channelGrid.setDragStartListener(this);
		gridLayout = (RelativeLayout) findViewById(R.id.grid_layout);
		// The adapter gets the grid's column count, the same number onItemClick uses for its row
		// arithmetic.
		gridAdapter = new ChannelGridAdapter(this, this,
				channelGrid.getColumnCount());
		channelGrid
				.setDragController(new ChannelGridTouchListener(this));
		loadingDialog = new LoadingDialog(this, true);
		loadingDialog.setCancelable(true);
		// The loading dialog can be cancelled by the user.
		loadingDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
