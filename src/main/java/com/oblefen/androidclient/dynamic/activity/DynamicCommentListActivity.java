/*
 * Shows the comment thread of one feed, whose ID arrives as the "fid" intent extra, and lets the
 * user post comments or replies to it. onCreate builds the list with a load-more footer and asks
 * DynamicCommentService for the first page. The service reports back through the CommentHandler
 * built on this activity, and dataList is the list the adapter renders. The comment box's tag
 * carries the reply target: setReplyTarget stores a comment there, the reply button reads it when
 * posting, and resetCommentInput clears it. Footer clicks request the next page from the offset
 * and page size kept in pageInfo.
 */
package com.oblefen.androidclient.dynamic.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.dynamic.adapter.DynamicCommentAdapter;
import com.oblefen.androidclient.dynamic.business.DynamicCommentService;
import com.oblefen.androidclient.dynamic.model.DynamicComment;
import com.oblefen.androidclient.dynamic.model.DynamicPageInfo;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.DynamicEditText;

import java.util.ArrayList;

/**
 * 动态评论列表
 *
 */
public class DynamicCommentListActivity extends DynamicBaseActivity implements View.OnClickListener {

	Context context;
	protected DynamicCommentAdapter adapter;
	private ListView commentList;
	DynamicPageInfo pageInfo;
	View footerView;
	private InputMethodManager inputMethodManager;
	TextView progressText;
	ProgressBar moreProgress;
	private LinearLayout footLayout;
	private Button backButton;
	private TextView titleView;
	private DynamicEditText commentEdit;
	private Button replyButton;
	View tempView;
	private DynamicCommentService commentService;
	private String feedId;// 当前feed的ID
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	ProgressBar loadingBar;
	/**
	 * Backing list handed to the adapter in onCreate, so the adapter shows whatever is placed
	 * here.
	 */
	ArrayList dataList = new ArrayList();
	/**
	 * Set together with loadingMore when a footer click starts a next-page request.
	 */
	protected boolean loading = false;
	boolean refreshing = false;
	boolean loadingMore = false;
	int selectedPosition = -1;
	/**
	 * Passed to DynamicCommentService so that load and post results come back to this activity.
	 */
	Handler handler = new CommentHandler(this);

	/**
	 * Returns the input to its plain state: default hint, keyboard hidden, focus dropped and reply
	 * target removed, so the next post is an ordinary comment rather than a reply.
	 */
	private void resetCommentInput() {
		commentEdit.setHint("评论...");
		inputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
		commentEdit.clearFocus();
		commentEdit.setTag(null);
	}

	/**
	 * 回复某人的评论;参数为空时只弹出评论输入框
	 */
	public final void setReplyTarget(DynamicComment comment) {
		// A null argument leaves any earlier tag and hint in place, so a reply target set before
		// survives.
		if (comment != null) {
			commentEdit.setTag(comment);
			commentEdit.setHint("回复" + comment.getNickName() + ":");
		}
		commentEdit.requestFocus();
		inputMethodManager.showSoftInput(commentEdit, 0);
	}

	/**
	 * 评论输入框显示时，返回键收起输入框
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The key action is not checked, so both the press and the release of Back are consumed
		// while tempView is visible; Back reaches the default handling only once tempView is
		// hidden.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && tempView.isShown()) {
			resetCommentInput();
			return true;
		}
		return super.dispatchKeyEvent(event);
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.footView:
			if (!NetworkUtils2.isNetworkAvailable(context)) {
				ToastUtils.show(context, getString(R.string.network_exception_message));
				return;
			}
			loading = true;
			loadingMore = true;
			moreProgress.setVisibility(View.VISIBLE);
			progressText.setText("加载中...");
			// The next page starts right after the current one, e.g. offset 0 with page size 20
			// requests from 20.
			int startId = pageInfo.getOffset() + pageInfo.getPageSize();
			commentService.loadComments(feedId, startId);

			break;
		case R.id.dynamic_back:
			finish();
			break;

		case R.id.dynamic_detail_reply:
			if (!NetworkUtils2.isNetworkAvailable(context)) {
				ToastUtils.show(context, getString(R.string.network_exception_message));
			} else if (DynamicEditText.getTextLength(commentEdit.getEditableText()) > 150L) {
				ToastUtils.show(context, getString(R.string.dynamicWrite_length_confirm));
			} else {
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

				// Whitespace-only input counts as empty; the dialog is shown and break leaves the
				// box and its reply target untouched.
				if (commentEdit.getText().toString().trim().equals("")) {
					new AlertDialog.Builder(context).setTitle("提示").setMessage("请输入评论内容")
							.setPositiveButton(android.R.string.ok, null).show();
					break;
				}
				com.flurry.android.FlurryAgent.logEvent("朋友圈发表评论");
				// 发表评论
				DynamicComment toMsg = (DynamicComment) commentEdit.getTag();
				 progressDialog.show();
				 loadingBar.setVisibility(View.VISIBLE);
				 // 合并连续的换行符
				commentService.postComment(
						toMsg == null ? commentEdit.getText().toString()
								.replaceAll("[\n\r]+", "\n") : "回复@" + toMsg.getUserName()
								+ ":"
								+ commentEdit.getText().toString()
										.replaceAll("[\n\r]+", "\n"), feedId,
						toMsg != null ? String.valueOf(toMsg.getCommentId()) : "");

				// The box is cleared as soon as the request is handed to the service, without
				// waiting for its result.
				commentEdit.setText("");
				resetCommentInput();
			}
			break;
		case R.id.toggle_temp_view:
			resetCommentInput();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered in AppManager.activities here and removed again in onDestroy.
		AppManager.activities.add(this);
		// Set before super.onCreate and setContentView so the window resizes rather than letting
		// the keyboard cover the comment box.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_dynamic_detail);
		context = DynamicCommentListActivity.this;

		adapter = new DynamicCommentAdapter(this, dataList);
		adapter.init();

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		commentList = (ListView) findViewById(R.id.dynamic_detail_comment_list);
		backButton = (Button) findViewById(R.id.dynamic_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.detail_title);
		titleView.setText("评论");
		tempView = findViewById(R.id.toggle_temp_view);
		commentEdit = (DynamicEditText) findViewById(R.id.postcomment);
		replyButton = (Button) findViewById(R.id.dynamic_detail_reply);

		displayOptions = new DisplayImageOptions.Builder().b(R.drawable.face_default)
				.c(R.drawable.face_default).a(true).b().displayer(new RoundedBitmapDisplayer(5))
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoader.getInstance();
		loadingBar = (ProgressBar) findViewById(R.id.loadingBar);

		// The footer is added before setAdapter; older ListView versions reject addFooterView once
		// an adapter is set.
		footerView = getLayoutInflater().inflate(R.layout.dynamic_detaail_load_data_footer, null);
		footLayout = (LinearLayout) footerView.findViewById(R.id.footView);
		progressText = (TextView) footerView.findViewById(R.id.progress_text);
		footLayout.setOnClickListener(this);
		moreProgress = (ProgressBar) footerView.findViewById(R.id.progress_more);
		commentList.addFooterView(footerView);
	
		commentList.setAdapter(adapter);

		 // progressDialog comes from DynamicBaseActivity and is shown before the first page is
		 // requested.
		 progressDialog.show();

		commentService = new DynamicCommentService(handler);
		// feedId must be read before the first loadComments call, which starts at offset 0; the
		// same ID is used later for paging and posting.
		feedId = getIntent().getStringExtra("fid");
		commentService.loadComments(feedId, 0);
		commentList.setVisibility(View.VISIBLE);

		commentEdit.setOnFocusChangeListener(new CommentFocusListener(this));
		tempView.setOnClickListener(this);
		replyButton.setOnClickListener(this);

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.activities.remove(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// ScrollToBottomTask runs 50 ms later on the main thread, after creation has finished.
		Handler scrollHandler = new Handler();
		scrollHandler.postDelayed(new ScrollToBottomTask(this), 50);
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session opened here is closed in onStop.
		com.flurry.android.FlurryAgent.onStartSession(this, getString(R.string.flurrykey));

	}

	@Override
	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}

}
