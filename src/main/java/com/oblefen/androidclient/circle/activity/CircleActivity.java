/*
 * Shows one circle's topic list with pull-to-refresh, a load-more footer, keyword search, a
 * category popup and a bottom "more" sheet for following, sharing and copying the circle link.
 * onCreate reads the CircleInfo passed under the "circle" extra, builds the list with its header
 * and footer, creates two CircleDataLoader instances bound to refreshHandler and errorHandler, and
 * starts loadCircleData. Replies reach the activity through those handlers, which drive it through
 * the static helpers and the setters for paging, loading and the footer. Static fields
 * (circleController, instance, isManager, isOwner, userRole) are shared by every instance.
 * onResume points circleController back at this activity's loader. listMode and the
 * currentPage/totalPage pair decide which request refreshTopics and loadMoreTopics send.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.adapter.CategoryAdapter;
import com.main.world.circle.adapter.CircleListAdapter;
import com.oblefen.androidclient.circle.adapter.CircleDynamicAdapter;
import com.oblefen.androidclient.circle.adapter.CircleListType;
import com.oblefen.androidclient.circle.adapter.CircleRightAdapter;
import com.oblefen.androidclient.circle.controller.CircleDataLoader;
import com.oblefen.androidclient.circle.model.CategoryModel;
import com.oblefen.androidclient.circle.model.CircleModel.CircleInfo;
import com.oblefen.androidclient.circle.model.TopicModel;
import com.oblefen.androidclient.circle.task.CircleGroup;
import com.main.world.dynamic.activity.FriendCircleShareLinkActivity;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.user.activity.FriendManagerActivity;
import com.oblefen.androidclient.utils.AnimationUtils2;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.LoadingDialog;
import com.oblefen.androidclient.view.PullToRefreshListView;
import com.melverel.configration.task.CircleInfoTask;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The activity is its own click listener for the title bar, the list footer, the retry and search
 * buttons and every button of the more sheet. It is also the item listener for all three popup
 * lists and the topic list, and onItemClick tells them apart by comparing the parent view with the
 * stored ListView fields.
 */
public class CircleActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        com.handmark.pulltorefresh.library.j {

    /**
     * Shared by all instances and reassigned in onCreate and onResume, so the static request
     * helpers below reach whichever activity last ran one of them. They throw NullPointerException
     * if called before any onCreate has assigned it.
     */
    public static CircleDataLoader circleController;

    ArrayList topics = new ArrayList();
    LinearLayout footView = null;
    ProgressBar footProgressBar = null;
    TextView footProgressText = null;
    LinearLayout loadingLayout = null;
    boolean isRefreshing = false;
    CircleListAdapter circleAdapter;
    CategoryAdapter categoryAdapter;
    private CircleRightAdapter menuAdapter;
    PullToRefreshListView topicListView;
    ArrayList topicList;
    ArrayList categoryList;
    CircleDynamicAdapter topicAdapter;
    Button retryButton;
    private TextView errorText;
    /**
     * Forwarded to TopicPublisherActivity as "isNeedChooseType".
     */
    boolean needChooseType;
    /**
     * Starts true and is cleared only through disableCategoryPopup. While it is false, tapping the
     * title shows a toast instead of opening the category popup.
     */
    boolean canOpenCategory = true;
    private CircleDataLoader circleRequest;
    private CircleDataLoader topicLoader;
    /**
     * When this or isOwner is true, the follow row is hidden in the more sheet.
     */
    public static boolean isManager;

    @SuppressWarnings("unused")
    private String categoryId;
    private String searchKeyword;
    /**
     * Together with totalPage, this gates paging: loadMoreTopics sends a request only while
     * currentPage < totalPage. For example, 2 of 3 sends page "2", and 3 of 3 sends nothing. Both
     * values are written from outside through setCurrentPage and setTotalPage.
     */
    private int currentPage;
    private int totalPage;
    boolean isLoadingDone = false;
    private EditText searchInput;

    int lastRequestId = -1;

    static public boolean isOwner;

    RelativeLayout zeroCircleLayout;
    private Button searchCircleButton;
    TextView confirmDataView;

    LinearLayout notCircleDataLayout;
    public CircleInfo circle;
    boolean needRefresh;
    public static Long circleGid;
    /**
     * openTopicPublisher lets only userRole 0 publish; any other value gets the admin-only toast.
     */
    static public int userRole;

    ImageView arrowImage;

    String circleSgid;

    /**
     * Given to CircleInfoTask in initTitleBar, which loads a missing circle name.
     */
    public Handler mainHandler = new MainHandler(this);

    /**
     * Receives replies from circleRequest, which is used only by sendCircleRequest.
     */
    private Handler errorHandler = new ErrorHandler(this);

    /**
     * Receives replies from topicLoader/circleController. The new-topic button also posts message
     * 256 to it for members.
     */
    public Handler refreshHandler = new RefreshHandler(this);

    LoadingDialog loadingDialog;

    /**
     * The null check matters because errorText is assigned inside onCreate's try block and stays
     * null if that block throws first.
     */
    public void showErrorText(String errorMessage) {
        if (errorText != null) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(errorMessage);
        }
    }

    private PopupWindow circlePopup, categoryPopup;
    PopupWindow menuPopup;

    public static CircleActivity instance;
    /**
     * Shares the onClick case with R.id.newsubject_btn, so a view carrying this id behaves exactly
     * like the header's new-topic button.
     */
    private final int newTopicButtonId = 5201314;

    private View.OnClickListener clickListener = new CircleClickListener(this);

    private View morePopupView;

    private ImageView collectImage;

    private TextView collectText;

    private View cancelLayout;

    /**
     * Selects the request that refresh and paging send. Search submit switches it to search_type.
     * Picking a circle or a category switches it back to categorid_type.
     */
    ListMode listMode = ListMode.categorid_type;

    /**
     * Returns the activity most recently created (assigned in onCreate), or null before any has
     * been created.
     */
    public static CircleActivity getInstance() {
        return instance;
    }

    TextView titleText = null;

    /**
     * These static helpers only delegate to the shared circleController, so they act on the loader
     * of the activity that last ran onCreate or onResume.
     */
    protected static void notifyTitle(String title) {
        circleController.updateTitle(title);
    }

    protected static void notifyTitleAndSub(String title, String subTitle) {
        circleController.updateTitleAndSub(title, subTitle);
    }

    public static void sendTopicRequest(String sgid, String searchKeyword) {
        circleController.searchTopics(sgid, searchKeyword);
    }

    protected static void requestTopics(String sgid) {
        circleController.loadTopics(sgid);
    }

    static void requestTopicsInCategory(String sgid, String categoryId) {
        circleController.loadCategoryTopics(sgid, categoryId);
    }

    protected static void requestCircleInfo(String sgid) {
        circleController.loadCircleInfo(sgid);
    }

    /**
     * Static mutators take the activity explicitly, so code holding only a reference can change
     * its views and flags.
     */
    static void clearMenuPopup(CircleActivity activity) {
        activity.menuPopup = null;
    }

    static void hideLoadingLayout(CircleActivity activity) {
        activity.loadingLayout.setVisibility(View.GONE);
    }

    /**
     * 显示没有圈子时的界面
     */
    static void showZeroCircleLayout(CircleActivity activity) {
        // showList reverses both visibility changes.
        activity.zeroCircleLayout.setVisibility(View.VISIBLE);
        activity.topicListView.setVisibility(View.GONE);
    }

    static void stopRefreshing(CircleActivity activity) {
        activity.isRefreshing = false;
    }

    /**
     * 隐藏加载时的底部信息
     */
    static void hideFooterLoading(CircleActivity activity) {
        // Undoes showFooterLoading: the spinner is hidden and the label goes back to the "more"
        // text.
        activity.footProgressBar.setVisibility(View.GONE);
        activity.footProgressText.setText(activity.getString(R.string.menu_more));
    }

    static void disableCategoryPopup(CircleActivity activity) {
        activity.canOpenCategory = false;
    }

    /**
     * Reopens the gate that loadMoreTopics closes on every call. Until this runs, further footer
     * taps or scroll triggers send nothing.
     */
    static void enableLoadMore(CircleActivity activity) {
        activity.canLoadMore = true;
    }

    /**
     * 打开发表话题界面,只有userRole为0时才允许发表
     */
    static void openTopicPublisher(CircleActivity activity) {
        // Nothing happens while no circle is set. The gid is sent as an int, so a non-numeric gid
        // throws NumberFormatException from parseInt. The result comes back as request code
        // 4012226, and onActivityResult reloads the first page when the result is RESULT_OK.
        if (activity.circle != null) {
            if (userRole == 0) {
                Log.d("Sys", "当前圈子ID： " + activity.circle.getGid());
                Intent intent = new Intent(activity, TopicPublisherActivity.class);
                intent.putExtra("gid_data", Integer.parseInt(activity.circle.getGid()));
                intent.putExtra("isNeedChooseType", activity.needChooseType);
                Bundle bundle = new Bundle();
                bundle.putSerializable("categorie_data", activity.categoryAdapter.getCategories());
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 4012226);
            } else {
                ToastUtils.show(activity.getApplicationContext(), "抱歉，本圈只允许管理员发表话题！");
            }
        }
    }

    public void setTitleText(String text) {
        if (titleText != null)
            titleText.setText(text);
    }

    /**
     * Builds three popups from the same layout, each with its own ListView, and all route taps to
     * onItemClick. Sizes follow the screen. On 1080x1920 the circle popup is 540x935. The category
     * popup is 524x900. The menu popup is 1080/3.5 = 308 wide and wraps its height. Only the
     * circle popup keeps the find-circle row visible.
     */
    private void initPopupWindows() {

        LinearLayout circleLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_of_circlelist_popwindow,
                null);
        circleListView = (ListView) circleLayout.findViewById(R.id.circleHomeAcitvity_popListView);
        circleListView.setAdapter(circleAdapter);
        circleListView.setOnItemClickListener(this);
        circleLayout.findViewById(R.id.circleHomeActivity_findCircle).setOnClickListener(this);

        int screenWidth = (int) CommonUtils.getScreenWidth(this);
        int screenHeigth = (int) CommonUtils.getScreenHeight(this);
        circlePopup = new PopupWindow(circleLayout, screenWidth / 2, screenHeigth / 2 - 25);
        circlePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_of_circlepopup_center));
        circlePopup.setOutsideTouchable(true);
        circlePopup.setAnimationStyle(android.R.style.Animation_Dialog);
        circlePopup.update();
        circlePopup.setTouchable(true);
        circlePopup.setFocusable(true);

        LinearLayout popLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_of_circlelist_popwindow,
                null);
        categoryListView = (ListView) popLayout.findViewById(R.id.circleHomeAcitvity_popListView);
        categoryListView.setAdapter(categoryAdapter);
        categoryListView.setOnItemClickListener(this);
        popLayout.findViewById(R.id.circleHomeActivity_findCircle).setVisibility(View.GONE);
        categoryPopup = new PopupWindow(popLayout, (screenWidth / 2) - 16, (screenHeigth / 2) - 60);
        categoryPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_of_circlepopup_center));
        categoryPopup.setOutsideTouchable(true);
        categoryPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        categoryPopup.update();
        categoryPopup.setTouchable(true);
        categoryPopup.setFocusable(true);
        // The category and menu popups get dismiss listeners; the circle popup has none.
        categoryPopup.setOnDismissListener(new CategoryDismissListener(this));

        LinearLayout menuLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_of_circlelist_popwindow,
                null);
        menuListView = (ListView) menuLayout.findViewById(R.id.circleHomeAcitvity_popListView);
        menuListView.setAdapter(menuAdapter);
        menuListView.setOnItemClickListener(this);
        menuLayout.findViewById(R.id.circleHomeActivity_findCircle).setVisibility(View.GONE);
        menuPopup = new PopupWindow(menuLayout, (int) (screenWidth / 3.5), ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setBackgroundDrawable(new BitmapDrawable());
        menuPopup.setOutsideTouchable(true);
        menuPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        menuPopup.update();
        menuPopup.setTouchable(true);
        menuPopup.setFocusable(true);
        menuPopup.setOnDismissListener(new MenuDismissListener(this));
    }

    private ListView circleListView;
    private ListView categoryListView;
    private ListView menuListView;

    /**
     * The field is nulled only when the popup was showing, so a later open has to go through
     * initPopupWindows again.
     */
    private void dismissCirclePopup() {
        if (circlePopup != null && circlePopup.isShowing()) {
            circlePopup.dismiss();
            circlePopup = null;
        }
    }

    /**
     * Nulling categoryPopup here is what makes the title-tap case call initPopupWindows again
     * before showing it.
     */
    private void dismissCategoryPopup() {
        if (categoryPopup != null) {
            if (categoryPopup.isShowing()) {
                categoryPopup.dismiss();
                categoryPopup = null;
            }
        }
    }

    /**
     * Unlike the other two, the menu popup instance is kept after dismissing and reused.
     */
    private void dismissMenuPopup() {
        if (menuPopup != null) {
            if (menuPopup.isShowing()) {
                menuPopup.dismiss();
            }
        }
    }

    public Button backButton = null;

    public TextView titleView = null;

    public Button moreButton = null;

    /**
     * 
     * 显示加载中的进度界面
     */
    private void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
        notCircleDataLayout.setVisibility(View.GONE);
    }

    private void hideErrorText() {
        errorText.setVisibility(View.GONE);
    }

    /**
     * 
     * 初始化相关的标题
     */
    private void initTitleBar() {
        backButton = (Button) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.activity_title);
        moreButton = (Button) findViewById(R.id.more);
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        if (circle.getName() == null || circle.getName().equals(""))
            new CircleInfoTask(mainHandler).load(circle.getGid(), "2");
        titleView.setText(circle.getName());
    }

    /**
     * Item监听器
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (parent == circleListView) {
            // Position 0 or below only closes the popup. Any later row is read as a CircleInfo.
            if (position <= 0) {
                dismissCirclePopup();
            } else {
                if (NetworkUtils2.isNetworkConnected(getApplicationContext())) {
                    // Switching circles resets to category mode with an empty keyword. It replaces
                    // both circle and circleSgid before the requests use the gid, and clears the
                    // category adapter so the previous circle's categories are no longer offered.
                    listMode = ListMode.categorid_type;
                    this.searchKeyword = "";
                    showLoadingLayout();
                    circle = (CircleInfo) parent.getAdapter().getItem(position);
                    circleSgid = circle.getGid();

                    setTitleText(circle.getName());
                    String gid = circle.getGid();
                    requestTopics(gid);
                    sendCircleRequest(circle.getGid());
                    dismissCirclePopup();
                    categoryAdapter.clear();
                } else {
                    ToastUtils.showNetworkError(getApplicationContext());
                    dismissCirclePopup();
                }
            }
        } else if (parent == topicListView.l()) {
            // Only TopicModel items open the detail screen; any other item is ignored. The reply
            // comes back as request code 10031.
            Object obj = parent.getAdapter().getItem(position);
            if (obj instanceof TopicModel) {
                if (NetworkUtils2.isNetworkConnected((Context) this)) {
                    TopicModel selectTopic = (TopicModel) obj;
                    selectTopic.setCircleName(circle.getName());
                    Intent intent = new Intent(this, TopicDetailActivity.class);
                    intent.putExtra("extra_data", selectTopic);
                    intent.putExtra("extra_qname", circle.getName());
                    startActivityForResult(intent, 10031);
                } else {
                    ToastUtils.show(this, "网络连接失败,请检查网络配置", 8);
                }
            }
        } else if (parent == categoryListView) {
            if (NetworkUtils2.isNetworkConnected(getApplicationContext())) {
                Object obj = parent.getAdapter().getItem(position);
                if (obj instanceof CategoryModel) {
                    CategoryModel tempCategory = (CategoryModel) obj;
                    String gid = circle.getGid();
                    // A category is applied only when its gid equals the current circle's, so an
                    // entry left over from another circle does nothing.
                    if (gid.equals(tempCategory.getGid())) {
                        requestTopicsInCategory(gid, tempCategory.getId());
                        showLoadingLayout();
                        dismissCategoryPopup();
                        this.categoryId = tempCategory.getId();
                        listMode = ListMode.categorid_type;
                    }
                }
            } else {
                ToastUtils.showNetworkError(getApplicationContext());
                dismissCategoryPopup();
            }
        } else if (parent == menuListView) {
            // Menu rows by position: 0 opens the circle's friend list, 1 opens its shared files,
            // and others do nothing. Each checks for a loaded circle first, and the popup closes
            // after any tap.
            switch (position) {
            case 0:
                LogUtils.debug("圈友");
                if (null != circle) {
                    Intent intent = new Intent(this, CircleFriendActivity.class);
                    intent.putExtra("gid_extra", circle.getGid());
                    startActivity(intent);
                }

                break;

            case 1:
                if (circle == null) {
                    ToastUtils.show(this, "圈子信息未加载！");
                    break;
                }
                String gid = circle.getGid();
                if (gid == null) {
                    ToastUtils.show(this, "请选择一个圈子！");
                    break;
                }
                Intent intent = new Intent(this, CircleShareFileListActivity.class);
                intent.putExtra("gid", gid);
                startActivity(intent);
                break;

            default:
                break;
            }

            dismissMenuPopup();

        }
    }

    private PopupWindow morePopup;

    /**
     * 加载下一页话题
     */
    final void loadMoreTopics() {
        // The gate is closed on every call and stays closed until enableLoadMore runs, whichever
        // branch is taken below, including offline or on the last page.
        if (canLoadMore == false)
            return;
        canLoadMore = false;
        if (NetworkUtils2.isNetworkConnected((Context) this)) {
            if (listMode == ListMode.search_type) {
                if (currentPage < totalPage) {
                    showFooterLoading();
                    String sgid = circle.getGid();
                    String seachKeyword = searchKeyword;
                    // currentPage itself is sent as text, so page 2 is requested as "2".
                    String pageNum = currentPage + "";
                    circleController.loadMoreSearchTopics(sgid, seachKeyword, pageNum);
                }
            } else if (listMode == ListMode.categorid_type) {
                if (currentPage < totalPage) {
                    showFooterLoading();

                    String sgid = circle.getGid();
                    String categoryID = categoryId;
                    String pageNum = currentPage + "";
                    // Category mode replaces a null keyword with "". Search mode passes
                    // searchKeyword unchanged.
                    String seachKeyword = searchKeyword == null ? "" : searchKeyword;

                    circleController.loadMoreCategoryTopics(sgid, categoryID, pageNum, seachKeyword);

                }
            }
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    /**
     * 显示加载时的底部信息
     */
    private void showFooterLoading() {
        footProgressBar.setVisibility(View.VISIBLE);
        footProgressText.setText(getString(R.string.loading));
    }

    /**
     * Search mode reloads the circle's unfiltered topics through loadTopics. Category mode reloads
     * the current category, where categoryId is null until one is picked. listMode itself is not
     * changed here. needRefresh is set after the request is sent.
     */
    private void refreshTopics() {
        showList();
        if (listMode == ListMode.search_type) {
            String pid = circle.getGid();
            circleController.loadTopics(pid);
        } else if (listMode == ListMode.categorid_type) {
            requestTopicsInCategory(circle.getGid(), categoryId);
        }
        needRefresh = true;
        hideErrorText();
    }

    private void reloadFirstPage() {
        ((ListView) topicListView.l()).setSelection(0);
        this.refreshTopics();
        topicListView.u();
    }

    public final void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * 下拉刷新的监听
     */
    @Override
    public final void a(PullToRefreshBase refreshView) {
        // Shares refreshTopics with reloadFirstPage but leaves the scroll position as it is.
        this.refreshTopics();
    }

    protected final void runTask(CircleGroup circleGroup) {
        // Each call starts a new thread for the group; nothing pools, joins or cancels these
        // threads.
        new Thread(new CircleGroupRunnable(this, circleGroup)).start();
    }

    public final PullToRefreshListView getTopicListView() {
        return topicListView;
    }

    public final void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public final int getCurrentPage() {

        return currentPage;
    }

    public final void sendCircleRequest(String cid) {
        // Goes through circleRequest, so the reply lands on errorHandler rather than
        // refreshHandler.
        circleRequest.loadCircle(cid);
    }

    /**
     * 展示内容的列表
     */
    final void showList() {
        zeroCircleLayout.setVisibility(View.GONE);
        topicListView.setVisibility(View.VISIBLE);
    }

    public final int getTotalPage() {
        return totalPage;
    }

    public final CircleInfo getCircle() {
        return circle;
    }

    public final String getCategoryId() {
        return categoryId;
    }

    public final String getSearchKeyword() {
        return searchKeyword;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // 如果是TopicDetailActivity的返回结果码,那么进行刷新列表
        case 10031:
            // With no data returned, the whole first page is reloaded. Otherwise only the returned
            // topic is updated in the adapter.
            if (data == null && null != topicAdapter) {
                this.reloadFirstPage();
                break;
            }
            topicAdapter.updateTopic((TopicModel) data.getSerializableExtra("topicModel"));
            break;

        // 如果是CircleAboutActivity返回的结果码,那么邀请选中的好友
        case 10032:
            // -1 is Activity.RESULT_OK. When offline the method returns before inviting. Otherwise
            // a count toast is shown first, for example "邀请了3个好友!" for three friends, and then the
            // invite request is sent for the current circle.
            if (resultCode == -1) {
                ArrayList friendObjects = (ArrayList) data.getSerializableExtra("friends");
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.showErrorMessage(CircleActivity.this, getString(R.string.network_exception_message));
                    return;
                } else {
                    ToastUtils.show(CircleActivity.this, "邀请了" + friendObjects.size() + "个好友!");
                }
                circleController.inviteFriends(friendObjects, circle.getGid());
            }
            break;
        // 如果是TopicPublisherActivity的结果码,那么进行列表刷新
        case 4012226:
            if (resultCode == -1) {
                reloadFirstPage();
            }
            break;

        }
    }

    /**
     * 按钮的点击监听
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.searchCircleBtn: {
            Intent intent = new Intent(this, SearchCircleActivity.class);
            startActivity(intent);
            break;
        }
        case R.id.circleHomeActivity_searchSubmit:
            if (circle != null) {
                // The keyword must be longer than one character: "a" is ignored and "ab" starts a
                // search. Nothing happens while no circle is loaded.
                if (searchInput.getText().toString().length() > 1) {
                    listMode = ListMode.search_type;
                    hideErrorText();
                    showLoadingLayout();
                    searchKeyword = searchInput.getText().toString();
                    sendTopicRequest(circle.getGid(), searchKeyword);
                }
            }
            break;
        case R.id.newsubject_btn:
        case newTopicButtonId:
            // Members trigger message 256 on refreshHandler. Non-members get a dialog whose
            // negative button, labelled "关注", runs FollowClickListener, and whose positive button,
            // labelled "取消", just closes it.
            if (circle.isMember()) {
                refreshHandler.sendEmptyMessage(256);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("关注本圈后即可操作!");
                builder.setNegativeButton("关注", new FollowClickListener(this));
                builder.setPositiveButton("取消", null);
                builder.show();
            }

            break;

        case R.id.my_square:
            NetworkUtils2.openMySquare(this);
            break;

        case R.id.activity_title: {
            if (!canOpenCategory) {
                ToastUtils.show(this, "抱歉，本圈暂无话题分类！");
                break;
            }
            // The popups are built lazily on the first title tap, and rebuilt after
            // dismissCategoryPopup has nulled the field.
            if (categoryPopup == null) {
                initPopupWindows();
            }
            if (!categoryPopup.isShowing()) {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                DisplayMetrics metric = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metric);
                int screenWidth = (int) CommonUtils.getScreenWidth(this);

                int categoryPopWidth = categoryPopup.getWidth();

                // Centres the popup horizontally. On a 1080-wide screen with a 524-wide popup, 540
                // - 262 = 278.
                int weidth = screenWidth / 2 - categoryPopWidth / 2;

                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                // The y offset is 48dp converted to pixels and rounded, plus the top of the
                // visible frame. At density 3 that is 144 plus rect.top.
                categoryPopup.showAtLocation(titleView, Gravity.NO_GRAVITY, weidth,
                        (int) (getResources().getDisplayMetrics().density * 48 + 0.5f) + rect.top);
                // The title arrow is rotated from 0 to 180 degrees each time the popup opens.
                AnimationUtils2.rotate(0, 180, arrowImage);
            }
            break;
        }
        case R.id.more: {
            // The sheet is inflated once and reused. Its buttons use this activity as click
            // listener, so their ids are handled by the cases further down this switch.
            if (morePopup == null) {
                Log.i("initPop", "initPop1");
                morePopupView = getLayoutInflater().inflate(R.layout.layout_circle_more, null);

                View circleInfoImageView = morePopupView.findViewById(R.id.circle_info_imageview);
                collectImage = (ImageView) morePopupView.findViewById(R.id.collect_circle_imageview);
                collectText = (TextView) morePopupView.findViewById(R.id.collect_circle_textview);
                View shareToFriendsImageview = morePopupView.findViewById(R.id.share_to_friends_imageview);
                View shareToFirendCircleImageview = morePopupView.findViewById(R.id.share_to_firend_circle_imageview);
                View shareToMoreImageview = morePopupView.findViewById(R.id.share_to_more_imageview);
                View copyLinkImageview = morePopupView.findViewById(R.id.copy_link_imageview);
                cancelLayout = morePopupView.findViewById(R.id.cancel_layout);

                circleInfoImageView.setOnClickListener(this);
                collectImage.setOnClickListener(this);
                shareToFriendsImageview.setOnClickListener(this);
                shareToFirendCircleImageview.setOnClickListener(this);
                shareToMoreImageview.setOnClickListener(this);
                copyLinkImageview.setOnClickListener(this);
                cancelLayout.setOnClickListener(this);

                int screenWidth = (int) CommonUtils.getScreenWidth(this);
                float screenHeight = CommonUtils.getScreenHeight(this);
                morePopup = new PopupWindow(morePopupView, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                morePopup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                morePopup.setOutsideTouchable(true);
                morePopup.setAnimationStyle(R.style.AnimBottom);
                morePopup.update();
                morePopup.setTouchable(true);
                morePopup.setFocusable(true);
            }

            Log.i("circleActivity", "initPop Member >>> " + circle.isMember());
            Log.i("circleActivity", "initPop isManager >>> " + isManager);
            Log.i("circleActivity", "initPop isOwner >>> " + isOwner);
            // The follow row is hidden for managers and owners. Because the sheet view is reused,
            // the row stays hidden for the rest of this activity's life.
            if (isManager || isOwner) {
                morePopupView.findViewById(R.id.collect_circle).setVisibility(View.GONE);
            }

            // The follow label is recomputed from membership on every open, so it matches the
            // state at the moment of tapping.
            if (circle.isMember()) {
                collectText.setText("取消关注");
            } else {
                collectText.setText("关注圈子");
            }
            if (!morePopup.isShowing()) {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                DisplayMetrics metric = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metric);
                int screenWidth = (int) CommonUtils.getScreenWidth(this);

                int morePopupWidth = morePopup.getWidth();

                LogUtils.info("screenWidth : " + screenWidth + "popwidth :" + morePopup);
                // The sheet is shown full-width at the bottom of the window; backButton only
                // supplies the window to attach to.
                morePopup.showAtLocation(backButton, Gravity.BOTTOM, 0, 0);
            }
        }
            break;
        case R.id.back:
            finish();
            break;
        case R.id.circleHomeActivity_regetCircleListBtn:
            // Retry hides itself, shows the spinner and reloads the current circle's topics.
            retryButton.setVisibility(View.GONE);
            showLoadingLayout();
            this.setTitleText(getString(R.string.ptr_refreshing));
            String pid = circle.getGid();
            circleController.loadTopics(pid);
            break;
        case R.id.footView:
            // When circle is null there is no break, so control falls through into the find-circle
            // case below and opens SearchCircleActivity.
            if (circle != null) {
                loadMoreTopics();
                break;
            }
        case R.id.circleHomeActivity_findCircle:
            LogUtils.info("找圈子去了");
            startActivity(new Intent(this, SearchCircleActivity.class));
            dismissCirclePopup();
            break;
        case R.id.circle_info_imageview:
            morePopup.dismiss();
            Intent circleIntent = new Intent(this, CircleAboutActivity.class);
            circleIntent.putExtra("circle", circle);
            // Request code 10032 brings back the friends picked for an invitation, handled in
            // onActivityResult.
            startActivityForResult(circleIntent, 10032);
            break;
        case R.id.collect_circle_imageview:
            morePopup.dismiss();
            // The network check and error toast use the static instance, which is the activity
            // most recently created. The choice between follow and unfollow uses membership at the
            // time of the tap.
            if (NetworkUtils2.isNetworkConnected((Context) instance)) {
                if (circle.isMember()) {
                    // Follow and unfollow use circleSgid, which tracks the currently displayed
                    // circle's gid.
                    circleController.unfollowCircle(circleSgid);
                } else {
                    circleController.followCircle(circleSgid);
                }
            } else {
                ToastUtils.showNetworkError(instance);
            }
            break;
        case R.id.share_to_friends_imageview:
            morePopup.dismiss();
            // The share text fills the circle_share_format resource with the circle name and a
            // link built from circleSgid. The friend picker also receives the name, with null
            // replaced by "", and the icon URL.
            String tempShareMsg = String.format(getString(R.string.circle_share_format), circle.getName(),
                    "http://circle.example/" + circleSgid);

            Intent intent = new Intent(this, FriendManagerActivity.class);
            intent.putExtra("share_message", tempShareMsg);
            intent.putExtra(FriendManagerActivity.EXTRA_ID, R.id.share_url);
            intent.putExtra("title", "好友分享");
            intent.putExtra("share_single_model", true);
            intent.putExtra("isShareCircle", true);
            intent.putExtra("share_content", circle.getName() != null ? circle.getName() : "");
            intent.putExtra("share_pic_url", circle.getIconUrl());
            startActivity(intent);
            break;
        case R.id.share_to_firend_circle_imageview:
            morePopup.dismiss();
            int netType = NetworkUtils.getNetworkType(this);
            // A network type of -1 is treated as no connection here.
            if (netType == -1) {
                ToastUtils.showNetworkError(this);
            } else {
                String tempShareUrl = "http://circle.example/" + circleSgid;
                // 链接分享到朋友圈
                Intent intent1 = new Intent(this, FriendCircleShareLinkActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", circle.getName());
                bundle.putString("url", tempShareUrl);
                intent1.putExtras(bundle);
                startActivity(intent1);
            }
            break;
        case R.id.share_to_more_imageview:
            morePopup.dismiss();
            // Opens the system share chooser with plain text and uses the circle name as the
            // chooser title. The gid is also attached under "sgid".
            Intent intent1 = new Intent(Intent.ACTION_SEND);
            intent1.setType("text/plain");
            intent1.putExtra(Intent.EXTRA_SUBJECT, "分享");
            intent1.putExtra("sgid", circleSgid);
            String moreStr = String.format(getString(R.string.circle_share_format), circle.getName(),
                    "http://circle.example/" + circleSgid);
            intent1.putExtra(Intent.EXTRA_TEXT, moreStr);
            startActivity(Intent.createChooser(intent1, circle.getName()));
            break;

        case R.id.copy_link_imageview:
            morePopup.dismiss();
            ((ClipboardManager) CircleActivity.this.getSystemService("clipboard")).setText("http://circle.example/"
                    + circleSgid);

            ToastUtils.show(CircleActivity.this, "复制成功");
            break;

        case R.id.cancel_layout:
            morePopup.dismiss();
            break;

        }
    }

    /**
     * Gate for loadMoreTopics. Only enableLoadMore sets it back to true once a call has cleared
     * it.
     */
    boolean canLoadMore = true;

    /**
     * 屏幕的旋转监听器,重新创建弹出窗口
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // All popups are dismissed and rebuilt so their sizes match the new screen dimensions.
        // initPopupWindows replaces all three instances even when none was showing.
        super.onConfigurationChanged(newConfig);
        this.dismissCirclePopup();
        this.dismissCategoryPopup();
        this.dismissMenuPopup();
        this.initPopupWindows();
        // 处理横屏
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

        }

    }

    /**
     * Activity的系统生命周期方法.
     */
    @Override
    protected void onCreate(Bundle cmdIntent) {
        // The launching intent must carry extras with a CircleInfo under "circle"; the log calls
        // below dereference it at once.
        super.onCreate(cmdIntent);
        loadingDialog = new LoadingDialog(this, true);
        loadingDialog.setCancelable(false);
        // Registered in AppManager.activities here and removed in onDestroy.
        AppManager.activities.add(this);
        setContentView(R.layout.activity_circle);

        // Makes getInstance and the follow/unfollow case refer to this newest activity.
        instance = CircleActivity.this;

        Bundle metaData = getIntent().getExtras();

        circle = (CircleInfo) metaData.get("circle");

        Log.i("CircleActivity", "IconUrl >>> " + circle.getIconUrl());
        Log.i("CircleActivity", "LogoUrl >>> " + circle.getLogoUrl());

        // circleSgid starts from the circle passed in. Picking another circle in the circle popup
        // replaces both circle and circleSgid, so follow, unfollow and every share or copy link
        // target the circle currently displayed.
        circleSgid = circle.getGid();

        Log.i("CircleActivity", "onCreate");

        // If the block throws IOException, every field assigned after the throwing call stays
        // null. initTitleBar still runs afterwards.
        try {
            View view = getLayoutInflater().inflate(R.layout.load_data_footer, null);
            topicListView = (PullToRefreshListView) findViewById(R.id.circleHomeActivity_listView);
            ((ListView) topicListView.l()).addFooterView(view);
            topicListView.a((com.handmark.pulltorefresh.library.j) this);
            topicAdapter = new CircleDynamicAdapter(CircleActivity.this, CircleListType.Favorite);
            // The topic adapter is created with CircleListType.Favorite and given its own listener
            // object.
            topicAdapter.setTopicListener(new TopicAdapterListener(this));
            // 将新话题按钮的布局加入到listview的顶部
            View headView = getLayoutInflater().inflate(R.layout.activity_circle_list_item_newcircle, null);
            ((ListView) topicListView.l()).addHeaderView(headView);
            View subjectButton = headView.findViewById(R.id.newsubject_btn);
            subjectButton.setOnClickListener(this);
            topicListView.a(topicAdapter);
            circleAdapter = new CircleListAdapter(CircleActivity.this);
            categoryAdapter = new CategoryAdapter(this);
            menuAdapter = new CircleRightAdapter();
            loadingLayout = (LinearLayout) findViewById(R.id.circleHomeActivity_loadingLayout);

            retryButton = (Button) findViewById(R.id.circleHomeActivity_regetCircleListBtn);
            retryButton.setOnClickListener(this);
            errorText = (TextView) findViewById(R.id.circleHomeActivity_errorText);

            footView = (LinearLayout) view.findViewById(R.id.footView);

            footView.setOnClickListener(this);
            footProgressBar = (ProgressBar) view.findViewById(R.id.progress_more);
            footProgressText = (TextView) view.findViewById(R.id.progress_text);
            topicListView.a(new TopicListListener(this));
            confirmDataView = (TextView) findViewById(R.id.confirm_data);
            notCircleDataLayout = (LinearLayout) findViewById(R.id.not_circle_data);
            // The footer starts hidden.
            footView.setVisibility(View.GONE);

            zeroCircleLayout = (RelativeLayout) findViewById(R.id.circleHomeActivity_zeroCircleLayout);
            searchCircleButton = (Button) zeroCircleLayout.findViewById(R.id.searchCircleBtn);
            searchCircleButton.setOnClickListener(this);
            arrowImage = (ImageView) findViewById(R.id.ic_circle_pull);
            Log.i("CircleActivity", "--------------------");

            // Two loaders on different handlers. circleController posts to refreshHandler and is
            // also stored in a static field, so the static request helpers reach the most recently
            // resumed activity's loader. circleRequest posts to errorHandler and is used only by
            // sendCircleRequest.
            topicLoader = new CircleDataLoader(refreshHandler);
            circleController = topicLoader;
            circleRequest = new CircleDataLoader(errorHandler);

            // The first load uses the signed-in account's user id and the gid of the circle passed
            // in.
            circleController.loadCircleData(DiskApplication.getInstance().getAccount().getUserId(), circle.getGid());
        } catch (IOException e) {
            e.printStackTrace();
        }
        initTitleBar();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("CircleActivity", "onDestroy");
        // Pairs with the add in onCreate; the static instance field is not cleared here.
        AppManager.activities.remove(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.debug("onKeyDown");
        // The search key press is consumed. The menu key calls returnHome and is still passed on
        // to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            returnHome();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * 每次恢复时都重新初始化一次标题
     */
    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("circleActivity >>> " + this);
        // Points the shared circleController back at this activity's loader, so the static helpers
        // target it again after another CircleActivity has taken over. The title is
        // re-initialised, which may fire CircleInfoTask again if the name is still empty.
        circleController = topicLoader;
        initTitleBar();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The analytics session opened here with the key from resources is closed in onStop, so
        // sessions follow the visible lifetime.
        com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.onEndSession(this);
    }
}
