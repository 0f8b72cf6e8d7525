/*
 * Shows the topics of one chosen circle in a pull-to-refresh list, with popup lists for picking a
 * circle, a topic category, and circle-related pages. Data requests go through two
 * CircleDataLoader instances: circleLoader reports to searchHandler and categoryLoader reports to
 * categoryHandler. The searchMode field decides which loader call a refresh, a search or a footer
 * "load more" click makes. pageIndex and pageCount control paging and are changed only through
 * their setters. The three popups are built lazily by initPopupWindows from adapters that onCreate
 * creates, so onCreate must run before any popup is shown.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.adapter.CategoryAdapter;
import com.main.world.circle.adapter.CircleListAdapter;
import com.oblefen.androidclient.circle.adapter.TopicListAdapter;
import com.oblefen.androidclient.circle.bean.CircleGroup;
import com.oblefen.androidclient.circle.controller.CircleDataLoader;
import com.oblefen.androidclient.circle.model.CategoryModel;
import com.oblefen.androidclient.circle.model.CircleModel.CircleInfo;
import com.oblefen.androidclient.circle.model.TopicModel;
import com.oblefen.androidclient.service.AppManager;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Acts as the click listener, the item-click listener for four different lists (told apart by
 * comparing the AdapterView reference), and the pull-to-refresh callback through a().
 */
public class CircleHomeActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, com.handmark.pulltorefresh.library.j {

	/**
	 * Compared against view ids in onClick; a clicked view carrying this id finishes the parent
	 * activity rather than this one.
	 */
	private final int BACK_ID = 123;
	/**
	 * Static, so every instance and other classes see the same selected circle; it is set when a
	 * circle is picked in the category popup, and null means no circle is chosen yet, which makes
	 * the footer click open SearchCircleActivity.
	 */
	public static CircleInfo currentCircle;
	public static Long circleId;
	/**
	 * Both loaders are created in onCreate; the handler passed to each constructor decides where
	 * its results are delivered.
	 */
	private com.oblefen.androidclient.circle.controller.CircleDataLoader categoryLoader;
	private com.oblefen.androidclient.circle.controller.CircleDataLoader circleLoader;
	TextView confirmDataText;
	com.main.world.circle.adapter.CircleListAdapter categoryAdapter;
	private PopupWindow categoryPopup;
	private ListView categoryListView;
	/**
	 * Set only when a category is picked from subjectListView, so until then category loads and
	 * searches pass null as the category id.
	 */
	private String currentCategoryId;
	ArrayList<Object> cachedList;
	ArrayList<Object> circleList = new ArrayList<Object>();
	private EditText searchEditText;
	Button reloadButton;
	private TextView errorText;
	LinearLayout footerLayout = null;
	ProgressBar footerProgress = null;
	public static boolean isInitialized;
	boolean hasLoaded;
	private String keyword;
	LinearLayout loadingLayout = null;
	/**
	 * Paging gate for the footer: more data is requested only while pageIndex < pageCount. Both
	 * start at 0, so nothing pages until the setters change them; for example, with index 2 and
	 * count 3 the footer requests page "2", and at index 3 it does nothing.
	 */
	private int pageCount;
	private int pageIndex;
	ArrayList<Object> pendingList;
	/**
	 * Starts in category mode, so the first refresh loads category topics once a circle exists.
	 */
	CircleSearchMode searchMode = CircleSearchMode.categorid_type;
	private Button searchCircleButton;
	private Button allSubjectButton;
	/**
	 * 圈子话题列表
	 */
	PullToRefreshListView pullListView;
	private ListView subjectListView;
	com.oblefen.androidclient.adapter.CategoryAdapter subjectAdapter;
	private PopupWindow subjectPopup;
	com.oblefen.androidclient.circle.adapter.TopicListAdapter topicAdapter;
	RelativeLayout zeroCircleLayout, circleTitleLayout;
	/**
	 * Set true when search() starts and cleared only through finishSearching.
	 */
	boolean isSearching = false;
	private Button newSubjectButton;
	PopupWindow rightPopup;
	private com.oblefen.androidclient.circle.adapter.CircleRightAdapter rightAdapter;
	private ListView rightListView;
	/**
	 * 是否需要刷新
	 */
	boolean needRefresh;
	/**
	 * needRefresh (above) is set true on every refresh() call, whichever branch it takes.
	 */
	boolean isReady;

	/**
	 * pull ListView 刷新回调处理，当手势向下滑动时触发刷新动作
	 * 在此处理请求网络操作
	 */
	@Override
	public void a(PullToRefreshBase paramPullToRefreshBase) {
		// Pull-down gesture callback; it reuses refresh() so pulling behaves exactly like a
		// programmatic reload.
		refresh();
	}

	/**
	 * Handlers and listeners are built at construction with a reference to this activity, before
	 * onCreate runs.
	 */
	private Handler topicHandler = new TopicHandler(this);

	final void loadCategoryTopics(String circleId, String categoryId) {
		this.circleLoader.loadCategoryTopics(circleId, categoryId);
	}

	/**
	 * Opposite of showZeroCircleLayout: it shows the topic list and title bar and hides the
	 * no-circle panel.
	 */
	final void showTopicList() {
		zeroCircleLayout.setVisibility(View.GONE);
		pullListView.setVisibility(View.VISIBLE);
		circleTitleLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Also hides notCircleLayout, so a loading state never appears together with the no-data
	 * message.
	 */
	private void showLoading() {
		this.loadingLayout.setVisibility(View.VISIBLE);
		this.notCircleLayout.setVisibility(View.GONE);
	}

	private void hideError() {
		this.errorText.setVisibility(View.GONE);
	}

	/**
	 * Static helpers like this take the activity as a parameter and touch its package-visible
	 * fields directly, instead of acting on this.
	 */
	static void hideLoading(CircleHomeActivity activity) {
		activity.loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Builds all three popups from the same layout and sizes them from the screen. For a 720x1280
	 * screen the category popup is 360x615, the subject popup 344x580, and the right popup 205
	 * wide (720 / 3.5, truncated) with height -2, the WRAP_CONTENT constant. Only the category
	 * popup keeps its find-circle entry visible. The adapters must already exist, so this is safe
	 * only after onCreate.
	 */
	private void initPopupWindows() {
		LinearLayout popView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.layout_of_circlelist_popwindow, null);
		this.categoryListView = ((ListView) popView
				.findViewById(R.id.circleHomeAcitvity_popListView));
		this.categoryListView.setAdapter(this.categoryAdapter);
		this.categoryListView.setOnItemClickListener(this);
		popView.findViewById(R.id.circleHomeActivity_findCircle)
				.setOnClickListener(this);
		int width = (int) CommonUtils.getScreenWidth(this);
		int height = (int) CommonUtils.getScreenHeight(this);
		// The width and height are ints, so width / 2 and height / 2 use integer division before
		// 25 is subtracted.
		this.categoryPopup = new PopupWindow(popView, width / 2, height / 2 - 25);
		this.categoryPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_of_circlepopup_center));
		this.categoryPopup.setOutsideTouchable(true);
		this.categoryPopup.setAnimationStyle(android.R.style.Animation_Dialog);
		this.categoryPopup.update();
		this.categoryPopup.setTouchable(true);
		this.categoryPopup.setFocusable(true);

		LinearLayout subjectView = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_of_circlelist_popwindow, null);
		this.subjectListView = ((ListView) subjectView.findViewById(R.id.circleHomeAcitvity_popListView));
		this.subjectListView.setAdapter(this.subjectAdapter);
		this.subjectListView.setOnItemClickListener(this);
		subjectView.findViewById(R.id.circleHomeActivity_findCircle).setVisibility(View.GONE);
		this.subjectPopup = new PopupWindow(subjectView, width / 2 - 16, height / 2 - 60);
		this.subjectPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_of_circlepopup_center));
		this.subjectPopup.setOutsideTouchable(true);
		this.subjectPopup.setAnimationStyle(android.R.style.Animation_Dialog);
		this.subjectPopup.update();
		this.subjectPopup.setTouchable(true);
		this.subjectPopup.setFocusable(true);

		LinearLayout rightPopView = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_of_circlelist_popwindow, null);
		this.rightListView = ((ListView) rightPopView.findViewById(R.id.circleHomeAcitvity_popListView));
		this.rightListView.setAdapter(this.rightAdapter);
		this.rightListView.setOnItemClickListener(this);
		rightPopView.findViewById(R.id.circleHomeActivity_findCircle).setVisibility(View.GONE);
		this.rightPopup = new PopupWindow(rightPopView, (int) (width / 3.5D), -2);
		this.rightPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_of_circlepopup_right));
		this.rightPopup.setOutsideTouchable(true);
		rightPopup.setAnimationStyle(android.R.style.Animation_Dialog);
		this.rightPopup.update();
		this.rightPopup.setTouchable(true);
		this.rightPopup.setFocusable(true);
		// Only the right popup gets a dismiss listener, and it receives this activity.
		this.rightPopup.setOnDismissListener(new PopupDismissListener(this));
		return;
	}

	static void showZeroCircleLayout(CircleHomeActivity activity) {
		activity.zeroCircleLayout.setVisibility(View.VISIBLE);
		activity.pullListView.setVisibility(View.GONE);
		activity.circleTitleLayout.setVisibility(View.GONE);
	}

	/**
	 * The field is cleared only when the popup was showing, so a hidden popup object stays
	 * assigned and is reused.
	 */
	private void dismissCategoryPopup() {
		if ((this.categoryPopup != null) && (this.categoryPopup.isShowing())) {
			this.categoryPopup.dismiss();
			this.categoryPopup = null;
		}
	}

	private void dismissSubjectPopup() {
		if ((this.subjectPopup != null) && (this.subjectPopup.isShowing())) {
			this.subjectPopup.dismiss();
			this.subjectPopup = null;
		}
	}

	/**
	 * Unlike the other two dismiss methods, this keeps the rightPopup reference; clearRightPopup
	 * is the method that nulls it.
	 */
	private void dismissRightPopup() {
		if ((this.rightPopup != null) && (this.rightPopup.isShowing())) {
			this.rightPopup.dismiss();
		}
	}

	/**
	 * Always passes false to the loader; both onCreate and the reload button go through here.
	 */
	private void loadCircleList() {
		this.circleLoader.loadCircleList(false);
	}

	private void showFooterProgress() {
		this.footerProgress.setVisibility(View.VISIBLE);
	}

	/**
	 * 触发重新请求数据的方法
	 */
	private void refresh() {
		// The list is made visible first, then the request is chosen by mode. In category mode
		// with no current circle nothing is requested, yet needRefresh is still set and the error
		// text hidden.
		showTopicList();
		boolean inSearchMode = this.searchMode == CircleSearchMode.search_type;
		if (inSearchMode) {// 在搜索列表
			loadCircleList();
		} else if (this.searchMode == CircleSearchMode.categorid_type && currentCircle != null)
			loadCategoryTopics(currentCircle.getGid(), this.currentCategoryId);
		this.needRefresh = true;
		hideError();
	}

	static void finishSearching(CircleHomeActivity activity) {
		activity.isSearching = false;
	}

	static void hideFooterProgress(CircleHomeActivity activity) {
		activity.footerProgress.setVisibility(View.GONE);
	}

	static void clearRightPopup(CircleHomeActivity activity) {
		activity.rightPopup = null;
	}

	public final int getPageIndex() {
		return this.pageIndex;
	}

	public final void setPageIndex(int pageNum) {
		this.pageIndex = pageNum;
	}

	/**
	 * Reads the query from the given field and stores it as keyword so later "load more" calls can
	 * repeat it. It dereferences currentCircle in both modes, so a circle must be selected before
	 * it is called. The soft keyboard is hidden after the request is issued.
	 */
	public final void search(EditText editText) {
		this.notCircleLayout.setVisibility(View.GONE);
		isSearching = true;
		hideError();
		showLoading();
		String s = editText.getText().toString();
		this.keyword = s;
		if (this.searchMode == CircleSearchMode.search_type) {
			String str2 = this.currentCircle.getGid();

			searchTopics(str2, s);
			// 在圈子分类下的搜索
		} else if (this.searchMode == CircleSearchMode.categorid_type) {
			String id = this.currentCircle.getGid();
			String cID = this.currentCategoryId;
			this.circleLoader.searchCategoryTopics(id, cID, s);
		}
		// 隐藏键盘
		InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

		return;

	}

	/**
	 * Runs RequestRunnable on a new plain thread so the group request stays off the UI thread.
	 */
	protected final void startGroupRequest(CircleGroup paramCircleGroup) {
		new Thread(new RequestRunnable(this, paramCircleGroup)).start();

	}

	/**
	 * Does nothing while errorText is null, which is the case before onCreate looks it up.
	 */
	public final void showError(String message) {
		if (this.errorText != null) {
			this.errorText.setVisibility(View.VISIBLE);
			this.errorText.setText(message);
		}
	}

	public final void searchTopics(String paramString1, String paramString2) {
		circleLoader.searchTopics(paramString1, paramString2);
	}

	protected final void loadCircleTopics(String circleId) {
		this.circleLoader.loadCircleTopics(circleId);
	}

	public final int getPageCount() {
		return pageCount;
	}

	public final void setPageCount(int count) {
		this.pageCount = count;
	}

	public final void loadCategories(String circleId) {
		this.categoryLoader.loadCategories(circleId);
	}

	public final String getCurrentCategoryId() {
		return currentCategoryId;
	}

	public final String getKeyword() {
		return keyword;
	}

	protected final void loadCircleDetail(String paramString) {
		this.circleLoader.loadCircleDetail(paramString);
	}

	/**
	 * Does nothing while titleText is still null.
	 */
	public final void setTitleText(String titleStr) {
		if (this.titleText != null)
			this.titleText.setText(titleStr);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 4012226:
			if (resultCode == RESULT_OK) {
				// On RESULT_OK the list is scrolled to its first row and pullListView.u() is
				// called before refresh() reloads the data.
				ListView realListView = (ListView) this.pullListView
						.l();
				realListView.setSelection(0);
				this.pullListView.u();
				refresh();
			}
			break;
		// 10031 is the request code onItemClick uses to open TopicDetailActivity, so the returned
		// topicModel replaces the matching topic in the adapter.
		case 10031:// 来自圈子话题的回复列表页面
			// A null data intent is skipped before getSerializableExtra is called on it.
			if ((data == null) || (data.getSerializableExtra("topicModel") == null)
					|| (this.topicAdapter == null))
				return;
			else {
				this.topicAdapter.updateTopic((TopicModel) data
						.getSerializableExtra("topicModel"));
			}
			break;
		default:
			break;
		}

	}

	private View.OnTouchListener touchListener = new TouchListener(this);

	private View.OnClickListener newSubjectClickListener = new NewSubjectClickListener(this);

	private Handler categoryHandler = new CategoryHandler(this);

	private Handler searchHandler = new SearchHandler(this);

	private RelativeLayout emptyLayout = null;

	TextView titleText = null;

	private final int RESERVED_CODE = 5201314;

	/*
	 * OnClickListener接口事件
	 */
	public void onClick(View v) {
		// Dispatches on view id; the footer, reload button, search button, category button and
		// both find-circle buttons all route here.
		switch (v.getId()) {
		case BACK_ID:
			getParent().finish();
			break;

		// With no circle selected, the footer acts as a link to circle search instead of a "load
		// more" button.
		case R.id.footView:// footview
			if (currentCircle == null) {
				LogUtils.info("找圈子去了");
				startActivity(new Intent(this, SearchCircleActivity.class));
				dismissCategoryPopup();
			} else {
				// In search mode, the next page is requested with the current keyword and
				// pageIndex sent as a decimal string.
				if ((searchMode == CircleSearchMode.search_type) && // 当前是搜索框内容
						(pageIndex < pageCount)) {
					showFooterProgress();
					this.circleLoader.loadMoreSearchResults(this.currentCircle.getGid(),
							this.keyword, String.valueOf(this.pageIndex));
				}
				// 分类型取数据，点击加载下一页数据。
				if (searchMode == CircleSearchMode.categorid_type) {
					if (pageIndex < pageCount) {
						showFooterProgress();
						String id = this.currentCircle.getGid();
						String cid = this.currentCategoryId;
						String index = String.valueOf(this.pageIndex);

						// A null keyword is sent as "", so the category "load more" request always
						// receives a non-null search key.
						String key = "";
						if (keyword != null) {
							key = keyword;
						}

						String searchKey = key;
						circleLoader.loadMoreCategoryTopics(id, cid, index, searchKey);
					}
				}
			}

			break;

		case R.id.circleHomeActivity_regetCircleListBtn:
			reloadButton.setVisibility(View.GONE);
			showLoading();
			setTitleText(getString(R.string.ptr_refreshing));
			loadCircleList();
			break;

		case R.id.circleHomeActivity_searchSubmit:
			// The search button needs a selected circle and at least two characters; a
			// one-character query is ignored without feedback.
			if ((this.currentCircle == null)
					|| (searchEditText.getText().toString().length() <= 1))
				break;
			// Submitting from the search box switches to search mode, so later refreshes and
			// footer clicks page search results instead of category topics.
			this.searchMode = CircleSearchMode.search_type;
			hideError();
			showLoading();
			this.keyword = searchEditText.getText().toString();
			searchTopics(this.currentCircle.getGid(), this.keyword);
			break;
		// Popups are built on demand. The subject popup is placed at x = screenWidth / 2 + 8 and y
		// = 1.7 × button height + dipToPx(48). With a 720-wide screen, a 60px button and dipToPx
		// returning 96, that is (368, 198).
		case R.id.circleHomeActivity_allSubject:
			LogUtils.debug("点击全部话题");
			if (this.subjectPopup == null)
				initPopupWindows();
			if (!this.subjectPopup.isShowing()) {
				int[] arrayOfInt = new int[2];
				v.getLocationInWindow(arrayOfInt);
				DisplayMetrics localDisplayMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(
						localDisplayMetrics);
				int i = (int) CommonUtils.getScreenWidth(this);
				int j = this.subjectPopup.getWidth();
				this.subjectPopup.showAtLocation(this.allSubjectButton, 0, i
						/ 2 + 8, (int) (1.7D * this.allSubjectButton
						.getHeight())
						+ NetworkUtils2.dipToPx(this, 48.0F));
			}
			break;
		case R.id.circleHomeActivity_findCircle:
			// 去找个圈子
			LogUtils.info("找圈子去了");
			Intent localIntent = new Intent(this, SearchCircleActivity.class);
			startActivity(localIntent);
			dismissCategoryPopup();
			break;
		case R.id.searchCircleBtn:
			Intent localIntent2 = new Intent(this, SearchCircleActivity.class);
			startActivity(localIntent2);
			break;
		default:
			break;
		}

	}

	/*
	 * 屏幕方向变化时调用
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		dismissCategoryPopup();
		dismissSubjectPopup();
		dismissRightPopup();
		initPopupWindows();
		switch (getResources().getConfiguration().orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			break;
		}

	}

	/*
	 * 创建调用,初始化工作
	 */
	protected void onCreate(Bundle savedInstanceState) {
		// Registers in AppManager.activities here and unregisters in onDestroy, so the two calls
		// must stay paired.
		super.onCreate(savedInstanceState);
		AppManager.activities.add(this);
		Log.d("log1", "CircleHomeActivity.onCreate()....");
		setContentView(R.layout.layout_of_circlehome);

		View moreView = getLayoutInflater().inflate(
				R.layout.load_data_footer, null);
		// 下拉刷新listView
		this.pullListView = ((PullToRefreshListView) findViewById(R.id.circleHomeActivity_listView));
		((ListView) this.pullListView.l()).addFooterView(moreView);
		// Registers this activity as the pull-to-refresh callback, so a pull gesture reaches a().
		this.pullListView.a((com.handmark.pulltorefresh.library.j) this);
		this.topicAdapter = new TopicListAdapter(this);
		this.pullListView.a(topicAdapter);
		this.pullListView.a((AdapterView.OnItemClickListener) this);
		// 右侧adapter
		this.categoryAdapter = new CircleListAdapter(this);
		this.subjectAdapter = new CategoryAdapter(this);
		// All three adapters are created here, before initPopupWindows can attach them to the
		// popup lists.
		this.rightAdapter = new com.oblefen.androidclient.circle.adapter.CircleRightAdapter();
		// 加载圈子提示的布局
		this.loadingLayout = ((LinearLayout) findViewById(R.id.circleHomeActivity_loadingLayout));
		// 重新请求数据按钮
		this.reloadButton = ((Button) findViewById(R.id.circleHomeActivity_regetCircleListBtn));
		this.reloadButton.setOnClickListener(this);
		// 错误提示
		this.errorText = ((TextView) findViewById(R.id.circleHomeActivity_errorText));

		// 加载更多
		this.footerLayout = ((LinearLayout) moreView
				.findViewById(R.id.footView));
		this.footerLayout.setOnClickListener(this);
		this.footerProgress = ((ProgressBar) moreView
				.findViewById(R.id.progress_more));
		// 添加话题 按钮
		this.newSubjectButton = ((Button) findViewById(R.id.circleHomeActivity_newSubject));
		this.newSubjectButton.setOnClickListener(this.newSubjectClickListener);
		// 全部话题按钮
		this.allSubjectButton = ((Button) findViewById(R.id.circleHomeActivity_allSubject));
		this.allSubjectButton.setOnClickListener(this);
		// 确认数据的文本
		this.confirmDataText = ((TextView) findViewById(R.id.confirm_data));
		this.notCircleLayout = ((LinearLayout) findViewById(R.id.not_circle_data));

		// 加载圈子数据控制器
		this.circleLoader = new CircleDataLoader(searchHandler);
		// 加载分类数据控制器
		this.categoryLoader = new CircleDataLoader(categoryHandler);
		loadCircleList();
		// The footer starts hidden, so "load more" cannot be clicked until it is shown again.
		this.footerLayout.setVisibility(View.GONE);
		this.zeroCircleLayout = ((RelativeLayout) findViewById(R.id.circleHomeActivity_zeroCircleLayout));
		this.searchCircleButton = ((Button) this.zeroCircleLayout
				.findViewById(R.id.searchCircleBtn));
		this.searchCircleButton.setOnClickListener(this);
		this.circleTitleLayout = ((RelativeLayout) findViewById(R.id.circleHomeActivity_circleTitleLayout));
	}

	/**
	 * Assigned in onCreate; showLoading and search both write to it, so neither may run earlier.
	 */
	LinearLayout notCircleLayout;

	/**
	 * ACT关闭时执行的方法
	 */
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the add in onCreate so AppManager.activities does not keep this activity
		// after it is destroyed.
		AppManager.activities.remove(this);
	}

	/**
	 * Tells the lists apart by the AdapterView reference: the category popup, the topic list from
	 * pullListView.l(), the subject popup, and the right popup.
	 */
	public void onItemClick(AdapterView paramAdapterView, View paramView,
			int paramInt, long paramLong) {

		// 圈子列表.
		if (paramAdapterView == this.categoryListView) {
			// Position 0 and below are not treated as circles; the popup is just closed.
			if (paramInt <= 0) {
				dismissCategoryPopup();
				return;
			}
			// 网络可连接
			if (NetworkUtils.isAvailable(this)) {
				this.searchMode = CircleSearchMode.categorid_type;
				this.keyword = "";
				showLoading();

				// This local shadows the static field; the next line writes the static
				// currentCircle. Choosing a circle resets the keyword, the subject adapter and the
				// category button text, then loads the topics and categories for its gid.
				CircleInfo currentCircle = (CircleInfo) (paramAdapterView)
						.getAdapter().getItem(paramInt);
				this.currentCircle = currentCircle;

				setTitleText(this.currentCircle.getName());
				loadCircleTopics(this.currentCircle.getGid());
				loadCategories(this.currentCircle.getGid());
				dismissCategoryPopup();
				this.subjectAdapter.reset();
				this.allSubjectButton
						.setText(getString(R.string.circle_hone_allsubject_tip));

			} else {
				// 网络不可连接
				ToastUtils.show(this, "网络未连接");
				dismissCategoryPopup();
				return;
			}
		} else if (paramAdapterView == this.pullListView.l()) {
			// 点击的是话题列表，跳转到话题详细页面
			Object obj = ((ListView) paramAdapterView).getAdapter().getItem(
					paramInt);
			// Only TopicModel rows open details, so clicks on the footer or other rows are
			// ignored.
			if (obj instanceof TopicModel) {
				boolean connect = NetworkUtils2.isConnected(this);
				if (connect) {
					TopicModel Model = (TopicModel) obj;
					Model.setCircleName(currentCircle.getName());
					Intent intent = new Intent(this, TopicDetailActivity.class);
					intent.putExtra("extra_data", Model);
					intent.putExtra("extra_qname", currentCircle.getName());
					startActivityForResult(
							intent, 10031);
				} else {
					ToastUtils.show(this,
							"网络连接失败,请检查网络配置", 8);
				}

			}
		} else if (paramAdapterView == this.subjectListView) {
			// 话题分类列表.
			// 赋值给categoryid
			Object subjectObj = ((ListView) paramAdapterView).getAdapter()
					.getItem(paramInt);
			if (subjectObj instanceof CategoryModel) {
				CategoryModel categoryModel = (CategoryModel) subjectObj;
				String gid = currentCircle.getGid();
				// The category is applied only if it belongs to the current circle's gid, so
				// categories left over from an earlier circle are skipped.
				if (gid.equals(categoryModel.getGid())) {
					loadCategoryTopics(currentCircle.getGid(),
							categoryModel.getId());
					showLoading();
					dismissSubjectPopup();
					this.currentCategoryId = categoryModel.getId();
					this.searchMode = CircleSearchMode.categorid_type;
					this.allSubjectButton.setText(categoryModel.getName());
				}
			}
		} else if (paramAdapterView == this.rightListView) {
			// 圈子列表点击, 跳转到相应其他页面
			switch (paramInt) {
			case 0:
				LogUtils.debug("圈友");
				if (currentCircle == null)
					break;
				Intent localIntent = new Intent(this,
						CircleFriendActivity.class);
				localIntent.putExtra("gid_extra", currentCircle.getGid());
				startActivity(localIntent);
				break;
			case 1:
				// 文件夹
				if (this.currentCircle == null) {
					ToastUtils.show(this, "圈子信息未加载！");
					break;
				}
				String gid = this.currentCircle.getGid();
				if (gid == null) {
					ToastUtils.show(this, "请选择一个圈子！");
					break;
				}
				Intent localIntent2 = new Intent(this,
						CircleShareFileListActivity.class);
				localIntent2.putExtra("gid", gid);
				startActivity(localIntent2);
			}
			dismissRightPopup();
		}
	}

	/**
	 * 按键事件处理
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtils.debug("onKeyDown");
		// Consumes the search key so the system search does not start from this screen.
		if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_SEARCH == keyCode)
			return true;
		return super.onKeyDown(keyCode, event);
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onRestart() {
		super.onRestart();
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onStart() {
		super.onStart();
		// The analytics session opened here is closed in onStop, so the two calls stay paired.
		FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}

	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}


}
