/*
 * Shows the replies of one circle topic and lets the user write a reply with emotions and pending
 * picture or file attachments. onCreate reads the group, topic and category ids from the intent,
 * wires every widget, and asks CircleCommentService for the first page at offset 0. Loaders and
 * uploads report back through one shared handler, which drives the static helpers for the footer,
 * reversing the list and ending a load. Attachments come back through onActivityResult into the
 * static pendingItems list, which the image list adapter shows. Leaving through the back key or
 * the title bar back button returns the adapter's reply count to the caller.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.CustomerDialog;
import com.oblefen.androidclient.UI.UploadFileActivity;
import com.oblefen.androidclient.circle.adapter.ReplyImageAdapter;
import com.oblefen.androidclient.circle.adapter.ReplyListAdapter;
import com.oblefen.androidclient.circle.adapter.ReplyViewHolder;
import com.oblefen.androidclient.circle.controller.CircleCommentService;
import com.oblefen.androidclient.circle.controller.CircleDataLoader;
import com.oblefen.androidclient.circle.controller.ReplyFeedback;
import com.oblefen.androidclient.circle.model.TopicReply;
import com.oblefen.androidclient.domain.DiskFile;
import com.oblefen.androidclient.domain.UploadFileItem;
import com.oblefen.androidclient.message.activity.AddAttachmentActivityWrap;
import com.oblefen.androidclient.message.activity.BaseMessageActivity;
import com.main.common.view.EmotionAdapter;
import com.oblefen.androidclient.message.controller.MessageManager;
import com.oblefen.androidclient.message.helper.EmotionManager;
import com.oblefen.androidclient.message.model.AttachmentInfo;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

//讨论的回帖列表

public class TopicReliesActivity extends BaseMessageActivity
{
	protected int pageNumber; //当前的页数
	protected int pageSize; //总的页数
	protected int replyTotal; //回帖的数目
	protected String topicAuthor; //当前话题的作者
	protected int rewardPoints; //支持发帖人的纪念币
	protected String topicIdText; //当前话题的文字形式
	protected boolean hasMore; //判断是否还有更多的回帖记录
	protected final int loadMoreThreshold = 500;
	protected String topicTitle; //当前话题的标题
	private final int replyLimit = 100;
	/**
	 * The listener objects get the activity in their constructors and call back into its
	 * package-visible fields and static helpers, so those fields must stay reachable from this
	 * package.
	 */
	private View.OnClickListener moreClickListener = new MoreClickListener(this);
	private View.OnClickListener moreButtonListener = new MoreButtonClickListener(this);
	private final View.OnClickListener emotionClickListener = new EmotionButtonClickListener(this);
	EditText commentInput;
	View.OnClickListener replyClickListener = new ReplyClickListener(this);
	View.OnClickListener footerLoadListener = new FooterLoadClickListener(this);
	View.OnClickListener footerEmptyListener = new FooterEmptyClickListener(this);
	AdapterView.OnItemClickListener popupItemClickListener = new PopupItemClickListener(this);
	AdapterView.OnItemClickListener dialogItemClickListener = new AttachMenuItemClickListener(this);
	protected Dialog rewardDialog;
	ProgressDialog progressDialog;
	ArrayList replyItems = new ArrayList<>();
	/**
	 * One handler is shared by the reply loader, the data loader and the upload service, so every
	 * async result comes back on it.
	 */
	Handler handler = new TopicRepliesHandler(this);
	Timer timer = new Timer();
	/**
	 * Set elsewhere and consumed once by refreshVisibleReplies, which clears it after jumping to
	 * the last reply.
	 */
	boolean scrollToBottom = false;
	LinearLayout emptyLayout;
	private EmotionManager emotionManager;

	private CircleDataLoader replyManager;
	CircleCommentService replyLoader;

	private ReplyFeedback messageService;
	/**
	 * Static, so all instances of this activity share the same pending attachment list, which the
	 * image adapter reads directly.
	 */
	static List pendingItems = new ArrayList<>();//目前上传后的图片;

	private String topicCategory;
	int groupId; // 当前的圈子id

	int topicId; // 当前的话题id
	LinearLayout loadingLayout;
	/**
	 * Guards loadMoreReplies so only one page request runs at a time; finishLoadingMore clears it.
	 */
	boolean loadingMore;
	LinearLayout footerView; // 刷新的foot视图
	ListView replyList; // 回帖列表
	ListView imageList; // 待发送的图片列表
	private Button replyButton; //回复按钮
	Button sortButton; //采用那种方式排序
	private ImageView emotionButton;
	private ImageView moreButton;
	GridView emotionGrid;
	private GridView moreGrid;
	ReplyListAdapter replyAdapter;
	private ReplyImageAdapter imageAdapter;
	ListView dialogList;
	PopupWindow morePopup;

	CustomerDialog dialog;

	private InputMethodManager mInputMethodManager;

	/**
	 * 移除一个待发送的附件,并取消其上传;
	 *
	 * @param pos
	 */
	public void removeReplyItem(int pos)
	{
		// The upload is cancelled by the attachment's file path, so the path must match the one
		// given when the upload started; pos must be a valid index or get throws.
		AttachmentInfo at = (AttachmentInfo)pendingItems.get(pos);
		messageService.cancelUpload(at.getFilePath());
		pendingItems.remove(pos);
		// The image list is hidden once the last pending attachment is removed, mirroring
		// addReplyItem which shows it.
		if(pendingItems.size() == 0)
			imageList.setVisibility(View.GONE);
	}

	/**
	 * 获取相关的话题的基本信息;
	 *
	 * @param topic
	 */
	public void setTopicInfo(TopicReply topic)
	{
		// A null topic is ignored and leaves the earlier values in place; otherwise both page
		// counters reset to 1.
		if(topic != null)
		{
			topicTitle = topic.getTitle();
			topicAuthor = topic.getAuthor();
			topicIdText = String.valueOf(topic.getId());
			rewardPoints = topic.getRewardPoints();
			replyTotal = topic.getReplyCount();
			pageNumber = 1;
			pageSize = 1;
		}
	}

	@Override
	protected final void initTitleBar(String title)
	{
		RelativeLayout rLayout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.commons_titlebar_text, null);
		Button back = (Button)rLayout.findViewById(R.id.titlebar_back_btn);
		TextView tView = (TextView)rLayout.findViewById(R.id.titlebar_title);
		tView.setVisibility(View.GONE);
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Leaving through the title bar takes the same path as the back key, so the caller
				// always gets the reply count.
				finishWithReplyCount();
			}
		});
		titleBarLeftView.addView(rLayout);

		TextView titleTxt = new TextView(this);
		titleTxt.setPadding(0, 8, 0, 0);
		// The title is a fixed 300 pixels wide and one line long; setEllipsize is called twice,
		// and the later END setting replaces MARQUEE.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(300,
			ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(10, 0, 10, 0);
		titleTxt.setLayoutParams(layoutParams);
		titleTxt.setSingleLine(true);
		titleTxt.setTextColor(android.graphics.Color.WHITE);
		titleTxt.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.common_title_bar_text_size));
		titleTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		titleTxt.setText(getResources().getString(R.string.circle_reply_topic_title));
		titleTxt.setGravity(Gravity.CENTER);
		titleTxt.setEllipsize(TextUtils.TruncateAt.END);
		titleTxt.setSingleLine();
		titleBarTitleView.addView(titleTxt);
	}

	// 501222:拍照, 701224:本地图片, 601223:附件, 3011105:回帖更新
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(requestCode == 501222)
		{
			// A camera result carries no file in the intent, so only the result code is checked
			// before handling it.
			if(resultCode == RESULT_OK)
			{
				handleActivityResultData(requestCode, data);
			}
		}
		else
		{
			if(data != null && requestCode == 701224
				|| requestCode == 601223)
			{
				if(resultCode == RESULT_OK)
				{
					handleActivityResultData(requestCode, data);
				}
			}
			else
			{
				// Only 3011105 with result data is handled here; it is not gated on resultCode.
				// Any other request code falls through and is ignored.
				if(requestCode == 3011105 && data != null)
				{
					// The returned reply replaces the matching entry in the adapter, so an edited
					// reply shows up without a reload.
					TopicReply reply = (TopicReply)data.getSerializableExtra("response");
					replyAdapter.updateReply(reply);
				}
			}
		}
	}

	private void handleActivityResultData(int requestCode, Intent data)
	{
		if(requestCode == 701224
			|| requestCode == 501222)
		{
			// The progress dialog is shown before the upload starts; the upload result arrives
			// later through the handler.
			progressDialog.setMessage("正在上传图片,请稍候...");
			progressDialog.show();
			String path = "";
			String filename = "";
			if(requestCode == 701224)
			{
				UploadFileItem item = (UploadFileItem)data.getSerializableExtra("data");
				path = item.getPath();
				filename = item.getName();
			}
			else if(requestCode == 501222)
			{
				// A camera photo is read from the file NetworkUtils2.getCameraFile("3") returns,
				// not from the intent data.
				File file = NetworkUtils2.getCameraFile("3");
				path = file.getAbsolutePath();
				filename = file.getName();
			}
			AttachmentInfo images = new AttachmentInfo();
			images.setFilePath(path);
			images.setImagePath(path);
			images.setFileName(filename);
			// Local and camera images are marked fromDisk false and uploaded; disk files are
			// marked fromDisk true and are only referenced by their URLs.
			images.fromDisk = false;
			addReplyItem(images);
			UploadFileItem itemPic = new UploadFileItem(filename, path, "3", "-8");
			// The attachment is added to the list before the upload runs, so removeReplyItem can
			// cancel it by the same path while it is in progress.
			messageService.upload(handler, itemPic);
		}
		else
		{
			DiskFile file = (DiskFile)data.getSerializableExtra("data");
			AttachmentInfo attachment = new AttachmentInfo(file.getFileId(), file.getFileCode());
			// A thumbnail URL is preferred as the preview, and the full image URL is used only
			// when there is none.
			if(file.getThumbnailUrl() != null)
				attachment.setImagePath(file.getThumbnailUrl());
			else
				attachment.setImagePath(file.getImageUrl());
			attachment.setFilePath(file.getFileUrl());
			attachment.setFileName(file.getFileName());
			attachment.fromDisk = true;
			addReplyItem(attachment);
		}
	}

	/**
	 * 添加一个附加项;
	 *
	 * @param item
	 */
	private void addReplyItem(AttachmentInfo item)
	{
		pendingItems.add(item);
		// The list is shown on the first added attachment; notifyDataSetChanged then redraws it
		// from the shared static list.
		if(imageList.getVisibility() == View.GONE)
			imageList.setVisibility(View.VISIBLE);
		imageAdapter.notifyDataSetChanged();
	}

	// 处理添加图片对话框中选中的项
	static void onAttachMenuItemSelected(TopicReliesActivity activity, int position)
	{
		// The menu dialog is dismissed first, so the dialog field must already hold the dialog
		// built in onPopupItemSelected.
		activity.dialog.dismiss();
		// Positions follow the order of the three entries added in onPopupItemSelected: local
		// image, remote file, camera.
		switch(position)
		{
			case 0:
			{
				Intent intent = new Intent(activity, UploadFileActivity.class);
				intent.putExtra("aid", "0");
				intent.putExtra("fromSendMsg", true);
				intent.putExtra("type", activity.getString(R.string.upload_type_img));
				ActivityUtils.startActivityForResult(activity, intent, 701224);
				break;
			}
			case 1:
			{
				Intent intent = new Intent(activity, AddAttachmentActivityWrap.class);
				intent.putExtra("fromSendMsg", true);
				ActivityUtils.startActivityForResult(activity, intent, 601223);
				break;
			}
			case 2:
				NetworkUtils2.openCamera(activity, 501222);
				break;
			default:
				break;
		}
	}

	// 根据回帖总数和本次加载的条数更新底部视图
	static void updateFooter(TopicReliesActivity activity, int total, int loaded)
	{
		if(activity.footerView == null)
		{
			activity.footerView = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.load_data_footer, null);
		}
		((ProgressBar)activity.footerView.findViewById(R.id.progress_more)).setVisibility(View.GONE);
		// With 15 or fewer replies in total there is nothing more to fetch: the footer reads no
		// more data, gets the empty listener and is hidden. For example, total 40 and loaded 15
		// shows the footer with the load listener, while total 40 and loaded 10 hides it because
		// the last page was short.
		if(total <= 15)
		{
			((TextView)activity.footerView.findViewById(R.id.progress_text)).setText("没有更多数据");
			activity.footerView.setOnClickListener(activity.footerEmptyListener);
			activity.footerView.setVisibility(View.GONE);
		}
		else if(loaded < 15)
		{
			activity.footerView.setVisibility(View.GONE);
		}
		else
		{
			activity.footerView.setOnClickListener(activity.footerLoadListener);
			activity.footerView.setVisibility(View.VISIBLE);
		}
	}

	// 处理弹出菜单中选中的项:0 添加图片, 1 表情
	static void onPopupItemSelected(TopicReliesActivity activity, int position, View view)
	{
		switch(position)
		{
			case 0:
			{
				activity.dialog = new CustomerDialog(activity);
				View dialogView = LayoutInflater.from(activity).inflate(R.layout.customer_dialog_commons_list, null);
				dialogView.findViewById(R.id.customer_dialog_title).setVisibility(View.GONE);
				activity.dialogList = (ListView)dialogView.findViewById(R.id.commons_dialog_list);
				ArrayAdapter adapter = new ArrayAdapter<>(activity, R.layout.customer_dialog_commons_text, R.id.text);
				adapter.add(activity.getString(R.string.send_add_local_img));
				adapter.add(activity.getString(R.string.send_add_remote_img));
				adapter.add(activity.getString(R.string.send_add_make_img));
				activity.dialogList.setAdapter(adapter);
				activity.dialogList.setOnItemClickListener(activity.dialogItemClickListener);
				activity.dialog.setContentView(dialogView);
				activity.dialog.setCanceledOnTouchOutside(true);
				activity.dialog.show();
				break;
			}
			case 1:
			{
				InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				// This first getVisibility call has no effect; the toggle depends on the second
				// one.
				activity.emotionGrid.getVisibility();
				if(activity.emotionGrid.getVisibility() == View.GONE)
				{
					// Showing the emotion grid also hides the soft keyboard so the two do not
					// overlap; hiding the grid does not bring the keyboard back.
					activity.emotionGrid.setVisibility(View.VISIBLE);
					if(imm.isActive())
					{
						imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
					}
				}
				else
				{
					activity.emotionGrid.setVisibility(View.GONE);
				}
				break;
			}
			default:
				break;
		}
	}

	static void showMorePopup(TopicReliesActivity activity, View anchor)
	{
		// The popup is built lazily and kept until dismissMorePopup clears the field, so the next
		// call rebuilds it.
		if(activity.morePopup == null)
		{
			RelativeLayout layout = (RelativeLayout)LayoutInflater.from(activity).inflate(R.layout.reply_msg_popwindow, null);
			GridView grid = (GridView)layout.findViewById(R.id.grid);
			List items = new ArrayList<>();
			Map imageItem = new HashMap<>();
			imageItem.put("icon", R.drawable.ic_reply_msg_pop_item_img);
			imageItem.put("text", activity.getString(R.string.backup_file_picture));
			Map emotionItem = new HashMap<>();
			emotionItem.put("icon", R.drawable.ic_reply_msg_pop_item_face);
			emotionItem.put("text", activity.getString(R.string.user_message_detail_add_emotion));
			items.add(imageItem);
			items.add(emotionItem);
			// The two maps become the two grid items, so popup positions 0 and 1 match the image
			// and emotion cases in onPopupItemSelected.
			grid.setAdapter(new SimpleAdapter(activity, items, R.layout.reply_msg_popwindow_item,
				new String[]{"icon", "text"},
				new int[]{R.id.reply_pop_item_img, R.id.reply_pop_item_text}));
			grid.setOnItemClickListener(activity.popupItemClickListener);
			grid.setNumColumns(6);
			activity.morePopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
			activity.morePopup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.ic_replay_msg_popup_bg));
			activity.morePopup.setOutsideTouchable(true);
			activity.morePopup.setAnimationStyle(android.R.style.Animation_Dialog);
			activity.morePopup.update();
			activity.morePopup.setTouchable(true);
			activity.morePopup.setFocusable(true);
		}
		if(!activity.morePopup.isShowing())
		{
			int[] location = new int[2];
			anchor.getLocationInWindow(location);
			// The popup is placed at the anchor's window position, shifted left and up by the two
			// dimension resources.
			activity.morePopup.showAtLocation(anchor, Gravity.NO_GRAVITY,
				location[0] - (int)activity.getResources().getDimension(R.dimen.left_distance),
				location[1] - (int)activity.getResources().getDimension(R.dimen.top_distance));
		}
	}

	// 将回帖列表倒序排列
	static void reverseReplies(TopicReliesActivity activity, List list)
	{
		// Lists with zero or one item are left alone, with no redraw and no scroll. For example,
		// [a, b, c] is copied in reverse as [c, b, a], and the list is cleared and refilled in
		// place so the adapter keeps the same list object.
		if(list.size() > 1)
		{
			List reversed = new ArrayList<>();
			for(int i = 0; i < list.size(); i++)
			{
				reversed.add((TopicReply)list.get(list.size() - 1 - i));
			}
			list.clear();
			list.addAll(reversed);
			activity.replyAdapter.notifyDataSetChanged();
			// The scroll is delayed one second by the timer so the redrawn list is laid out before
			// the jump.
			activity.scheduleScrollToBottom();
		}
	}

	static void finishLoadingMore(TopicReliesActivity activity)
	{
		activity.loadingMore = false;
	}

	static void dismissMorePopup(TopicReliesActivity activity)
	{
		if(activity.morePopup != null && activity.morePopup.isShowing())
		{
			activity.morePopup.dismiss();
			// Clearing the field after dismissing forces showMorePopup to build a fresh popup next
			// time.
			activity.morePopup = null;
		}
	}

	static void loadMoreReplies(TopicReliesActivity activity)
	{
		if(!activity.loadingMore)
		{
			// The flag is set before the request starts; the offset is the number of replies
			// already held, so the next page starts right after them.
			activity.loadingMore = true;
			((ProgressBar)activity.footerView.findViewById(R.id.progress_more)).setVisibility(View.VISIBLE);
			activity.replyLoader.loadReplies(activity.groupId, activity.topicId, activity.replyItems.size(), activity.handler);
		}
	}

	static void refreshReplies(TopicReliesActivity activity)
	{
		activity.refreshState();
		activity.refreshVisibleReplies();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The activity is registered before super.onCreate and removed in onDestroy, so
		// AppManager.activities holds it for its whole lifetime.
		AppManager.activities.add(this);
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, and setFeatureInt after it, or the
		// custom title bar cannot be applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.circle_topic_replies_layout);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_of_bossactivity);
		mInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

		Intent pre = this.getIntent();

		groupId = pre.getIntExtra("gid", 0);
		topicId = pre.getIntExtra("tid", 0);
		topicCategory = pre.getStringExtra("tcategory");

		titleBarLeftView = (RelativeLayout)findViewById(R.id.bossTitleBar_leftView);
		titleBarTitleView = (RelativeLayout)findViewById(R.id.bossTitleBar_titleView);
		loadingLayout = (LinearLayout)findViewById(R.id.loading_data);
		imageList = (ListView)findViewById(R.id.topic_replies_img_list);
		replyList = (ListView)findViewById(R.id.topic_replies_list);
		replyButton = (Button)findViewById(R.id.reply_btn);
		moreButton = (ImageView)findViewById(R.id.reply_more_btn);
		emotionButton = (ImageView)findViewById(R.id.reply_emotion_btn);
		commentInput = (EditText)findViewById(R.id.postcomment);

		emotionGrid = (GridView)findViewById(R.id.topic_replies_gridview_emotion);
		moreGrid = (GridView)findViewById(R.id.replyTopic_gridview_more);

		if(footerView == null)
		{
			footerView = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.load_data_footer, null);
			// The footer is added before the adapter is set at the end of onCreate, which older
			// ListView versions require.
			replyList.addFooterView(footerView);
		}
		titleBarRightView = (RelativeLayout)findViewById(R.id.bossTitleBar_rightView);
		emptyLayout = (LinearLayout)findViewById(R.id.not_circle_data_show);

		replyLoader = new CircleCommentService();
		replyLoader.setHandler(handler);

		messageService = MessageManager.getReplyFeedback();
		messageService.setHandler(handler);

		replyManager = new CircleDataLoader(handler);
		emotionManager = EmotionManager.getInstance(this);
		List emotions = emotionManager.emotionList;

		emotionGrid.setAdapter(new EmotionAdapter(this, emotions));
		emotionGrid.setOnItemClickListener(new EmotionGridItemClickListener(this, emotions));

		setCategory(topicCategory);
		// The sort button is one fifth of the screen width; for example, a 1080-pixel-wide screen
		// gives 216 pixels.
		int woffset = (int)CommonUtils.getScreenWidth(this);
		woffset /= 5;
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(woffset, ViewGroup.LayoutParams.WRAP_CONTENT);
		LayoutInflater inflater = LayoutInflater.from(this);
		View rightView = inflater.inflate(R.layout.right_titlebar2_view, null);
		rightView.findViewById(R.id.loadingBar).setVisibility(View.GONE);
		sortButton = (Button)rightView.findViewById(R.id.titlebar_commons_btn);
		sortButton.setBackgroundResource(R.drawable.ic_commons_btn_bg5_selector);
		sortButton.setLayoutParams(params2);
		sortButton.setText("降序");
		sortButton.setOnClickListener(new SortButtonClickListener(this));

		titleBarRightView.addView(rightView);

		replyAdapter = new ReplyListAdapter(this, replyItems);
		replyList.setAdapter(replyAdapter);
		// The first page is requested with offset 0; later pages use loadMoreReplies with the
		// current list size as the offset.
		replyLoader.loadReplies(groupId, topicId, 0, handler);

		if(progressDialog == null)
		{
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("回复中,请稍候...");
			progressDialog.setCancelable(false);
		}

		emotionManager = EmotionManager.getInstance(this);
		imageAdapter = new ReplyImageAdapter(this, pendingItems);
		imageList.setAdapter(imageAdapter);
		replyList.setOnScrollListener(new RepliesScrollListener(this));

		replyButton.setOnClickListener(replyClickListener);
		moreButton.setOnClickListener(moreButtonListener);
		emotionButton.setOnClickListener(emotionClickListener);

		commentInput.setOnFocusChangeListener(new CommentFocusChangeListener(this));
		commentInput.setOnEditorActionListener(new CommentEditorActionListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		rewardDialog = new CustomerDialog(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.customer_dialog_reward, null);
		TextView title = (TextView)view.findViewById(R.id.title);
		// The reward points are appended to the title text at creation, and the Activity keeps a
		// dialog made here for each id, so later changes to rewardPoints are not shown.
		title.setText(title.getText().toString() + rewardPoints);
		rewardDialog.setContentView(view);
		rewardDialog.setCanceledOnTouchOutside(true);
		return rewardDialog;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		AppManager.activities.remove(this);
	}

	// 重新渲染可见回帖的内容文字
	final void refreshVisibleReplies()
	{
		int lastVisible = replyList.getLastVisiblePosition();
		int firstVisible = replyList.getFirstVisiblePosition();
		// The loop runs to child inclusive, one past the visible count; for first 3 and last 7
		// that is i from 0 to 5, and any position with no child view returns null and is skipped.
		int child = lastVisible - firstVisible + 1;
		for(int i = 0; i <= child; ++i)
		{
			View view = replyList.getChildAt(i);
			if(view != null)
			{
				ReplyViewHolder vh = (ReplyViewHolder)view.getTag();
				if(vh != null && vh.contentText != null)
					vh.contentText.setText(renderText(i, vh.contentText.getText(), vh.contentText));
			}
		}
		if(scrollToBottom && replyItems.size() > 1)
		{
			// The flag is cleared after one use and is ignored for lists of one item or fewer.
			replyList.setSelection(replyItems.size() - 1);
			scrollToBottom = false;
		}
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event)
	{
		if(keycode == KeyEvent.KEYCODE_BACK)
		{
			// While the emotion grid is open, back only closes the grid and is consumed.
			if(emotionGrid.getVisibility() == View.VISIBLE)
			{
				emotionGrid.setVisibility(View.GONE);
				return true;
			}
			// The reply count result is set before finishing, and the key is still passed to
			// super.
			finishWithReplyCount();
		}

		return super.onKeyDown(keycode, event);
	}

	final void finishWithReplyCount()
	{
		Intent intent = new Intent();
		// The count comes from the adapter, so it includes replies added while the activity was
		// open.
		intent.putExtra("replyCount", replyAdapter.getCount());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	final void scheduleScrollToBottom()
	{
		// The Timer runs the task on its own thread after 1000 ms, not on the UI thread.
		timer.schedule(new ScrollToBottomTask(this), 1000L);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// The analytics session opened here is closed in onStop, so the two calls stay paired with
		// the visible lifetime.
		com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}
}
