/*
 * Lists the user's collected movies in a pull-to-refresh grid and lets the user edit, delete or
 * clear them. onCreate wires up the views and listeners, plus a CollectController that replies
 * through collectHandler. It then shows the loading layout and requests the first page. Pages
 * arrive at showCollectList, which appends the items, advances loadedCount (the server offset for
 * the next request), updates the count label and sets allLoaded once the server total is reached.
 * Delete and clear send one delete request per item through the controller, then post message 68
 * to collectHandler two seconds later.
 */
package com.oblefen.androidclient.moviestore.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.moviestore.adapter.MovieCollectAdapter;
import com.oblefen.androidclient.moviestore.controller.CollectController;
import com.oblefen.androidclient.moviestore.model.CollectItem;
import com.oblefen.androidclient.moviestore.model.CollectListResult;
import com.oblefen.androidclient.view.PullToRefreshGridView;

import java.util.ArrayList;

/**
 * 
 * 影片商城收藏
 * 
 */

public class MovieCollectedActivity extends BaseActivity implements View.OnClickListener {

	PullToRefreshGridView refreshGrid;
	MovieCollectAdapter adapter;
	private CollectController collectController;
	private LinearLayout loadingLayout;
	/**
	 * Set by showCollectList once loadedCount reaches the server total, and cleared only by
	 * resetAllLoaded.
	 */
	boolean allLoaded = false;
	/** 服务器查询位置 */
	public int loadedCount = 0;
	private final int pageSize = 18;
	/** 底部加载更多 **/
	LinearLayout footView;
	/** 底部加载更多的进度条 **/
	ProgressBar moreProgress;
	TextView moreText;
	View emptyView;
	private Button backButton, deleteButton, clearButton;
	Button editButton;
	Button finishButton;
	LinearLayout editLayout;
	TextView collectedText;
	/**
	 * Handed to CollectController, so controller replies and the delayed message 68 from onClick
	 * all arrive at CollectHandler.
	 */
	private Handler collectHandler = new CollectHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_of_movie_collected);
		collectedText = (TextView) findViewById(R.id.collected_text);
		// Inflated without a parent. It becomes the grid's empty view only when a page comes back
		// empty.
		emptyView = getLayoutInflater().inflate(R.layout.layout_of_common_empty_view, null);
		emptyView.findViewById(R.id.empty_image).setBackgroundResource(R.drawable.movie_store_empty_view);
		refreshGrid = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		adapter = new MovieCollectAdapter(this, true);
		refreshGrid.setAdapter(adapter);
		((GridView) refreshGrid.getRefreshableView()).setOnScrollListener(new CollectScrollListener(this));
		loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
		footView = (LinearLayout) findViewById(R.id.footView);
		moreProgress = (ProgressBar) footView.findViewById(R.id.progress_more);
		moreText = (TextView) footView.findViewById(R.id.progress_text);
		collectController = new CollectController(collectHandler);
		refreshGrid.setOnRefreshListener(new CollectRefreshListener(this));
		backButton = (Button) findViewById(R.id.back_page);
		editButton = (Button) findViewById(R.id.moviecollect_edit_btn);
		finishButton = (Button) findViewById(R.id.moviecollect_finish_btn);
		editLayout = (LinearLayout) findViewById(R.id.collect_edit_linear);
		deleteButton = (Button) findViewById(R.id.collect_del_btn);
		clearButton = (Button) findViewById(R.id.collect_clear_btn);
		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		showLoading();
		// loadedCount is still 0 here, so this first request starts at offset 0.
		loadData();
		adapter.setLoadListener(new CollectLoadListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** Shows a page of favorites returned by the server. */
	static void showCollectList(MovieCollectedActivity activity, CollectListResult result) {
		// An empty page shows the empty view and hides both edit buttons. onRefreshComplete is
		// called on this path too.
		ArrayList<CollectItem> list = result.getItems();
		if (list.size() == 0) {
			activity.refreshGrid.onRefreshComplete();
			activity.refreshGrid.setEmptyView(activity.emptyView);
			activity.collectedText.setText("\u6536\u85cf(0)");
			activity.editButton.setVisibility(View.GONE);
			activity.finishButton.setVisibility(View.GONE);
		} else {
			activity.refreshGrid.onRefreshComplete();
			activity.editButton.setVisibility(View.VISIBLE);
			if (list.size() > 0) {
				// A loadedCount of 0 marks a first page, so any items already in the adapter are
				// cleared before the new ones are added. Later pages append.
				if (activity.loadedCount == 0) {
					activity.adapter.getItems().clear();
				}
				// Example: with 18 items loaded and a page of 18 more, loadedCount becomes 36.
				// That value is shown in the label and used as the offset for the next request.
				activity.loadedCount += list.size();
				activity.collectedText.setText("\u6536\u85cf(" + activity.loadedCount + ")");
				activity.adapter.addItems(list);
			}
			// getTotal is a string parsed here, and a non-numeric total makes parseInt throw. With
			// a total of "36", reaching 36 items marks everything loaded.
			if (activity.loadedCount >= Integer.parseInt(result.getTotal())) {
				activity.allLoaded = true;
			}
		}
	}

	static void resetAllLoaded(MovieCollectedActivity activity) {
		activity.allLoaded = false;
	}

	/**
	 * Switches the footer to its loading state; hideFooter reverses both the visibility and the
	 * text.
	 */
	static void showFooterLoading(MovieCollectedActivity activity) {
		activity.footView.setVisibility(View.VISIBLE);
		activity.moreProgress.setVisibility(View.VISIBLE);
		activity.moreText.setText(activity.getString(R.string.loading));
	}

	/**
	 * Passes loadedCount as the offset, with the other arguments fixed, so each call asks for the
	 * page after what is already shown.
	 */
	final void loadData() {
		collectController.load(0, 0, 0, 1, "", 0, 0, loadedCount, false);
	}

	private void showLoading() {
		// Visibility is changed only when it differs, in showLoading here and likewise in
		// hideLoading.
		if (loadingLayout.getVisibility() == View.GONE) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	protected final void hideLoading() {
		if (loadingLayout.getVisibility() != View.GONE) {
			loadingLayout.setVisibility(View.GONE);
		}
	}

	protected final void hideFooter() {
		footView.setVisibility(View.GONE);
		moreText.setText(getString(R.string.menu_more));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_page:
			finish();
			break;
		// Entering edit mode swaps the edit button for the finish button, shows the delete/clear
		// bar and puts the adapter in edit mode.
		case R.id.moviecollect_edit_btn:
			editButton.setVisibility(View.GONE);
			finishButton.setVisibility(View.VISIBLE);
			editLayout.setVisibility(View.VISIBLE);
			adapter.setEditMode(true);
			break;
		case R.id.moviecollect_finish_btn:
			// Leaving edit mode unchecks every item, so no selection carries into the next edit
			// session.
			ArrayList<CollectItem> items = adapter.getItems();
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).getChecked() == 1) {
					items.get(i).setChecked(0);
				}
			}
			adapter.notifyDataSetChanged();
			finishButton.setVisibility(View.GONE);
			editButton.setVisibility(View.VISIBLE);
			editLayout.setVisibility(View.GONE);
			adapter.setEditMode(false);
			break;
		// Leaves edit mode, then sends one delete request per checked item. The items themselves
		// are not removed from the adapter here.
		case R.id.collect_del_btn:
			showLoading();
			finishButton.setVisibility(View.GONE);
			editButton.setVisibility(View.VISIBLE);
			editLayout.setVisibility(View.GONE);
			adapter.setEditMode(false);
			ArrayList<CollectItem> itemsDel = adapter.getItems();
			for (int i = 0; i < itemsDel.size(); i++) {
				if (itemsDel.get(i).getChecked() == 1) {
					collectController.delete(itemsDel.get(i).getId());
				}
			}
			// A single message 68 is posted 2000 ms later for the whole batch of deletes.
			collectHandler.sendEmptyMessageDelayed(68, 2000);
			break;
		case R.id.collect_clear_btn:
			showLoading();
			finishButton.setVisibility(View.GONE);
			editButton.setVisibility(View.VISIBLE);
			editLayout.setVisibility(View.GONE);
			adapter.setEditMode(false);
			
			ArrayList<CollectItem> itemsClear = adapter.getItems();
			// Clear deletes every item currently in the adapter, whether checked or not.
			for (int i = 0; i < itemsClear.size(); i++) {
				
					collectController.delete(itemsClear.get(i).getId());
				}
			collectHandler.sendEmptyMessageDelayed(68, 2000);
			break;
		}
	}
}
