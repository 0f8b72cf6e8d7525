/*
 * Runs the movie store home screen: a top bar that opens other screens or reloads the list, and a
 * channel popup whose four lists pick type, class, country and time. Loads go through the
 * inherited collectController in one of two modes. filterMode 1 lists without filters, and mode 2
 * repeats the filter values last saved by loadFilteredMovies. onStoreMessage receives replies and
 * either refreshes the channel adapters or starts a filtered load. The inherited offset and
 * allLoaded are reset whenever a new listing begins.
 */
package com.oblefen.androidclient.moviestore.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.moviestore.adapter.ChannelAdapter;
import com.oblefen.androidclient.moviestore.model.MovieFilterItem;
import com.oblefen.androidclient.moviestore.model.MovieStoreData;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.HorizontalListView;

import java.util.ArrayList;

/**
 * 
 * 影片商城
 * 
 */

public class MovieStoreActivity extends BaseMovieActivity implements View.OnClickListener {
	private RelativeLayout topLayout;
	private Button homeButton, searchButton, watchedButton;
	private RelativeLayout latestLayout, goodReputationLayout, collectedLayout, editLayout, channelLayout;
	private RelativeLayout channelListContainer;
	private View channelView;
	private HorizontalListView typeListView, classListView, countryListView, timeListView;
	ChannelAdapter typeAdapter, classAdapter, countryAdapter, timeAdapter;
	private PopupWindow channelPopup;
	/**
	 * 1 means no filters and 2 means the saved filters. refreshList reads this to decide which
	 * load to repeat.
	 */
	private int filterMode = 1;
	/**
	 * Filled through loadFilters and search. loadFilteredMovies reads its selected items.
	 */
	public MovieStoreData storeData = new MovieStoreData();
	/**
	 * Starts as the same object as storeData and is replaced by the object delivered in message 7.
	 * The channel adapters are built over whatever it refers to when the popup is first created.
	 */
	private MovieStoreData currentData = storeData;
	/**
	 * Values saved by the last loadFilteredMovies, reused by refreshList in mode 2.
	 */
	private int typeFilter, timeFilter, countryFilter, classFilter;

	/**
	 * Starts MovieBrowser in a new task, passing the given BrowserType extra.
	 */
	private void openBrowser(String type) {
		Intent webIntent = new Intent(this, MovieBrowser.class);
		webIntent.putExtra("BrowserType", type);
		webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(webIntent);
	}

	/**
	 * Each list contributes the parsed value of its first item with getSelected() == 1, or 0 if
	 * none is selected. Example: types [A unselected, B selected with value "3"] gives type 3, and
	 * with no class selected mclass stays 0.
	 */
	final void loadFilteredMovies() {
		int type = 0;
		ArrayList<MovieFilterItem> typeList = storeData.getTypes(); // 获取类型列表
		for (int i = 0; i < typeList.size(); i++) { // 判断类型列表哪一项被选中
			MovieFilterItem item = typeList.get(i);
			if (item.getSelected() == 1) {
				type = Integer.parseInt(item.getValue());
				break;
			}
		}
		int mclass = 0;
		ArrayList<MovieFilterItem> classesList = storeData.getClasses(); // 获取分类列表
		for (int i = 0; i < classesList.size(); i++) { // 判断分类列表哪一项被选中
			MovieFilterItem item = classesList.get(i);
			if (item.getSelected() == 1) {
				mclass = Integer.parseInt(item.getValue());
				break;
			}
		}
		int country = 0;
		ArrayList<MovieFilterItem> countriesList = storeData.getCountries(); // 获取地区列表
		for (int i = 0; i < countriesList.size(); i++) { // 判断地区列表哪一项被选中
			MovieFilterItem item = countriesList.get(i);
			if (item.getSelected() == 1) {
				country = Integer.parseInt(item.getValue());
				break;
			}
		}
		int time = 0;
		ArrayList<MovieFilterItem> timesList = storeData.getTimes(); // 获取年代列表
		for (int i = 0; i < timesList.size(); i++) { // 判断年代列表哪一项被选中
			MovieFilterItem item = timesList.get(i);
			if (item.getSelected() == 1) {
				time = Integer.parseInt(item.getValue());
				break;
			}
		}
		// Switching to mode 2 and resetting offset and allLoaded starts a fresh filtered listing
		// from the first item.
		filterMode = 2;
		offset = 0;
		allLoaded = false;
		typeFilter = type;
		timeFilter = time;
		countryFilter = country;
		classFilter = mclass;
		// Type, time, country and class go in the first, second, third and seventh argument
		// positions; refreshList uses the same order.
		collectController.load(typeFilter, timeFilter, countryFilter, 0, "", 0, classFilter, offset, false);
	}

	@Override
	public final void onStoreMessage(Message msg) {
		switch (msg.what) {
		// Replaces currentData and notifies the four adapters only on success. The adapters are
		// called without a null check; they are created in the channel branch of onClick just
		// before loadFilters.
		case 7:
			currentData = (MovieStoreData) msg.obj;
			if (currentData.isSuccess()) {
				typeAdapter.notifyDataSetChanged();
				classAdapter.notifyDataSetChanged();
				countryAdapter.notifyDataSetChanged();
				timeAdapter.notifyDataSetChanged();
			}
			break;
		// On success this starts a filtered load with the current selections. Otherwise it shows
		// the message text from currentData.
		case 9:
			if (channelView != null) {
				typeAdapter.setChanged(true);
			}
			if (currentData.isSuccess()) {
				if (classAdapter != null) {
					classAdapter.notifyDataSetChanged();
				}
				loadFilteredMovies();
			} else {
				ToastUtils.show(this, currentData.getMessage());
			}
			break;
		case 10:
			if (channelView != null) {
				typeAdapter.setChanged(true);
			}
			ToastUtils.show(this, currentData.getMessage());
			break;
		// Messages 11 and 12 only mark all four adapters as changed, and only after the channel
		// view exists.
		case 11:
		case 12:
			if (channelView != null) {
				typeAdapter.setChanged(true);
				classAdapter.setChanged(true);
				countryAdapter.setChanged(true);
				timeAdapter.setChanged(true);
			}
			break;
		}
	}

	public final void loadByKeyword(String keyword) {
		collectController.search(storeData, keyword);
	}

	@Override
	public final void refreshList(boolean bReload) {
		if (filterMode == 1) {
			collectController.reset();
			collectController.load(0, 0, 0, 0, "", 0, 0, offset, bReload);
		} else if (filterMode == 2) {
			collectController.load(typeFilter, timeFilter, countryFilter, 0, "", 0, classFilter, offset, bReload);
		}
	}

	@Override
	public final void dismissChannelPopup() {
		if (null != channelPopup && channelPopup.isShowing()) {
			channelPopup.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Any click other than the channel button first closes an open channel popup.
		if (v.getId() != R.id.channel) {
			dismissChannelPopup();
		}
		switch (v.getId()) {
		case R.id.home_page:
			finish();
			break;
		case R.id.watched_movie:
			// When the network is unavailable, this and the later checks show the error and break
			// out before starting anything.
			if (!NetworkUtils2.isNetworkAvailable(getApplicationContext())) {
				ToastUtils.showNetworkError(getApplicationContext());
				break;
			}
			Intent webIntent = new Intent(this, MovieHistoryActivity.class);
			webIntent.putExtra("BrowserType", "good_reputation");
			webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(webIntent);
			break;
		case R.id.search_movie:
			openBrowser("Search");
			break;
		// Returns to mode 1 and reloads from offset 0 with every filter set to 0.
		case R.id.latest:
			filterMode = 1;
			offset = 0;
			allLoaded = false;
			collectController.load(0, 0, 0, 0, "", 0, 0, offset, false);
			break;
		case R.id.good_reputation:
			if (!NetworkUtils2.isNetworkAvailable(getApplicationContext())) {
				ToastUtils.showNetworkError(getApplicationContext());
				break;
			}
			openBrowser("good_reputation");
			break;
		case R.id.moviesedit:
			Intent innerIntent = new Intent(this, MovieAlbumActivity.class);
			innerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(innerIntent);
			break;
		case R.id.collected:
			if (!NetworkUtils2.isNetworkAvailable(getApplicationContext())) {
				ToastUtils.showNetworkError(getApplicationContext());
				break;
			}
			Intent collectIntent = new Intent(this, MovieCollectedActivity.class);
			collectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(collectIntent);
			break;
		case R.id.channel:
			// 影片频道
			if (!NetworkUtils2.isNetworkAvailable(getApplicationContext())) {
				ToastUtils.showNetworkError(getApplicationContext());
				break;
			}
			// The popup, and with it the view and four adapters, is built only on the first
			// channel click. loadFilters also runs only then, not on later openings.
			if (channelPopup == null) {
				if (channelView == null) {
					channelView = getLayoutInflater().inflate(R.layout.layout_of_movie_channel_select, null);
					typeAdapter = new ChannelAdapter(this, currentData, 1);
					classAdapter = new ChannelAdapter(this, currentData, 2);
					countryAdapter = new ChannelAdapter(this, currentData, 3);
					timeAdapter = new ChannelAdapter(this, currentData, 4);
					typeListView = (HorizontalListView) channelView.findViewById(R.id.movies_type_horizview);
					classListView = (HorizontalListView) channelView.findViewById(R.id.movies_classes_horizview);
					countryListView = (HorizontalListView) channelView.findViewById(R.id.movies_country_horizview);
					timeListView = (HorizontalListView) channelView.findViewById(R.id.movies_times_horizview);
					typeListView.setAdapter(typeAdapter);
					classListView.setAdapter(classAdapter);
					countryListView.setAdapter(countryAdapter);
					timeListView.setAdapter(timeAdapter);
					typeAdapter.setOnSelectListener(new ChannelTypeSelectListener(this));
					classAdapter.setOnSelectListener(new ChannelClassSelectListener(this));
					countryAdapter.setOnSelectListener(new ChannelCountrySelectListener(this));
					timeAdapter.setOnSelectListener(new ChannelTimeSelectListener(this));
				}
				channelPopup = new PopupWindow(channelView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// Setting a background drawable along with setOutsideTouchable lets a touch
				// outside the popup dismiss it.
				channelPopup.setBackgroundDrawable(new BitmapDrawable());
				channelPopup.setOutsideTouchable(true);
				channelPopup.update();
				channelPopup.setTouchable(true);
				channelPopup.setFocusable(true);
				collectController.loadFilters(storeData);
			}
			// The channel button toggles the popup: a second click dismisses it. Otherwise it is
			// shown at channelListContainer's on-screen position.
			if (channelPopup.isShowing()) {
				dismissChannelPopup();
			} else {
				int[] location = new int[2];
				channelListContainer.getLocationOnScreen(location);
				channelPopup.showAtLocation(channelListContainer, Gravity.NO_GRAVITY, location[0], location[1]);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Added to AppManager.activities here and removed in onDestroy; the two calls must
		// stay paired.
		AppManager.activities.add(this);
		getSwipeBackLayout().a(false);
		channelListContainer = (RelativeLayout) findViewById(R.id.channel_list_show);
		channelListContainer.setOnClickListener(null);
		topLayout = (RelativeLayout) findViewById(R.id.movie_top);
		RelativeLayout view = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_of_movie_top, null);
		view.findViewById(R.id.ic_logo).setVisibility(View.VISIBLE);
		topLayout.addView(view);
		homeButton = (Button) findViewById(R.id.home_page);
		homeButton.setOnClickListener(this);
		latestLayout = (RelativeLayout) view.findViewById(R.id.latest);
		latestLayout.setOnClickListener(this);
		goodReputationLayout = (RelativeLayout) view.findViewById(R.id.good_reputation);
		goodReputationLayout.setOnClickListener(this);
		collectedLayout = (RelativeLayout) view.findViewById(R.id.collected);
		collectedLayout.setOnClickListener(this);
		channelLayout = (RelativeLayout) view.findViewById(R.id.channel);
		channelLayout.setOnClickListener(this);
		editLayout = (RelativeLayout) view.findViewById(R.id.moviesedit);
		editLayout.setOnClickListener(this);
		watchedButton = (Button) view.findViewById(R.id.watched_movie);
		watchedButton.setOnClickListener(this);
		watchedButton.setVisibility(View.VISIBLE);
		searchButton = (Button) view.findViewById(R.id.search_movie);
		searchButton.setOnClickListener(this);
		searchButton.setVisibility(View.VISIBLE);
		// The first listing runs in mode 1 with bReload set to true.
		refreshList(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.activities.remove(this);
		com.f.a.b.f.a().b();
	}

}
