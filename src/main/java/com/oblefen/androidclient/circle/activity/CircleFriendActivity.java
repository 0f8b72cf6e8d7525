/*
 * Shows the friends of the current circle in a list with a paged "load more" footer, a keyword
 * search pane behind a ViewSwitcher, and a header strip of selected friends. onCreate checks the
 * network, registers the activity with AppManager, wires the views and listener objects, and seeds
 * the selection from the "circle_friend_list" extra. onResume rebuilds the title bar and asks
 * circleApi for friends, passing handler, whenever the circle held by CircleActivity differs from
 * currentCircle. loadFriendsInBackground hands response data to a LoadFriendsTask, and
 * showGroupFriends merges a CircleGroup page into displayedFriends for friendAdapter. Static
 * helpers take the activity as an argument and act on its fields.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.flurry.android.FlurryAgent;
import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.circle.adapter.CircleFriendAdapter;
import com.oblefen.androidclient.circle.adapter.SelectedFriendAdapter;
import com.oblefen.androidclient.circle.controller.CircleApi;
import com.oblefen.androidclient.circle.model.CircleFriend;
import com.oblefen.androidclient.circle.model.CircleFriendRepository;
import com.oblefen.androidclient.circle.model.CircleModel.CircleInfo;
import com.oblefen.androidclient.circle.model.FriendGroupItem;
import com.oblefen.androidclient.circle.task.CircleGroup;
import com.oblefen.androidclient.message.controller.MessageManager;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.CheckFriendView;
import com.oblefen.view.treeview.TreeNode;
import com.oblefen.view.treeview.TreeViewList;
import com.melverel.configration.friend.view.RightCharacterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CircleFriendActivity extends BaseActivity implements View.OnClickListener
{
    private RightCharacterListView characterListView;
    private TextView errorText;
    /**
     * Static, so it is shared by every instance; onCreate replaces it with a group built from
     * circleApi's root group, and showGroupFriends compares offset against its count.
     */
    public static CircleGroup currentGroup;

    public static int pageSize = 10;
    private Button backButton;
    private RelativeLayout rightTitleLayout;
    private RelativeLayout leftTitleLayout;
    CheckFriendView checkFriendView;
    TextView titleTextView;
    RelativeLayout titleViewLayout;
    RelativeLayout titleBarLayout;
    private EditText groupNameEdit;
    private RelativeLayout groupNameLayout;
    ListView friendListView;
    LinearLayout headerLayout;
    private View footerView;
    private Button beginTalkButton;
    List items;
    private TextView moreText;
    private Button reloadButton;
    private List tempFriends = new ArrayList(); 
    private ProgressBar loadingBar;
    /**
     * Rows shown in the main list: cleared on a fresh load, extended in append mode, and never
     * holding two equal CircleFriend objects.
     */
    private List displayedFriends = new ArrayList();
    CircleInfo currentCircle = null;
    PopupWindow popupWindow;
    TextView letterOverlay;
    String titleText = null;
    
    /* 各种标志位*/
    private boolean titleAdded = true;
    /**
     * Set by setAppendMode; showGroupFriends reads it once and resets it, so only the page that
     * arrives next is appended.
     */
    boolean appendMode;
    private boolean isMyCircleFriend;
    private boolean isSearch;
    private boolean loaded;
    boolean manageMode;
    boolean isWriteMessage;

    /**
     * Each entry is a HashMap with an Integer under "uid" and an avatar string under "ItemImage";
     * addFriendItem and removeSelectedFriend keep it in step with checkFriendView.
     */
    ArrayList selectedFriendMaps = new ArrayList();
    int circleId;
    private List friendList;

    List tempResults = new ArrayList();
    private LinearLayout loadMoreLayout = null;
    ProgressBar loadMoreProgress = null;
    private LinearLayout loadingLayout = null;
    /**
     * Running total of friends received across pages, added to by showGroupFriends and compared
     * with currentGroup.count to decide whether the footer stays.
     */
    public int offset ;

    /**
     * Created in onCreate after the network check, then replaced by the "circle_friend_list" extra
     * when one is present.
     */
    ArrayList selectedFriends;
    
    Button commonsButton;
    
    TreeViewList friendTreeView;
    TreeNode treeNode;
    private List pendingList;

    ProgressDialog progressDialog;
    private SelectedFriendAdapter selectedAdapter;

    
    int gotoType;
    int selectedIndex = -1;
    

    
    // 12 hours
    private long cacheExpireMillis = 43200000L;
    CircleFriendAdapter friendAdapter;
    ViewSwitcher searchSwitcher;
    CircleFriendAdapter searchAdapter;
    String searchKeyword = "";
    EditText searchEdit;
    TextView notDataView;
    private ListView searchListView;
    CircleApi circleApi;
    
    /**
     * Passed to every circleApi load call in this class, so results for this screen are delivered
     * to it.
     */
    Handler handler = new FriendHandler(this);
    private View.OnClickListener beginTalkListener = new BeginTalkListener(this);
    private AdapterView.OnItemClickListener friendItemClickListener = new FriendItemClickListener(this);
    private AdapterView.OnItemLongClickListener friendItemLongClickListener = new FriendItemLongClickListener(this);
    AdapterView.OnItemClickListener searchItemClickListener = new SearchItemClickListener(this);
	private View.OnClickListener noMoreClickListener = new NoMoreClickListener(this);
	private View.OnClickListener backClickListener = new BackClickListener(this);
	private View.OnClickListener loadMoreClickListener = new LoadMoreClickListener(this);
	private View.OnClickListener reloadClickListener = new ReloadClickListener(this);
	private View.OnTouchListener titleTouchListener = new TitleTouchListener(this);
	private View.OnClickListener titleClickListener = new TitleClickListener(this);

    /**
     * Makes the next showGroupFriends keep the rows already shown instead of clearing them.
     */
    static void setAppendMode(CircleFriendActivity activity) {
        activity.appendMode = true;
    }

    // Builds the popup that shows the circle's friend groups
    static void initGroupPopup(CircleFriendActivity activity) {
        LinearLayout layout = (LinearLayout) activity.getLayoutInflater()
                .inflate(R.layout.circle_friend_group_layout, null);
        activity.friendTreeView = (TreeViewList) layout.findViewById(R.id.circle_friend_group_listview);
        // LoadGroupsTask is started on the activity while the popup around friendTreeView is still
        // being built.
        new LoadGroupsTask(activity).execute(new Void[0]);
        int width = (int) CommonUtils.getScreenWidth(activity);
        int height = (int) CommonUtils.getScreenHeight(activity);
        // Size comes from the screen: a 480x800 screen gives a popup 380 wide and 375 high (800 /
        // 2 - 25).
        activity.popupWindow = new PopupWindow(layout, width - 100, height / 2 - 25);
        activity.popupWindow.setBackgroundDrawable(activity.getResources()
                .getDrawable(R.drawable.bg_of_circle_selete));
        // With a background drawable set, an outside-touchable PopupWindow is dismissed by taps
        // outside it; focusable lets it take key events such as back.
        activity.popupWindow.setOutsideTouchable(true);
        activity.popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        activity.popupWindow.update();
        activity.popupWindow.setTouchable(true);
        activity.popupWindow.setFocusable(true);
    }

    static void clearPopup(CircleFriendActivity activity) {
        // Drops the reference, so dismissPopup does nothing until initGroupPopup builds a new
        // popup.
        activity.popupWindow = null;
    }
    
    /**
     * Adds the same map object to selectedFriendMaps and to checkFriendView, keeping the header
     * strip and the map list in the same order.
     */
    final void addFriendItem(int uid, String itemImage)
    {
        HashMap map = new HashMap();
        map.put("uid", Integer.valueOf(uid));
        map.put("ItemImage", itemImage);
        this.selectedFriendMaps.add(map);
        this.checkFriendView.addItem(map);
    }

    /**
     * Removes only the first entry whose uid matches, from both the map list and checkFriendView;
     * an unknown uid changes nothing. The cast relies on "uid" holding an Integer, as
     * addFriendItem stores it.
     */
    static void removeSelectedFriend(CircleFriendActivity activity, int uid) {
        for (int index = 0; index < activity.selectedFriendMaps.size(); index++) {
            if (uid == ((Integer) ((HashMap) activity.selectedFriendMaps.get(index)).get("uid")).intValue()) {
                activity.selectedFriendMaps.remove(index);
                activity.checkFriendView.removeItem(uid);
                break;
            }
        }
    }

    /**
     * An empty keyword sends no request. Otherwise currentCircle must already be set by onResume,
     * and its gid must parse as an int, or parseInt throws NumberFormatException.
     */
    static void searchFriends(CircleFriendActivity activity, String keyword) {
        if (keyword.length() > 0) {
            activity.circleApi.loadFriends(activity.handler, Integer.parseInt(activity.currentCircle.getGid()), keyword, -1, 0);
        }
    }

    static void hideLoadMoreProgress(CircleFriendActivity activity) {
        activity.loadMoreProgress.setVisibility(View.GONE);
    }

    static void dismissProgressDialog(CircleFriendActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Unchecks every CircleFriend in selectedFriends but keeps them in the list; only the maps
     * behind the header strip are dropped.
     */
    final void clearSelection() {
        for (int ix = 0; ix < this.selectedFriends.size(); ix++) {
            ((CircleFriend)this.selectedFriends.get(ix)).setChecked(false);
        }
        this.selectedFriendMaps.clear();
        // The map list was just cleared, so isEmpty holds here and the header is hidden.
        if (this.selectedFriendMaps.isEmpty())
            this.headerLayout.setVisibility(View.GONE);
        else
            this.headerLayout.setVisibility(View.VISIBLE);
    }

    final void hideSearch() {
        // Child 1 is the search pane; going back to child 0 also clears the keyword so the pane
        // opens empty next time.
        if (this.searchSwitcher.getDisplayedChild() == 1) {
            this.searchSwitcher.showPrevious();
            this.searchEdit.setText("");
        }
    }

    final void dismissPopup() {
        // popupWindow exists only after initGroupPopup and is nulled by clearPopup, hence the null
        // check.
        if ((this.popupWindow != null) && (this.popupWindow.isShowing()))
            this.popupWindow.dismiss();
    }

    // Reloads the friends of the current circle without a search keyword
    static void loadAllFriends(CircleFriendActivity activity) {
        // Same request as searchFriends but with an empty keyword; currentCircle must be non-null
        // and its gid numeric.
        activity.circleApi.loadFriends(activity.handler, Integer.parseInt(activity.currentCircle.getGid()), "", -1, 0);
    }

    static void showLoadMoreProgress(CircleFriendActivity activity) {
        activity.loadMoreProgress.setVisibility(View.VISIBLE);
    }

    public final void hideLoading()
    {
        loadingLayout.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
    }
    
    /**
     * Called with one page of friends. It marks the screen loaded, closes the group popup,
     * advances offset, merges the page and picks the footer listener.
     */
    public final void showGroupFriends(CircleGroup group)
    {
        this.loaded = true;
        dismissPopup();
        // For example, with count 25 two pages of 10 bring offset to 20 and keep the footer; a
        // third page of 5 brings it to 25 and hides it.
        this.offset += group.friends.size();
        Log.d("Data", "curGroup.count : " + currentGroup.count);
        Log.d("Data", "offset : " + this.offset);

        // In append mode earlier pages stay and the flag is reset; otherwise the page replaces
        // what was shown.
        if (this.appendMode)
            this.appendMode = false;
        else {
            this.displayedFriends.clear();
        }


        Iterator iter = group.friends.iterator();
        while (iter.hasNext())
        {
            CircleFriend friend = (CircleFriend)iter.next();
            // contains uses CircleFriend.equals, so a friend already present is skipped, for
            // example when pages overlap.
            if (!this.displayedFriends.contains(friend)) {
                this.displayedFriends.add(friend);
            }
        }
        // When all friends counted by currentGroup have arrived, the footer gets the "no more"
        // listener and is hidden; otherwise it shows the more text and loads the next page when
        // clicked.
        if (this.offset >= currentGroup.count) {
            this.loadMoreLayout.setOnClickListener(this.noMoreClickListener);
            this.loadMoreLayout.setVisibility(View.GONE);
        } else {
            this.moreText.setText("更多");
            this.loadMoreLayout.setOnClickListener(this.loadMoreClickListener);
            this.loadMoreLayout.setVisibility(View.VISIBLE);
        }

        // The selection goes with the data so the adapter can show check state for rows already
        // selected.
        friendAdapter.setData(this.displayedFriends, this.selectedFriends);
    }

    /**
     * The response object is passed unchanged to a LoadFriendsTask, which is started with no
     * arguments.
     */
    final void loadFriendsInBackground(Object responeData)
    {
        LoadFriendsTask loadFriendsTask = new LoadFriendsTask(this, responeData);
        loadFriendsTask.execute(new Integer[0]);
    }

    /**
     * Flattens the group tree into items by recursion. A group with subgroups adds one item per
     * subgroup (parent id, subgroup id, subgroup count), then recurses into them. A group without
     * subgroups adds one item with subgroup id -1. Top A with leaves B and C gives (A,B,2),
     * (A,C,2), (B,-1), (C,-1). items is not cleared here, so repeated calls append.
     */
    public final void buildGroupItems(List groups)
    {
        for (int i = 0; i < groups.size(); i++) {
            CircleGroup topGroup = (CircleGroup)groups.get(i);
            
            if (topGroup.getSubGroups().size() > 0) {
                List subGroups = topGroup.getSubGroups();
                for (int k = 0; k < subGroups.size(); k++) {
                	FriendGroupItem groupItem = new FriendGroupItem();
                    groupItem.setGroupId(topGroup.getId());
                    groupItem.setSubGroupId(((CircleGroup)subGroups.get(k)).getId());
                    groupItem.setSubGroupCount(subGroups.size());

                    this.items.add(groupItem);
                }
                buildGroupItems(subGroups);
            }
            else {
            	FriendGroupItem item = new FriendGroupItem();
                item.setGroupId(topGroup.getId());
                item.setSubGroupId(-1);
                this.items.add(item);
            }
        }
    }

    public final void showLoading()
    {
        Log.d("Sys", "进度条开始...");
        this.loadingLayout.setVisibility(View.VISIBLE);
        // loadingBar is found in the title view inflated by onResume, so it is null until the
        // first onResume.
        this.loadingBar.setVisibility(View.VISIBLE);
    }

    public final void showReloadButton() {
        this.reloadButton.setVisibility(View.VISIBLE);
    }

    public final void hideReloadButton() {
        // INVISIBLE, not GONE, so the button keeps its layout space.
        this.reloadButton.setVisibility(View.INVISIBLE);
    }

    
    /**
     * Only request code 234234 with RESULT_OK and non-null data is handled. Other results are
     * ignored, and super is not called.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Pass the picked result on to the caller
        if ((resultCode == RESULT_OK) && (data != null) &&
                (requestCode == 234234)) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Only the search edit registers this activity as its click listener. The first tap switches
     * to the search pane and shows the back button; taps while the pane is open do nothing.
     */
    public void onClick(View view)
    {
        switch (view.getId()){
	        case R.id.circle_friend_search_searchEdit:
	            if (this.searchSwitcher.getDisplayedChild() == 0) {
	                this.searchSwitcher.showNext();
	    
	                this.backButton
	                        .setVisibility(View.VISIBLE);
	            }
	            break;
        }
    }

    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        
        // Finishing here comes before setContentView and before any field is set up, so
        // selectedFriends stays null and onDestroy skips its cleanup.
        if (!NetworkUtils2.isNetworkAvailable((Context) this))
        {
            ToastUtils.show(this, getString(R.string.network_exception_message));
            finish();
            return;
        }
        // The activity is added to AppManager.activities once, before setContentView.
        // onDestroy removes that entry.
        AppManager.activities.add(this);
        setContentView(R.layout.circle_friend_layout);
        
        // All views and listeners are set up whether or not CircleActivity has a current
        // circle; circleId is read only when one exists.
        CircleInfo startCircle = CircleActivity.getInstance().getCircle();
        // Without a circle, circleId keeps its default 0, and the repository is then asked for
        // circle 0.
        if (startCircle != null) {
        	circleId = Integer.parseInt(startCircle.getGid());
        }
        {
            // Missing extras fall back to -1 or false, which makes gotoType match none of the 1, 2
            // or 11 branches below.
            this.gotoType = getIntent().getIntExtra("isGoto", -1);
            Log.d("Data", "isGoto : " + gotoType);
            this.isWriteMessage = getIntent().getBooleanExtra("isWriteMessage", false);
            this.isMyCircleFriend = getIntent().getBooleanExtra("isMyCircleFriend", false);
            this.isSearch = getIntent().getBooleanExtra("isSearch", false);

            this.friendList = new ArrayList();
            this.items = new ArrayList();
            this.pendingList = new ArrayList();
            this.selectedFriends = new ArrayList();

            this.circleApi = MessageManager.getCircleApi();
            currentGroup = new CircleGroup(this.circleApi.getRootGroup());

            this.titleBarLayout = ((RelativeLayout)findViewById(R.id.bossTitleBar_titleView));
            this.leftTitleLayout = (RelativeLayout)findViewById(R.id.bossTitleBar_leftView);
            this.rightTitleLayout = (RelativeLayout)findViewById(R.id.bossTitleBar_rightView);

            // The footer is inflated on its own; loadMoreProgress, loadMoreLayout and moreText are
            // looked up inside it, not in the content view.
            this.footerView = getLayoutInflater().inflate(R.layout.load_data_footer, null);

            this.loadingLayout = ((LinearLayout)findViewById(R.id.circle_friend_loadingLayout));
            this.loadMoreProgress = ((ProgressBar)this.footerView.findViewById(R.id.progress_more));

            this.reloadButton = ((Button)findViewById(R.id.circle_friend_reload_group_friend));
            this.loadMoreLayout = ((LinearLayout)this.footerView.findViewById(R.id.footView));
            this.moreText = ((TextView)this.loadMoreLayout.findViewById(R.id.progress_text));

            this.friendListView = ((ListView)findViewById(R.id.circle_friend_listView));
            // The footer is added before setAdapter, as ListView requires on older platform
            // versions.
            this.friendListView.addFooterView(this.footerView);

            this.headerLayout = ((LinearLayout)findViewById(R.id.listheader));
            this.checkFriendView = ((CheckFriendView)findViewById(R.id.checkFriend));
            this.beginTalkButton = ((Button)findViewById(R.id.begintalk));
            this.groupNameLayout = ((RelativeLayout)findViewById(R.id.circle_friend_groupName_Layout));
            this.groupNameEdit = ((EditText)findViewById(R.id.circle_friend_groupNameEdit));
            this.characterListView = ((RightCharacterListView)findViewById(R.id.rightCharacterListView));
            this.letterOverlay = ((TextView)findViewById(R.id.first_letter_overlay));
            this.errorText = ((TextView)findViewById(R.id.circleFriendActivity_errorText));
            this.searchEdit = ((EditText)findViewById(R.id.circle_friend_search_searchEdit));
            this.searchEdit.setOnClickListener(this);
            this.searchSwitcher = ((ViewSwitcher)findViewById(R.id.circle_friend_search_switch));
            this.searchListView = ((ListView)findViewById(R.id.circle_friend_search_listView));
            this.notDataView = ((TextView)findViewById(R.id.not_data));


            getWindow().setSoftInputMode(32);

            this.friendAdapter = new CircleFriendAdapter(this);
            // Both adapters start non-checkable; onResume may switch the friend list to checkable
            // for the write-message modes.
            this.friendAdapter.setCheckable(false);
            this.friendListView.setAdapter(this.friendAdapter);

            this.searchAdapter = new CircleFriendAdapter(this);
            this.searchAdapter.setCheckable(false);
            this.searchListView.setAdapter(this.searchAdapter);

            // The repository is initialised before reading, and friendList is replaced with the
            // friends it holds for circleId.
            CircleFriendRepository.init();
            this.friendList = CircleFriendRepository.getFriends(this.circleId);

            // gotoType 11 or 2 hides the whole row around the begin-talk button; gotoType 1 shows
            // the group name field.
            if ((this.gotoType == 11) || (this.gotoType == 2)) {
                ((View)this.beginTalkButton.getParent()).setVisibility(View.GONE);
            }
            if (this.gotoType == 1) {
                this.groupNameLayout.setVisibility(View.VISIBLE);
            }
            this.selectedAdapter = new SelectedFriendAdapter(this, this.selectedFriendMaps);

            this.friendListView.setOnItemClickListener(this.friendItemClickListener);
            this.friendListView.setOnItemLongClickListener(this.friendItemLongClickListener);
            
            this.reloadButton.setOnClickListener(this.reloadClickListener);
            
            this.beginTalkButton.setOnClickListener(this.beginTalkListener);
            this.characterListView.setOnCharacterSelectedListener(new CharacterSelectListener(this));
            this.searchListView.setOnTouchListener(new SearchTouchListener(this));
            this.searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
            // The search results share the main list's item click listener.
            this.searchListView.setOnItemClickListener(this.friendItemClickListener);
        }

        // A non-null extra replaces the empty selection list. Each friend's uid is cast to int and
        // added with its avatar to the header strip, which is shown once at least one is added.
        if (getIntent().getSerializableExtra("circle_friend_list") != null)
        {
            this.selectedFriends = ((ArrayList)getIntent().getSerializableExtra("circle_friend_list"));
            if (this.selectedFriends.size() > 0) {
                Iterator it = this.selectedFriends.iterator();
                String itemImage;
                while (it.hasNext())
                {
                    CircleFriend friend = (CircleFriend)it.next();
                     itemImage = friend.getAvatar();
                    addFriendItem((int)friend.getUid(), itemImage);
                    this.headerLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // The footer stays hidden until showGroupFriends decides whether more pages remain.
        this.loadMoreLayout.setVisibility(View.GONE);
    }

    protected void onDestroy() {
        Log.d("Sys", "CircleFriend is destory!!");
        super.onDestroy();
        // Cleanup is keyed on selectedFriends, which is null only when onCreate returned early
        // without a network. Then the activity was never added to activityList.
        if (this.selectedFriends != null) {
            // Clears check state and the map list before the activity is removed from AppManager.
            clearSelection();
            AppManager.activities.remove(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Handled on key down only. Back first closes an open search pane and consumes the key;
        // otherwise it sets result code 0 and finishes, then still falls through to super.
        if ((event.getAction() == 0) && (keyCode == KeyEvent.KEYCODE_BACK))
        {
            if(this.searchSwitcher.getDisplayedChild() == 1)
            {
                this.searchSwitcher.showPrevious();
                this.searchEdit.setText("");
                return true;
            } else
            {
                setResult(0);
                finish();
            }
        }
        else if ((event.getAction() == 0) && (keyCode == KeyEvent.KEYCODE_SEARCH)) {
            // The search key is swallowed
            return true;
        }
        // Other keys, and back after finishing, go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Leaving the screen closes the search pane and clears its keyword.
        hideSearch();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // A new back button and title view are inflated and added on every resume. The views
        // added on the previous resume are removed first, so they do not pile up.
        if (this.backButton != null) {
            this.leftTitleLayout.removeView(this.backButton);
        }
        if (this.titleViewLayout != null) {
            this.titleBarLayout.removeView(this.titleViewLayout);
        }
        if (this.commonsButton != null) {
            this.rightTitleLayout.removeView((View) this.commonsButton.getParent());
        }
        // The back button sits in the left title area with a 10 pixel left margin.
        this.backButton = ((Button)LayoutInflater.from(this).inflate(R.layout.button_back, null));
        this.backButton.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.
                LayoutParams(-2, -2);
        localLayoutParams.setMargins(10, 0, 0, 0);
        this.backButton.setOnClickListener(this.backClickListener);
        this.leftTitleLayout.addView(this.backButton, localLayoutParams);
        if (!this.titleAdded) {
            this.titleBarLayout.removeAllViews();
        }

        // titleText, when set, is restored onto the new title view.
        this.titleViewLayout = ((RelativeLayout)getLayoutInflater().inflate(R.layout.layout_of_circlehome_title, null));
        this.titleViewLayout.setBackgroundResource(R.drawable.selector_of_circlehome_selete);
        this.titleViewLayout.setOnClickListener(this.titleClickListener);
        this.titleTextView = ((TextView)this.titleViewLayout.findViewById(R.id.circleHomeActivity_titletx));
        if (this.titleText != null) {
            this.titleTextView.setText(this.titleText);
        }

        this.titleTextView.setOnTouchListener(this.titleTouchListener);
        this.titleBarLayout.addView(this.titleViewLayout);
        
        View rightTitleView = LayoutInflater.from(this).inflate(R.layout.right_titlebar2_view, null);
        // showLoading and hideLoading act on this bar, replaced on every resume along with the
        // commons button.
        this.loadingBar = ((ProgressBar)rightTitleView.findViewById(R.id.loadingBar));
        this.commonsButton = ((Button)rightTitleView.findViewById(R.id.titlebar_commons_btn));

        // isWriteMessage with gotoType 11 or 2 turns on checkable rows and manage mode with a
        // finish button; 11 uses AddFriendFinishListener and 2 AddFriendConfirmListener. Write
        // mode with any other gotoType shows a "more" button instead. Without isWriteMessage rows
        // are not checkable.
        if ((this.isWriteMessage) && (this.gotoType == 11)) 
        {
        	CircleFriendAdapter adapter66 = this.friendAdapter;
            CircleFriendAdapter.setCheckable(this.isWriteMessage);
            this.manageMode = true;
            this.commonsButton.setText(R.string.manage_gsm_add_friend_finish);
            this.commonsButton.setOnClickListener(new AddFriendFinishListener(this));
        } else if ((this.isWriteMessage) && (this.gotoType == 2)) 
        {
        	CircleFriendAdapter adapter77 = this.friendAdapter;
            CircleFriendAdapter.setCheckable(this.isWriteMessage);
            this.manageMode = true;
            this.commonsButton.setText(R.string.manage_gsm_add_friend_finish);
            this.commonsButton.setOnClickListener(new AddFriendConfirmListener(this));
        } else if ((this.isWriteMessage) && (this.gotoType != 11)) 
        {
            this.commonsButton.setText(R.string.friend_manager_title_more);
            this.commonsButton.setOnClickListener(new ManageMoreListener(this));
        } else 
        {
        	CircleFriendAdapter adapter8 = this.friendAdapter;
            CircleFriendAdapter.setCheckable(false);
        }
        this.rightTitleLayout.addView(rightTitleView);
        // For the user's own circle the whole right title area is hidden, including the loading
        // bar.
        if (this.isMyCircleFriend) {
            this.rightTitleLayout.setVisibility(View.GONE);
        }


        // CircleActivity must still be registered in AppManager, or getCircle is called on
        // null.
        CircleActivity circaleActivity = ((CircleActivity)AppManager.findActivityContaining(".CircleActivity"));
        CircleInfo circleInfo = circaleActivity.getCircle();

        // A load is requested only the first time a circle is seen or when its gid differs from
        // the one shown, so resuming on the same circle keeps the list as it was.
        if (circleInfo != null) {
            if (this.currentCircle == null) {
                this.currentCircle = circleInfo;
                int Gid = Integer.parseInt(circleInfo.getGid());
                Log.d("Data", "currentCircle.Gid : " + Gid);
                Log.d("Data", "loadCurrentCircleFriends():加载当前圈子圈友信息...");
                this.errorText.setVisibility(View.GONE);
                this.circleApi.loadCircleFriends(this.handler, Gid, 10000);
            } else if (this.currentCircle.getGid() != circleInfo.getGid()) {
                this.currentCircle = circleInfo;
                int Gid = Integer.parseInt(circleInfo.getGid());
                Log.d("Data", "currentCircle.Gid : " + Gid);
                Log.d("Data", "loadCurrentCircleFriends():加载当前圈子圈友信息...");
                this.errorText.setVisibility(View.GONE);
                this.circleApi.loadCircleFriends(this.handler, Gid, 10000);
            }
        }
        else {
            // With no circle, the list is emptied and the title is blanked and made not clickable.
            this.friendAdapter.setData(new ArrayList(), new ArrayList());
            this.titleTextView.setText("");
            this.titleViewLayout.setClickable(false);
        }
    }

    
    @Override
    protected void onStart()
    {
      super.onStart();
      // Flurry sessions are opened in onStart and closed in onStop, so each start is paired with
      // one end.
      FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
    }

    @Override
    protected void onStop()
    {
      super.onStop();
      FlurryAgent.onEndSession(this);
    }
}
