/*
 * Shows the user's friends as an expandable list of groups, plus a chat-group list that a
 * RadioGroup can switch to. loadFriends posts the cached FriendGroupList to handler with what 1,
 * or starts a FriendListFetcher built on the same handler, so cached and fetched data reach the
 * same place. onFriendGroupListLoaded fills groupList, saves it to the app's friend cache and
 * feeds both adapters. The loading indicator belongs to the parent MessageCenterActivity when
 * there is one, otherwise to a local LoadingDialog, and dismissLoading picks the same one.
 * Broadcasts for group and remark updates are routed to handler until onDestroy.
 */
package com.oblefen.androidclient.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.listener.PagedList;
import com.oblefen.androidclient.message.activity.GroupDetailActivity;
import com.oblefen.androidclient.message.activity.MessageCenterActivity;
import com.oblefen.androidclient.message.data.FriendDataLoader;
import com.oblefen.androidclient.message.model.FriendItem;
import com.main.common.receiver.ActionReceiver;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.user.adapter.FriendGroupAdapter;
import com.oblefen.androidclient.user.adapter.FriendListAdapter3;
import com.oblefen.androidclient.view.LoadingDialog;
import com.melverel.configration.friend.model.FriendGroup;
import com.melverel.configration.friend.model.FriendGroupList;
import com.melverel.configration.friend.request.FriendListFetcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友
 * 
 * 
 */
public class MyFriendActivity extends BaseFriendActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PagedList

{

	public final int REQUEST_FRIEND = 50002;

	protected List friendGroups = new ArrayList();

	protected DynamicFragment headerView;
	protected Handler handler = new DynamicHandler(this);
	protected View.OnClickListener clickListener = new DynamicRefreshListener(this);
	private FriendDataLoader messageDataManager;
	MessageCenterActivity messageCenter;

	private LoadingDialog loadingDialog;
	FriendGroupAdapter groupAdapter;
	private RadioGroup groupRadio;

	/**
	 * Redisplays groupList as it stands, without reloading it, when the cached list has any group;
	 * otherwise the empty view is shown.
	 */
	void onFriendGroupsUpdated()
	{
		dismissLoading();
		friendListView.r();
		if (DiskApplication.getInstance().getFriendCache().getFriendGroupList().getCount() > 0)
		{
			friendAdapter.setData(groupList);
		} else
		{
			friendListView.a(emptyView);
		}
	}

	/**
	 * The new group goes to the top of the list. If it has friends it is shown expanded at index
	 * 0. If it has none, the list is still shown when older groups remain; with no other group the
	 * empty view appears.
	 */
	void onFriendGroupAdded(Message msg)
	{
		dismissLoading();
		friendListView.r();
		FriendGroup group = (FriendGroup) msg.obj;
		groupList.add(0, group);
		if (group.hasFriends())
		{
			friendAdapter.setData(groupList);
			((ExpandableListView) friendListView.l()).expandGroup(0);
		} else if (groupList.size() > 1)
		{
			friendAdapter.setData(groupList);
		} else
		{
			friendListView.a(emptyView);
		}
	}

	/**
	 * true shows the chat-group list and its layout and hides the friend list; false does the
	 * opposite. onCreate starts with false.
	 */
	void setLoadingVisible(boolean b)
	{
		if (b)
		{
			chatGroupListView.setVisibility(View.VISIBLE);
			chatGroupLayout.setVisibility(View.VISIBLE);
			friendListView.setVisibility(View.GONE);
		} else
		{
			chatGroupListView.setVisibility(View.GONE);
			chatGroupLayout.setVisibility(View.GONE);
			friendListView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected final void onFriendGroupListLoaded(FriendGroupList friendGroupList)
	{
		dismissLoading();
		friendListView.r();
		// The list is cleared and refilled in place, so the adapter keeps the same list object.
		groupList.clear();
		groupList.addAll(friendGroupList.getGroups());
		DiskApplication.getInstance().getFriendCache().setFriendGroupList(friendGroupList);
		DiskApplication.getInstance().getFriendCache().save();

		if (friendGroupList.getGroups().size() > 0)
		{
			friendAdapter.setData(groupList);
		} else
		{
			friendListView.a(emptyView);
		}
		// Chat groups are passed to groupAdapter even when there are no friend groups.
		groupAdapter.setData(friendGroupList.getChatGroups());

	}

	@Override
	protected final void initLoaders()
	{
		messageDataManager = new FriendDataLoader();
		// The fetcher reports through the same handler that loadFriends posts cached data to.
		friendListFetcher = new FriendListFetcher(handler);
	}

	@Override
	protected final void findViews()
	{
		// 初始化View
		super.findViews();
		groupRadio = (RadioGroup) findViewById(R.id.group);
	}

	@Override
	protected final void loadFriends()
	{
		// A cached list is posted as a message rather than applied directly, so it takes the same
		// handler path as fetched data.
		if (DiskApplication.getInstance().getFriendCache().getFriendGroupList() != null)
		{
			FriendGroupList friendGroupList = DiskApplication.getInstance().getFriendCache().getFriendGroupList();
			Message msg = new Message();
			msg.what = 1;
			msg.obj = friendGroupList;
			handler.sendMessage(msg);
		} else
		{
			FriendListFetcher fetcher = friendListFetcher;
			DiskApplication.getInstance().getAccount().getUserId();
			fetcher.fetch();
		}
	}

	@Override
	public final void loadMore()
	{
		friendListView.u();
	}

	@Override
	public void onClick(View v)
	{
		// Disables the header's clickable view until onResume turns it back on, then switches the
		// host to the "nine_grid" tab; mainBoss is set only when this activity has a parent.
		headerView.getClickableView().setClickable(false);
		mainBoss.tabHost.setCurrentTabByTag("nine_grid");
	}

	protected final void reloadFromCache()
	{
			FriendGroupList friendGroupList = DiskApplication.getInstance().getFriendCache().getFriendGroupList();
			Message msg = new Message();
			msg.what = 1;
			msg.obj = friendGroupList;
			handler.sendMessage(msg);
	}

	public final PullToRefreshExpandableListView getListView()
	{
		return friendListView;
	}

	/**
	 * Must match the indicator onCreate showed: the parent's when hosted in MessageCenterActivity,
	 * otherwise loadingDialog.
	 */
	protected final void dismissLoading()
	{
		if (messageCenter != null)
		{
			messageCenter.hideLoading();
		} else
		{
			loadingDialog.dismiss();
		}

	}

	public final void showHeader()
	{
		headerLayout.setVisibility(View.VISIBLE);
	}

	public final void hideHeader()
	{
		headerLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
			case 19227:
				showHeader();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The activity is added to AppManager.activities before any other setup.
		AppManager.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_of_friend);
		findViews();

		// Null when the activity is launched on its own; this choice decides both the title bar
		// and the loading indicator.
		messageCenter = (MessageCenterActivity) getParent();

		if (messageCenter == null)
		{
			// Standalone: the title area is replaced by a title bar whose back button uses
			// clickListener, and its title is hidden.
			titleLayout.removeAllViews();
			titleLayout.setPadding(0, 0, 0, 0);
			RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(
					R.layout.commons_titlebar_text, null);
			Button backBtn = (Button) layout.findViewById(R.id.titlebar_back_btn);
			View title = layout.findViewById(R.id.titlebar_title);
			title.setVisibility(View.GONE);
			backBtn.setOnClickListener(clickListener);
			titleLayout.addView(layout);
		} else
		{
			// Hosted: swipe-back is off and back_btn is routed to onClick.
			setSwipeBackEnable(false);
			this.findViewById(R.id.back_btn).setOnClickListener(this);
		}

		titleButton.setOnClickListener(clickListener);

		// 设置PullToRefreshExpandableListView相关事件
		((ExpandableListView) friendListView.l()).setOnChildClickListener(childClickListener);
		friendListView.a(new DynamicLoadMoreListener(this));
		chatGroupLayout.a(new DynamicPullListener(this));
		groupRadio.setOnCheckedChangeListener(new DynamicAdapterListener(this));

		setLoadingVisible(false);

		((ListView) chatGroupListView.l()).setOnItemClickListener(this);

		if (getParent() != null)
		{
			mainBoss = (MainBossActivity) getParent().getParent();
		}
		((ExpandableListView) friendListView.l()).setGroupIndicator(getResources().getDrawable(R.drawable.expander_floder));
		friendListView.setDescendantFocusability(ExpandableListView.FOCUS_AFTER_DESCENDANTS);
		((ExpandableListView) friendListView.l()).setCacheColorHint(getResources().getColor(R.color.transparent));
		// 以列表形式展示好友分组
		friendAdapter = new FriendListAdapter3(this);
		friendAdapter.setData(groupList);

		// The header view is added before setAdapter, the order older ListView versions require.
		headerView = new DynamicFragment(this, this, clickListener);

		((ExpandableListView) friendListView.l()).addHeaderView(headerView.getView());

		((ExpandableListView) friendListView.l()).setAdapter(friendAdapter);

		// This view is shown in the friend list when no groups exist; its button gets its own
		// click listener.
		emptyView = getLayoutInflater().inflate(R.layout.common_empty_view_has_button, null);
		emptyImage = (ImageView) emptyView.findViewById(R.id.img);
		emptyText = (TextView) emptyView.findViewById(R.id.text);
		emptyImage.setImageResource(R.drawable.ic_myfriend_empty);
		emptyText.setText(R.string.my_friend_empty_msg);
		emptyText.setGravity(Gravity.CENTER);
		Button btn = (Button) emptyView.findViewById(R.id.button);
		btn.setText(R.string.friend_search_btn_add);
		
		btn.setOnClickListener(new ElasticBounds(this));

		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		emptyLayoutImage = (ImageView) emptyLayout.findViewById(R.id.img);
		emptyLayoutText = (TextView) emptyLayout.findViewById(R.id.text);
		emptyLayoutImage.setImageResource(R.drawable.ic_dynamic_empty_my);
		emptyLayoutText.setText(R.string.friend_search_no_msg);

		initEmptyLayout();

		// loadingDialog must exist before the show call below and before any handler message
		// reaches dismissLoading.
		loadingDialog = new LoadingDialog(this, false);
		groupAdapter = new FriendGroupAdapter(MyFriendActivity.this);
		groupAdapter.setData(friendGroups);
		// A second header for the chat-group list, with its top part hidden.
		DynamicFragment groupHeader = new DynamicFragment(this, this, clickListener);
		groupHeader.getTopView().setVisibility(View.GONE);
		((ListView) chatGroupListView.l()).addHeaderView(groupHeader.getView());
		((ListView) chatGroupListView.l()).setAdapter(groupAdapter);
		chatGroupLayout.setVisibility(View.GONE);

		// Loaders are created after the views and before loadFriends, which needs
		// friendListFetcher.
		initLoaders();
		if (messageCenter != null)
		{
			messageCenter.showLoading();
		} else
		{
			loadingDialog.show();
		}
		loadFriends();
		// 注册更新广播
		actionReceiver = new ActionReceiver(this, "com.melverel.androidclient.friendgroup", handler, 410);
		actionReceiver.addAction("com.melverel.androidclient.updateRemarkBroadcast", 424);
		actionReceiver.addAction("com.melverel.androidclient.updateFriendGroupBroadcast", 425);
		actionReceiver.register();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		releaseReceiver();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// List positions are shifted by 2 before the adapter lookup, so position 2 maps to adapter
		// item 0.
		Object obj = groupAdapter.getItem(position - 2);
		if (obj instanceof FriendItem)
		{
			FriendItem item = (FriendItem) obj;
			Intent intent = new Intent(this, GroupDetailActivity.class);
			intent.putExtra("gID", item.getId());
			// A non-empty remark is used as the group name in place of the real name.
			intent.putExtra("gName", TextUtils.isEmpty(item.getRemark()) ? item.getName() : item.getRemark());
			intent.putExtra("gStime", Long.parseLong(item.getStartTime()));
			intent.putExtra("gSign", item.getSign());
			intent.putExtra("type", 2);
			startActivity(intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			// Inside the tab host, back switches to the "nine_grid" tab instead of closing;
			// otherwise the activity finishes. Either way the header is disabled, and the key is
			// still passed to super.
			if (getParent() != null && getParent().getParent() != null)
			{
				((MainBossActivity) getParent().getParent()).tabHost.setCurrentTabByTag("nine_grid");
			} else
			{
				finish();
			}
			headerView.getClickableView().setClickable(false);
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume()
	{
		// Re-enables the header that onClick or the back key disabled, and makes sure it is
		// visible.
		headerView.getClickableView().setClickable(true);
		showHeader();
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}

}
