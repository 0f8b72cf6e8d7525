/*
 * Shows the replies of one circle topic in a pull-to-refresh web view and lets the user post a
 * reply made of text and emotions. The page URL is built from gid, tid, the reverse flag and the
 * logged-in account. The page is reloaded after a successful reply, after the user picks an order
 * in the bottom popup, or when a child screen returns a higher reply count. publishTopic shows a
 * progress dialog, wraps web links in anchor tags and sends the text to one of two services
 * depending on pid. Their results come back through handler, which closes the dialog and resets
 * the input box. back() hands gid, tid, replyCount and the refresh flag to the caller as the
 * result.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.extras.PullToRefreshWebView2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.circle.controller.CircleCommentService;
import com.oblefen.androidclient.circle.controller.CircleDataLoader;
import com.oblefen.androidclient.lb.controller.DynamicService;
import com.oblefen.androidclient.message.model.AttachmentInfo;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.EmotionControl;
import com.oblefen.androidclient.view.ReplyEditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopicDetailReplyActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Gives the anonymous handler below a Context, since inside it `this` is the Handler, not the
	 * activity.
	 */
	final Activity activity = this;

	private Button back;
	Button reverseButton;
	public final static int REQUEST_FOCUS = 2223331;
	private static final String TAG = "TopicDetailReplyActivity";
	PullToRefreshWebView2 webView;
	private StringBuilder urlPath;
	private ProgressDialog mProgress;
	/**
	 * gid and tid come from the launching intent or from a returned intent; replyCount is the
	 * baseline that onActivityResult compares against; a nonzero pid makes publishTopic reply to a
	 * post instead of the topic.
	 */
	int gid, tid, pid, replyCount;
	private TextView empty_textview;
	private View group_btn;
	private PopupWindow mMorePopupWindow;
	/**
	 * Copied from the child screen's result and passed back to the caller in back().
	 */
	int isRefresh;

	private Button dynamic_detail_reply;

	/**
	 * Holds AttachmentInfo items; publishTopic treats blank text with an empty list as an empty
	 * reply and refuses to send while any item is not yet uploaded.
	 */
	private List picInfos = new ArrayList();

	private CircleCommentService controller;
	private CircleDataLoader circleController;


	ReplyEditText mEditText;
	ImageView addEmotionBtn, inputMethodBtn;
	EmotionControl emotionControl;
	View topic_publisher_functionLayout;

	/**
	 * Exposed to the page's JavaScript under the name JSInterface2Java in onCreate.
	 */
	ReplyJsInterface JSInterface = new ReplyJsInterface();
	boolean isListening = true;
	public final static int REPLY_TOPIC_SUCCESS = 2223012;
	public final static int REPLY_TOPIC_FAIL = 2223013;
	public final static int REPLY_TOPIC_EXCEPTION = 2223017;

	public final static int ADD_PIC_FROM_CAMERA = 501222;
	public final static int ADD_PIC_FROM_NETDISK = 601223;
	public final static int ADD_PIC_FROM_LOCAL = 701224;
	/**
	 * Sent as the reverse query parameter: the popup's "from first floor" entry sets 0 and its
	 * "from last floor" entry sets 1.
	 */
	int reverse = 0;


	// Handlers
	Handler handler = new Handler() {
		// Every message, including codes not listed below, first dismisses the progress dialog
		// shown by publishTopic.
		public void handleMessage(android.os.Message msg) {
			// 关闭上传进度
			closeProgress();

			switch (msg.what) {
			case REPLY_TOPIC_FAIL:
				ToastUtils.show(activity, "回复失败");
				break;
			case REPLY_TOPIC_SUCCESS:
				// On success the input is cleared and the list reloaded in the current order, so
				// the new reply shows up.
				initInputBox();
				ToastUtils.show(activity, "回复成功");
				// 回复成功，刷新页面
				reLoadUrl();
				break;
			case REPLY_TOPIC_EXCEPTION:
				ToastUtils.show(activity, "回复失败");
				break;
			}
		}
	};

	/**
	 * Does nothing if the dialog was never created or is already hidden.
	 */
	final void closeProgress() {
		if (mProgress != null && mProgress.isShowing())
			mProgress.dismiss();
	}

	/**
	 * Empties the reply text and asks the web view for focus, so the edit box can lose it and the
	 * emotion inserter then appends at the end. It also restores the emotion button and hides the
	 * keyboard button, the function layout and the emotion panel.
	 */
	final void initInputBox() {
		mEditText.setText("");
		webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.requestFocus();
        webView.requestFocusFromTouch();
		// 隐藏按钮
		addEmotionBtn.setVisibility(View.VISIBLE);
		inputMethodBtn.setVisibility(View.GONE);
		topic_publisher_functionLayout.setVisibility(View.GONE);
		emotionControl.setVisibility(View.GONE);

	}

	/**
	 * Returns true at the first attachment whose uploaded flag is false, and false for an empty
	 * list; each element is cast to AttachmentInfo.
	 */
	private boolean hasUploadingPicInfos() {
		for (Iterator localIterator = this.picInfos.iterator(); localIterator.hasNext();) {
			AttachmentInfo localAttachmentInfo = (AttachmentInfo) localIterator.next();
			if (!localAttachmentInfo.uploaded)
				return true;
		}
		return false;
	}

	private void loadUrl(Intent i){
		// A missing extra gives 0. Example: gid 5, tid 9 and reverse 1 end the query with
		// "&reverse=1&user_id=…&source=…&gid=5&tid=9", asking for the first 20 replies as HTML.
		gid = i.getIntExtra("gid", 0);
		tid = i.getIntExtra("tid", 0);
		urlPath = new StringBuilder();
		urlPath.append("https://q.circle.example/proapi/?");
		urlPath.append("method=loadReplies");
		urlPath.append("&start=0&limit=20");
		urlPath.append("&format=html&ver=4");
		urlPath.append("&reverse="+reverse);

		urlPath.append("&user_id=").append(DiskApplication.getInstance().getAccount().getUserId());
		urlPath.append("&source=").append(DiskApplication.getInstance().getAccount().getSource());
		urlPath.append("&gid=").append(gid);
		urlPath.append("&tid=").append(tid);

		((WebView)webView.l()).loadUrl(urlPath.toString());
		Log.i("TopicDetailReplyActivity", urlPath.toString());
		empty_textview.setVisibility(View.GONE);
		reverseButton.setVisibility(View.VISIBLE);
	}

	private void back(){
		Intent intent = new Intent();
		intent.putExtra("gid", gid);
		intent.putExtra("tid", tid);
		intent.putExtra("replyCount", replyCount);
		intent.putExtra("isrefresh", isRefresh);
		// The caller receives result code 1 along with these four extras.
		setResult(0x01, intent);// 判断是从哪跳转过来的
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 is handled, and it expects a non-null result intent.
		if (requestCode == 01){
			int replyCount2= data.getIntExtra("replyCount", 0);
			//不等于零 代表是回复楼层
			int replyId = data.getIntExtra("pid", 0);
			int isrefresh = data.getIntExtra("isrefresh", 0);
			// Stored whether or not a reload follows, so back() always reports the child's latest
			// flag.
			isRefresh = isrefresh;
			// Reloads only when the child reports more replies than are known. Example: stored 3
			// and returned 5 with pid 0 raise replyCount to 5 and reload; returned 5 with pid 7
			// reloads but leaves replyCount at 3.
			if (replyCount2 > replyCount && replyId == 0) {
				replyCount = replyCount2;
				// gid and tid are replaced by the values in the returned intent, or 0 if absent.
				loadUrl(data);
			}
			else if(replyId!=0 && replyCount2 > replyCount)
			{
				loadUrl(data);
			}

		}
	}
	@Override
	public void onBackPressed() {
		back();
	}

	/**
	 * Built lazily on the first reverse click, reusing a generic "more" layout. The home entry is
	 * hidden and the delete and copy entries are relabelled as the two reading orders; all clicks
	 * go to onClick.
	 */
	void initPopWindow() {
		View localView = getLayoutInflater().inflate(R.layout.layout_of_more_popwindow, null);

		TextView localTextView3 = (TextView) localView.findViewById(R.id.dynamic_detail_home);
		localTextView3.setVisibility(View.GONE);

		TextView delete = (TextView) localView.findViewById(R.id.tv_delete);
		delete.setText("从最后一楼看起");

		TextView copy = (TextView) localView.findViewById(R.id.tv_copy);
		copy.setText("从第一楼看起");
		
		TextView cancel = (TextView) localView.findViewById(R.id.tv_cancel);
		delete.setOnClickListener(this);
		copy.setOnClickListener(this);
		cancel.setOnClickListener(this);

		delete.setBackgroundResource(R.drawable.ic_common_btn_edit);
		delete.setVisibility(View.VISIBLE);

		// Full width (-1) and wrap-content height (-2).
		mMorePopupWindow = new PopupWindow(localView, -1, -2);
		// A non-null background is what lets outside touches dismiss the popup.
		mMorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mMorePopupWindow.setOutsideTouchable(true);
		mMorePopupWindow.setAnimationStyle(R.style.AnimBottom);
		mMorePopupWindow.update();
		mMorePopupWindow.setTouchable(true);
		mMorePopupWindow.setFocusable(true);
	}

	/**
	 * Rebuilds the same query from the stored gid, tid and reverse, without reading an intent.
	 */
	final void reLoadUrl() {
		urlPath = new StringBuilder();
		urlPath.append("https://q.circle.example/proapi/?");
		urlPath.append("method=loadReplies");
		urlPath.append("&start=0&limit=20");
		urlPath.append("&format=html&ver=4");
		urlPath.append("&reverse="+reverse);

		urlPath.append("&user_id=").append(DiskApplication.getInstance().getAccount().getUserId());
		urlPath.append("&source=").append(DiskApplication.getInstance().getAccount().getSource());
		urlPath.append("&gid=").append(gid);
		urlPath.append("&tid=").append(tid);

		((WebView)webView.l()).loadUrl(urlPath.toString());
		Log.i("TopicDetailReplyActivity", urlPath.toString());
		empty_textview.setVisibility(View.GONE);
		reverseButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Called after the popup changes reverse; uses the stored gid and tid.
	 */
	public void loaddata(){
		urlPath = new StringBuilder();
		urlPath.append("https://q.circle.example/proapi/?");
		urlPath.append("method=loadReplies");
		urlPath.append("&start=0&limit=20");
		urlPath.append("&format=html&ver=4");
		urlPath.append("&reverse="+reverse);

		urlPath.append("&user_id=").append(DiskApplication.getInstance().getAccount().getUserId());
		urlPath.append("&source=").append(DiskApplication.getInstance().getAccount().getSource());
		urlPath.append("&gid=").append(gid);
		urlPath.append("&tid=").append(tid);

		((WebView)webView.l()).loadUrl(urlPath.toString());
		Log.i("TopicDetailReplyActivity", urlPath.toString());
		empty_textview.setVisibility(View.GONE);
		reverseButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View paramView) {
		// Fetched on every click; the reverse, emotion and keyboard cases use it.
		InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		switch (paramView.getId()) {

		case R.id.back:
			back();
			break;
		case R.id.reverse:
			// 逆序
			inputManager.hideSoftInputFromWindow(paramView.getWindowToken(), 0);
			initInputBox();

			if (mMorePopupWindow == null) {
				initPopWindow();
			}
			mMorePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//在底部显示

			break;
		case R.id.tv_copy:
			// The popup is dismissed before the network check, so it closes even when offline;
			// reverse is then left unchanged.
			mMorePopupWindow.dismiss();
			if (!NetworkUtils2.isNetworkAvailable(this)) {
				ToastUtils.showNetworkError(this);
				return;
			}else{
				reverse = 0;
				loaddata();
			}
			break;
		case R.id.tv_delete:
			mMorePopupWindow.dismiss();
			if (!NetworkUtils2.isNetworkAvailable(this)) {
				ToastUtils.showNetworkError(this);
				return;
			}else{
				reverse = 1;
				loaddata();
			}

			break;
		case R.id.dynamic_detail_reply:
			publishTopic();
			break;
		case R.id.tv_cancel:
			mMorePopupWindow.dismiss();
			break;
		case R.id.emotion_add_btn:
			// 添加表情
			Log.i(TAG, "emotion");
			// The keyboard button replaces the emotion button; the panel is shown and the keyboard
			// hidden only when the panel was hidden.
			isListening = false;
			addEmotionBtn.setVisibility(View.GONE);
			inputMethodBtn.setVisibility(View.VISIBLE);
			topic_publisher_functionLayout.setVisibility(View.VISIBLE);
			if (emotionControl.getVisibility() == View.GONE) {
				emotionControl.setVisibility(View.VISIBLE);
				getSwipeBackLayout().a(false);

				if (inputManager.isActive()) {
					inputManager.hideSoftInputFromWindow(paramView.getWindowToken(), 0);
				}
			}
			break;
		case R.id.inputMethod_btn:
			// 键盘
			Log.i(TAG, "input");
			// Flag 1 is SHOW_IMPLICIT.
			inputManager.showSoftInput(mEditText, 1);

			addEmotionBtn.setVisibility(View.VISIBLE);
			inputMethodBtn.setVisibility(View.GONE);
			topic_publisher_functionLayout.setVisibility(View.VISIBLE);
			if (emotionControl.getVisibility() == View.VISIBLE) {
				emotionControl.setVisibility(View.GONE);
				getSwipeBackLayout().a(true);
			}
			emotionControl.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
			emotionControl.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
			break;
		default:
			break;
		}
	}


	/**
	 * Raises a panel height between 101 and 449 px to 450; a panel at 100 or below, or already 450
	 * or taller, keeps its height. Example: 300 becomes 450, while 80 and 500 stay.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {

			if (emotionControl.getHeight() > 100) {
				if (emotionControl.getHeight() < 450) {
					emotionControl.getLayoutParams().height = 450;
				}
			}
		}
	};


	@Override
	protected void onStart() {
		super.onStart();
		String strAppKey = getString(R.string.flurrykey);
		// Opens an analytics session with the key from resources; onStop closes it.
		com.flurry.android.FlurryAgent.onStartSession(this, strAppKey);
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_detail_reply);
		// Registered here and removed in onDestroy.
		AppManager.activities.add(this);

		webView = (PullToRefreshWebView2) findViewById(R.id.webView);

		// When offline the activity finishes at once and none of the views or services below get
		// assigned.
		if (!NetworkUtils2.isNetworkAvailable(this)) {
			ToastUtils.show(this, getString(R.string.network_exception_message));
			finish();
		}else{
			// Both reply services report to handler, while DynamicService uses mHandler.
			LBcontroller = new DynamicService(mHandler);
			circleController = new CircleDataLoader(handler);
			controller = new CircleCommentService();
			controller.setHandler(handler);

			back = ((Button) findViewById(R.id.back));
			empty_textview = (TextView)findViewById(R.id.empty_textview);

			group_btn = findViewById(R.id.group_btn);
			mEditText = ((ReplyEditText) findViewById(R.id.postcomment));
			mEditText.setActivity(this);
			mEditText.setOnTextCallback(new ReplyEditText.OnTextCallback() {

				@Override
				public void onTextContent(CharSequence content) {

				}
			});
			mEditText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			dynamic_detail_reply = ((Button) findViewById(R.id.dynamic_detail_reply));
			dynamic_detail_reply.setOnClickListener(this);
			topic_publisher_functionLayout = findViewById(R.id.topic_publisher_functionLayout);

			// 逆序
			reverseButton = (Button)findViewById(R.id.reverse);
			reverseButton.setOnClickListener(this);

			emotionControl = ((EmotionControl) findViewById(R.id.emotion));
			back.setOnClickListener(this);
			addEmotionBtn = (ImageView) findViewById(R.id.emotion_add_btn);
			addEmotionBtn.setOnClickListener(this);
			inputMethodBtn = (ImageView) findViewById(R.id.inputMethod_btn);
			inputMethodBtn.setOnClickListener(this);

			// Baseline for the comparison in onActivityResult.
			replyCount = getIntent().getIntExtra("replyCount", 0);
			WebSettings webSettings = ((WebView)webView.l()).getSettings();
			webSettings.setJavaScriptEnabled(true);

			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

			webSettings.setAllowFileAccess(true);
			// 设置支持缩放
			webSettings.setBuiltInZoomControls(true);

			webSettings.setCacheMode(1);
			webSettings.setSaveFormData(true);
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

			webSettings.setSupportZoom(true);
			// Replaces the cache mode set above, so each load fetches replies from the network.
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setDefaultTextEncodingName("UTF-8");

			// Network images start blocked; the same settings object is handed to
			// ReplyWebViewClient below.
			webSettings.setBlockNetworkImage(true);

			((WebView)webView.l()).getSettings().setJavaScriptEnabled(true);
			((WebView)webView.l()).addJavascriptInterface(JSInterface, "JSInterface2Java");

			webView.a(new ReplyRefreshListener(this));
			
			webView.t();

			((WebView)webView.l()).setWebViewClient(new ReplyWebViewClient(this, webSettings));

			// The first load uses gid and tid from the launching intent.
			loadUrl(getIntent());

			emotionControl.setInputHandler(new EmotionControl.InputHandler()
			{
				@Override
				public void onInsert(CharSequence paramCharSequence)
				{
					// 无焦点时插入到末尾
					int i = mEditText.getText().length();
					if (mEditText.hasFocus())
						i = mEditText.getSelectionStart();
					mEditText.getText().insert(i, paramCharSequence);
				}
			});
			mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {

				}
			});
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((WebView)webView.l()).destroy();
		AppManager.activities.remove(this);
	}

	private void publishTopic() {
		String topicText = mEditText.getText().toString();
		// A reply is empty only when the trimmed text is blank and no picture is attached.
		if ((topicText.trim().length() == 0) && (this.picInfos.size() == 0))
		{
			ToastUtils.show(TopicDetailReplyActivity.this, "回复内容不能为空");
		}
		else if (hasUploadingPicInfos())
		{
			ToastUtils.show(this, "有图片正在上传，请稍候发送...");
		}
		else
		{
			// 发表,上传的进度条
			showProgressDialog("回复中，请稍候...");
			try{
				Pattern p = Pattern.compile("((http:|https:)//?[&=?/\\.\\w-=]+)");
				Matcher m = p.matcher(topicText);
				StringBuffer sb = new StringBuffer();
				while(m.find())
				{
					String url = m.group(1);
					// quoteReplacement keeps any $ or \ in the URL from being read as a group
					// reference.
					m.appendReplacement(sb, Matcher.quoteReplacement("<a href=\""+url+"\">"+url+"</a>"));
				}
				m.appendTail(sb);
				// Assigned only after the whole pass, so an exception leaves the text as typed.
				topicText = sb.toString();
			}
			catch(Exception ex)
			{}
			Log.i(TAG, "pid >>> "+pid);
			Log.i(TAG, "gid >>> "+gid);
			Log.i(TAG, "tid >>> "+tid);

			// A nonzero pid replies to that post without pictures; otherwise the topic is replied
			// to with picInfos. Either result reaches handler.
			if (pid!=0){
				circleController.replyPost(String.valueOf(gid), String.valueOf(tid), String.valueOf(pid), topicText);
			}else{
				controller.replyTopic(handler, gid, tid, topicText, picInfos);
			}
			InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			String event = "发表圈子评论";
			com.b.a.a_2.a(event);

		}
	}

	/**
	 * Creates one non-cancelable dialog and reuses it afterwards; while it is showing, a new
	 * message is ignored.
	 */
	private void showProgressDialog(String content) {
		if (mProgress == null) {
			mProgress = new ProgressDialog(this);
			mProgress.setMessage(content);
			mProgress.setCancelable(false);
			mProgress.show();
		} else {
			if (!mProgress.isShowing()) {
				mProgress.setMessage(content);
				mProgress.show();
			}
		}
	}

	/**
	 * Field initialisers run before onCreate, so this handler already exists when DynamicService
	 * is created there.
	 */
	private Handler mHandler = new DynamicResultHandler(this);
	DynamicService LBcontroller;

}
