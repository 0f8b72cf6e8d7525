/*
 * Lets the user write a message, or share an attachment by email when the "shareToEmail" extra is
 * set, by collecting recipients, attachments, emotions and one image. Picker screens are opened
 * with request codes 3, 6 and 10 for recipients and 5 for attachments. onActivityResult wraps each
 * returned list in a Message and posts it to `handler`, with `what` 1 for recipient lists and 2
 * for the "data" list. The static helpers take the activity as a parameter and change its fields
 * directly. Recipient display state lives in `selectedNames`, from which insertSelectedNames
 * rebuilds the underlined recipient field.
 */
package com.oblefen.androidclient.message.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.CustomerDialog;
import com.oblefen.androidclient.circle.activity.CircleFriendActivity;
import com.oblefen.androidclient.circle.activity.CircleHomeActivity;
import com.oblefen.androidclient.circle.model.CircleFriend;
import com.main.world.circle.model.Attachment;
import com.main.world.circle.model.Contact;
import com.main.common.view.EmotionAdapter;
import com.oblefen.androidclient.message.adapter.MessageAttachmentAdapter;
import com.oblefen.androidclient.message.controller.MessageManagerFactory;
import com.oblefen.androidclient.message.helper.EmotionManager;
import com.oblefen.androidclient.message.manager.MessageManager;
import com.oblefen.androidclient.message.model.AttachmentItem;
import com.oblefen.androidclient.circle.view.ImageItem;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.share.activity.ContactsShareListActivity;
import com.oblefen.androidclient.share.manager.ContactShareManager;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessagePublisherActivity extends BaseMessageActivity{

	private RelativeLayout rightTitleBar;

	// 用户输入的参数
	EditText recipientInput;
	EditText messageBodyInput;

	// 功能按钮
	private Button attachmentAddButton;
	Button emotionAddButton;
	private Button imgAddButton;
	private ImageView addUserButton;
	ImageView subUserButton;

	// 子组件
	private ListView attachmentListView;
	GridView emotionGrid;
	LinearLayout imgLayout;
	CustomerDialog actionDialog;
	private ListView dialogList;

	// Progress对话框
	ProgressDialog sendProgressDialog;

	// 数据
	private MessageAttachmentAdapter attachmentAdapter;
	/**
	 * Static, so it is shared by every instance and outlives the screen; setAttachment puts one
	 * ImageItem here, and updateAttachmentView reads element 0 only when the list holds exactly
	 * one item.
	 */
	static List pendingAttachments = new ArrayList();
	/**
	 * This same list object is handed to attachmentAdapter in onCreate, so adding to it and then
	 * calling notifyDataSetChanged is enough to refresh the attachment list.
	 */
	List selectedAttachments = new ArrayList();
	List selectedCircleFriends = new ArrayList();
	List selectedContacts = new ArrayList();
	List selectedEmails = new ArrayList();
	/**
	 * Flat list of pairs: each even index holds a type tag ("3", "4" or "11") and the following
	 * odd index holds the display name; insertSelectedNames reads only the odd indices.
	 */
	List selectedNames = new ArrayList();
	/**
	 * Chooses which branch of addSelectedFriends runs: 3 fills selectedContacts, 4 fills
	 * selectedCircleFriends, 11 fills selectedEmails; any other value adds nothing.
	 */
	int selectionType = 3;
	boolean shareToEmail;

	MessageManager messageManager;
	ContactShareManager shareManager;
	String userId;
	/**
	 * Read by validateMessage through length(), so it has to be non-null before validation runs or
	 * a NullPointerException follows.
	 */
	String messageContent;
	Attachment attachment;

	/**
	 * Clearing first means a second call replaces the pending image instead of adding one, so the
	 * list never holds more than one item from here.
	 */
	public static void setAttachment(ImageItem info) {
		pendingAttachments.clear();
		pendingAttachments.add(info);
	}

	// 根据对话框中选中的项选择本地图片、网盘图片或拍照
	static void onImageOptionSelected(MessagePublisherActivity activity, int position) {
		// The dialog is dismissed before the switch, so it closes for every position, including
		// ones outside 0 to 2 that start nothing; positions follow the item order built in
		// showAttachmentDialog.
		activity.actionDialog.dismiss();
		switch (position) {
		case 0: {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction("android.intent.action.GET_CONTENT");
			activity.startActivityForResult(intent, 401224);
			break;
		}
		case 1: {
			Intent intent = new Intent(activity, AddAttachmentActivityWrap.class);
			intent.putExtra("fromSendMsg", true);
			ActivityUtils.startForResult(activity, intent, 401223);
			break;
		}
		case 2:
			CommonUtils.takePhoto(activity, 401222);
			break;
		default:
			break;
		}
	}

	// 收件人按类型标记和显示名成对存入selectedNames
	static void addSelectedFriends(MessagePublisherActivity activity, Message message) {
		// count tracks only newly added recipients; for types 3 and 4, exists makes duplicates
		// produce one toast after the loop instead of one per item.
		int count = 0;
		boolean exists = false;
		if (activity.selectionType == 3) {
			// message.obj is cast without a check, so a list holding other element types fails
			// with ClassCastException during iteration.
			for (Contact contact : (List<Contact>) message.obj) {
				if (activity.selectedContacts.contains(contact)) {
					exists = true;
					continue;
				}
				activity.selectedContacts.add(contact);
				// Each new recipient adds two entries, tag then name, which keeps selectedNames at
				// an even length.
				activity.selectedNames.add("3");
				activity.selectedNames.add(contact.getName());
				count++;
			}
		} else if (activity.selectionType == 4) {
			count = 0;
			for (CircleFriend friend : (List<CircleFriend>) message.obj) {
				if (activity.selectedCircleFriends.contains(friend)) {
					exists = true;
					continue;
				}
				activity.selectedCircleFriends.add(friend);
				activity.selectedNames.add("4");
				String name = friend.getUserName();
				// Only circle friends are shortened, e.g. "abcdefg" becomes "abcd...", while names
				// of four characters or fewer stay as they are.
				if (name.length() > 4) {
					name = name.substring(0, 4) + "...";
				}
				activity.selectedNames.add(name);
				count++;
			}
		} else if (activity.selectionType == 11) {
			// Email duplicates are reported one toast per item by name and never set exists,
			// unlike the two branches above.
			for (Contact contact : (List<Contact>) message.obj) {
				if (activity.selectedEmails.contains(contact)) {
					ToastUtils.show(activity, contact.getName() + "已存在");
					continue;
				}
				activity.selectedEmails.add(contact);
				activity.selectedNames.add("11");
				activity.selectedNames.add(contact.getName());
				count++;
			}
		}
		// The recipient field is rebuilt only when something new was added, so a batch made up
		// entirely of duplicates leaves it untouched.
		if (count > 0) {
			activity.insertSelectedNames();
		}
		if (exists) {
			ToastUtils.show(activity, "你的好友已存在发送队列！");
		}
	}

	static void onAttachmentsSelected(MessagePublisherActivity activity, Message message) {
		activity.addSelectedAttachments(message);
	}

	static void startImageUpload(MessagePublisherActivity activity, String path) {
		// Starts a new thread for each call, so the upload work runs off the UI thread.
		new ImageUploadThread(activity, path).start();
	}

	static void onImageUploadResult(MessagePublisherActivity activity, int result) {
		// The dialog is nulled after dismissal, so dismissProgressDialog's null check skips it
		// afterwards; codes other than 921 and 922 close the dialog without a toast.
		if (activity.sendProgressDialog != null) {
			activity.sendProgressDialog.dismiss();
			activity.sendProgressDialog = null;
		}
		if (result == 921) {
			ToastUtils.show(activity, activity.getString(R.string.send_add_img_uplost));
		} else if (result == 922) {
			ToastUtils.show(activity, "图片上传成功");
		}
	}

	final void updateAttachmentView() {

		// 显示图片
		if (imgLayout.getVisibility() == 8 && pendingAttachments.size() == 1) {

			// 0 is View.VISIBLE.
			imgLayout.setVisibility(0);

			TextView indexText = (TextView) imgLayout.findViewById(R.id.message_producer_attachment_index);
			TextView nameText = (TextView) imgLayout.findViewById(R.id.message_producer_attachment_name);

			findViewById(R.id.message_producer_attachment_del).setOnClickListener(new RemoveAttachmentClickListener(this));

			// An empty pick code selects the local-image label; any other pick code selects the
			// net-disk label.
			if ("".equals(((ImageItem) pendingAttachments.get(0)).getPickCode())) {

				indexText.setText(getString(R.string.send_add_img_type_local));
			} else {

				indexText.setText(getString(R.string.send_add_img_type_netdisk));
			}
			nameText.setText(((ImageItem) pendingAttachments.get(0)).getFileName());
		}
	}

	/**
	 * Rebuilds the field from scratch on every call, appending "name; " for each name and
	 * recording a range that covers the name and semicolon but not the trailing space; e.g. "Ann"
	 * and "Bob" give "Ann; Bob; " with ranges [0,4) and [5,9).
	 */
	final void insertSelectedNames() {

		recipientInput.setText("");
		underlineRanges.clear();
		StringBuilder userNames = new StringBuilder("");

		String nameItem = null;
		int start, end;
		for (int i = 1; i < selectedNames.size(); i += 2) {

			// After the previous setText, the field length equals what userNames held before this
			// name, so start marks where the name begins.
			start = recipientInput.getText().toString().length();

			nameItem = (String) selectedNames.get(i);// 显示时只显示用户名
			userNames.append(nameItem).append(";");
			end = userNames.length();
			userNames.append(" ");
			recipientInput.setText(userNames.toString());

			int[] range = new int[2];
			range[0] = start;
			range[1] = end;
			underlineRanges.add(range);
		}
		applyUnderlines();
	}

	/**
	 * Holds int[2] start and end pairs; insertSelectedNames clears and refills it before each
	 * applyUnderlines call.
	 */
	private List underlineRanges = new ArrayList();

	private void applyUnderlines() {
		
		// Shows the remove-recipient button once any name exists; nothing here hides it again.
		if (selectedNames.size() > 0) {
			subUserButton.setVisibility(0);			
		}

		SpannableStringBuilder builder = new SpannableStringBuilder(recipientInput.getText().toString());
		int[] range;
		for (int i = 0, count = underlineRanges.size(); i < count; i++) {

			range = (int[]) underlineRanges.get(i);
			// 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed right at either edge of a name
			// is not underlined.
			builder.setSpan(new UnderlineSpan(), range[0], range[1], 33);
		}

		// Replacing the text with the spanned builder keeps the same characters, so the recorded
		// ranges stay valid.
		recipientInput.setText(builder);
	}

	/**
	 * Only circle friends are counted, or only email contacts when shareToEmail is set;
	 * selectedContacts is never checked. Checks run in order: no receivers, more than 10 (e.g. 11
	 * fails), no attachments with empty text; having attachments with empty text passes but also
	 * overwrites messageContent with a default.
	 */
	static boolean validateMessage(MessagePublisherActivity activity) {
		List receivers = activity.selectedCircleFriends;
		if (activity.shareToEmail) {
			receivers = activity.selectedEmails;
		}
		boolean valid;
		if (receivers.size() == 0) {
			ToastUtils.show(activity, activity.getString(R.string.send_message_not_empty), 3);
			valid = false;
		} else if (receivers.size() > 10) {
			ToastUtils.show(activity, "一次发送人数不能超过10人", 5);
			valid = false;
		} else if (activity.selectedAttachments.size() == 0 && activity.messageContent.length() == 0) {
			ToastUtils.show(activity, "请输入消息内容或者文件或者表情", 4);
			valid = false;
		} else if (activity.selectedAttachments.size() > 0 && activity.messageContent.length() == 0) {
			// 只有附件时使用默认内容
			if (activity.shareToEmail) {
				activity.messageContent = "邮件分享";
			} else {
				activity.messageContent = "附件";
			}
			valid = true;
		} else {
			valid = true;
		}
		return valid;
	}

	static void openCircleFriends(MessagePublisherActivity activity) {
		Intent intent = new Intent(activity, CircleFriendActivity.class);
		intent.putExtra("isWriteMessage", true);
		intent.putExtra("isGoto", 11);
		// The result comes back to onActivityResult as the "friends" extra under request code 6.
		activity.startActivityForResult(intent, 6);
	}

	static void dismissProgressDialog(MessagePublisherActivity activity) {
		// Dismisses only an existing dialog that is currently showing, so calling this more than
		// once has no further effect.
		if (activity.sendProgressDialog != null && activity.sendProgressDialog.isShowing()) {
			activity.sendProgressDialog.dismiss();
		}
	}

	static void openLocalContacts(MessagePublisherActivity activity) {
		// The picker answers under request code 3 with the list stored in the "select_contacts"
		// bundle entry.
		activity.startActivityForResult(new Intent(activity, LocalContactsSelectorActivity.class), 3);
	}

	@Override
	protected final void setTitle(String title) {

		RelativeLayout leftView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.commons_titlebar_text, null);
		Button backButton = (Button) leftView.findViewById(R.id.titlebar_back_btn);
		View leftTitle = leftView.findViewById(R.id.titlebar_title);

		leftTitle.setVisibility(8);

		backButton.setOnClickListener(backClickListener);

		leftTitleBar.addView(leftView);

		TextView middleView = new TextView(this);

		middleView.setTextSize(CommonUtils.pxToSp(this, getResources().getDimension(R.dimen.common_title_bar_text_size)));
		middleView.setSingleLine();
		middleView.setMaxWidth(200);
		middleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		middleView.setTextColor(-1);
		middleView.setText(title);

		centerTitleBar.addView(middleView);
	}

	/**
	 * A new dialog and adapter are built on every call; the adapter's item order (local, remote,
	 * take photo) is the position order onImageOptionSelected switches on.
	 */
	protected final void showAttachmentDialog() {
		this.actionDialog = new CustomerDialog(this);
		View dialogView = LayoutInflater.from(this).inflate(R.layout.customer_dialog_commons_list, null);
		dialogView.findViewById(R.id.customer_dialog_title).setVisibility(8);
		this.dialogList = ((ListView) dialogView.findViewById(R.id.commons_dialog_list));

		ArrayAdapter adapter = new ArrayAdapter(this, R.layout.customer_dialog_commons_text, R.id.text);
		adapter.add(getString(R.string.send_add_local_img));
		adapter.add(getString(R.string.send_add_remote_img));
		adapter.add(getString(R.string.send_add_make_img));
		this.dialogList.setAdapter(adapter);
		this.dialogList.setOnItemClickListener(this.dialogItemClickListener);
		this.actionDialog.setContentView(dialogView);
		this.actionDialog.setCanceledOnTouchOutside(true);
		this.actionDialog.show();
	}

	@Override
	protected final void addSendButton() {

		View rightView = LayoutInflater.from(this).inflate(R.layout.right_titlebar2_view, null);
		rightView.findViewById(R.id.loadingBar).setVisibility(8);
		Button button = (Button) rightView.findViewById(R.id.titlebar_commons_btn);

		button.setBackgroundResource(R.drawable.ic_commons_btn_bg5_selector);
		button.setText(R.string.send_tip);

		button.setOnClickListener(sendClickListener);
		rightTitleBar.addView(rightView);
	}

	/**
	 * Passes shareToEmail on to the picker, which answers under request code 10 with the
	 * "contactFriends" extra.
	 */
	protected final void openShareContacts() {

		Intent intent = new Intent(this, ContactsShareListActivity.class);
		intent.putExtra("shareToEmail", shareToEmail);
		startActivityForResult(intent, 10);

	}

	/**
	 * Duplicates are detected with List.contains and reported by file name; the adapter is
	 * notified only if something was added, but the list is made visible even when nothing was.
	 */
	private void addSelectedAttachments(Message message) {

		boolean hasUpdate = false;

		for (AttachmentItem item : (List<AttachmentItem>) message.obj) {
			if (!selectedAttachments.contains(item)) {
				selectedAttachments.add(item);
				hasUpdate = true;
			} else {
				ToastUtils.show(MessagePublisherActivity.this, item.getFileName() + "已存在");
			}
		}

		if (hasUpdate) {
			attachmentAdapter.notifyDataSetChanged();
		}

		if (View.GONE == attachmentListView.getVisibility()) {
			attachmentListView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (data != null) {

			if (requestCode == 3) {

				Bundle mBundle = data.getExtras();

				Message message = new Message();
				message.what = 1;
				message.obj = mBundle.getSerializable("select_contacts");

				handler.sendMessage(message);

			} else if (requestCode == 5) {

				Message message = new Message();
				message.what = 2;
				message.obj = data.getExtras().getSerializable("data");

				handler.sendMessage(message);
			} else if (requestCode == 6) {

				Message message = new Message();
				message.what = 1;
				message.obj = data.getSerializableExtra("friends");

				handler.sendMessage(message);

			} else if (requestCode == 10) {

				Message message = new Message();
				message.what = 1;
				message.obj = data.getSerializableExtra("contactFriends");

				handler.sendMessage(message);

			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered before super.onCreate and removed in onDestroy, so AppManager.activities
		// lists this screen for its whole life.
		AppManager.activities.add(this);
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws; setFeatureInt
		// then installs the custom title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.user_message_publisher);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_of_bossactivity);

		shareToEmail = getIntent().getBooleanExtra("shareToEmail", false);
		userId = CircleHomeActivity.circleId+"";

		messageManager = MessageManagerFactory.getInstance();
		shareManager = new ContactShareManager();

		subUserButton=(ImageView)findViewById(R.id.sub_user_btn);

		// setTitle and addSendButton add views into these containers, so they must be assigned
		// before either runs.
		leftTitleBar = (RelativeLayout) findViewById(R.id.bossTitleBar_leftView);
		centerTitleBar = (RelativeLayout) findViewById(R.id.bossTitleBar_titleView);
		rightTitleBar = (RelativeLayout) findViewById(R.id.bossTitleBar_rightView);

		recipientInput = ((EditText) findViewById(R.id.user_list));
		addUserButton = (ImageView) findViewById(R.id.add_user_btn);
		this.attachmentListView = ((ListView) findViewById(R.id.user_message_attachment_list));
		messageBodyInput = ((EditText) findViewById(R.id.message_body));
		attachmentAddButton = (Button) findViewById(R.id.attachment_add_btn);
		emotionAddButton = (Button) findViewById(R.id.emtion_add_btn);
		attachmentAdapter = new MessageAttachmentAdapter(this, selectedAttachments, shareToEmail);
		this.emotionGrid = ((GridView) findViewById(R.id.sendpage_gridview_emotion));
		imgAddButton = (Button) findViewById(R.id.img_add_btn);
		imgLayout = (LinearLayout) findViewById(R.id.sendpage_img_layout);

		// Email sharing hides the attachment, emotion and image buttons, so only recipients and
		// text can be edited.
		if (shareToEmail) {
			setupTitleBar("邮件分享");
			attachmentAddButton.setVisibility(View.GONE);
			emotionAddButton.setVisibility(View.GONE);
			imgAddButton.setVisibility(View.GONE);

		} else {

			setupTitleBar("写消息");

		}

		attachmentListView.setAdapter(attachmentAdapter);

		if (sendProgressDialog == null) {
			sendProgressDialog = new ProgressDialog(this);
			sendProgressDialog.setMessage("发送中,请稍候...");
			sendProgressDialog.setCancelable(false);
		}

		attachmentAddButton.setOnClickListener(attachmentClickListener);

		addUserButton.setOnClickListener(addUserClickListener);
		
		subUserButton.setOnClickListener(subUserClickListener);

		emotionAddButton.setOnClickListener(emotionClickListener);

		imgAddButton.setOnClickListener(imgAddClickListener);

		messageBodyInput.setOnFocusChangeListener(new EditFocusChangeListener(this));

		// The same list goes to the adapter and the click listener, so a clicked grid position
		// maps to the emotion shown there.
		List rawData = EmotionManager.getInstance(this).emotions;
		emotionGrid.setAdapter(new EmotionAdapter(this, rawData));
		emotionGrid.setOnItemClickListener(new EmotionItemClickListener(this, rawData));

		// An optional "attachment" extra is copied field by field into an AttachmentItem;
		// Long.parseLong throws NumberFormatException when the file size is not a decimal number.
		attachment = (Attachment) getIntent().getSerializableExtra("attachment");
		if (attachment != null) {

			AttachmentItem message = new AttachmentItem();

			Attachment bean = attachment;

			message.setFileId(bean.getFileId());
			message.setPickCode(bean.getPickCode());
			message.setFileName(bean.getFileName());
			message.setFileSize(Long.parseLong(bean.getFileSize()));
			message.setSha1(bean.getSha1());
			message.setFileType(bean.getFileType());
			message.setCid(bean.getCid());

			// The Message serves only as a carrier for addSelectedAttachments and is never posted
			// to the handler.
			Message msg = new Message();

			List results = new ArrayList();
			results.add(message);
			msg.obj = results;

			addSelectedAttachments(msg);
		}
		
		 // Preloads circle friends from the "friends" extra when "friend_flag" is true, using the
		 // same four-character shortening as addSelectedFriends, but rebuilds the recipient field
		 // after each addition.
		 if (getIntent().getBooleanExtra("friend_flag",false)) {
			   Iterator it = ((List<CircleFriend>) getIntent()
			     .getSerializableExtra("friends")).iterator();
			   while (it.hasNext()) {
			    CircleFriend friend = (CircleFriend) it.next();
			    if (selectedCircleFriends.contains(friend)) {
			     ToastUtils.show(
			       this,
			       friend.getUserName() + "已存在");
			    } else {
			     selectedCircleFriends.add(friend);
			     selectedNames.add("4");
			     String textb=friend.getUserName();
			     if (textb.length()>4) {
			    	 textb=textb.substring(0, 4)+"...";
			     }
			     selectedNames.add(textb);
			     insertSelectedNames();
			    }
			   }

			  }

		// Runs last, so an image given to setAttachment before this screen opened is displayed
		// once the views exist.
		updateAttachmentView();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.activities.remove(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back while the emotion grid is visible only hides the grid and returns false without
		// calling super, so the activity is not closed by this key press.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && emotionGrid.getVisibility() == View.VISIBLE) {

			emotionGrid.setVisibility(View.GONE);
			setResult(Activity.RESULT_CANCELED);
			return false;

		} else {

			return super.onKeyDown(keyCode, event);

		}
	}

	@Override
	protected void onResume() {

		super.onResume();

		// Set on every resume rather than once in onCreate, so the manager gets this screen's
		// handler again whenever the screen returns to the foreground.
		messageManager.setHandler(handler);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session opened here is closed in onStop, matching the screen's visible
		// lifetime.
		com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);

	}

	/**
	 * These listeners are built during construction with this activity; the field each is stored
	 * in, not its class, decides which control onCreate binds it to.
	 */
	private View.OnClickListener imgAddClickListener = new GuidSearchClickListener(this);

	private AdapterView.OnItemClickListener dialogItemClickListener = new GuidListFooterClickListener(this);

	private View.OnClickListener emotionClickListener = new GuidListAdapterListener(this);

	private View.OnClickListener subUserClickListener = new GuidListItemClickListener(this);
	
	private View.OnClickListener sendClickListener = new GuidListEnterClickListener(this);

	private View.OnClickListener addUserClickListener = new GuidListCancelClickListener(this);

	private View.OnClickListener attachmentClickListener = new ListHandler(this);

	/**
	 * Receives the messages that onActivityResult posts, with `what` 1 for recipient lists and 2
	 * for attachment data.
	 */
	Handler handler = new ButtonClickListener(this);

	private AdapterView.OnItemClickListener folderItemClickListener = new FolderClickListener(this);

}
