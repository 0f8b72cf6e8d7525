/*
 * Shows one topic reply with its author, time, images and HTML content, lists its comments, and
 * lets the user post a new comment on it. onCreate takes the TopicReply from the launching intent,
 * builds the title bar, wires the comment editor and submit button, and fills the views from the
 * reply. Submitting goes through CircleDataLoader, which was built with this activity's handler,
 * and the progress dialog shown meanwhile is closed through dismissProgress. On the back key,
 * finishWithResult copies the adapter's comments into the reply and returns it to the caller.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.oblefen.androidclient.R;
import com.main.world.circle.adapter.ReplyCommentAdapter;
import com.oblefen.androidclient.circle.controller.CircleDataLoader;
import com.oblefen.androidclient.circle.model.TopicReply;
import com.oblefen.androidclient.message.controller.MessageManager;
import com.main.common.utils.TimeFormatter;
import com.oblefen.androidclient.service.AppManager;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.oblefen.androidclient.utils.TimeDisplay;
import com.oblefen.androidclient.utils.TimeDisplayMode;
import com.oblefen.androidclient.view.ReplyCommentListView;

import java.util.ArrayList;
import java.util.List;

public class ResponseCommentActivity extends Activity implements View.OnClickListener{
	private TextView titleView;
	private TextView timeView;
	private WebView contentView;
	private ImageView image;
	private ImageView face;
	RelativeLayout commentLayout;
	ReplyCommentListView commentsList;
	private TopicReply reply;
	private RelativeLayout leftView;
	private RelativeLayout centerView;
	private RelativeLayout rightView;
	EditText commentEdit;
	Button submitButton;
	private ProgressDialog progressDialog;
	private CircleDataLoader commentService;
	ReplyCommentAdapter adapter = null;
	/**
	 * Starts empty but is replaced in onCreate by the reply's own comment list, which the adapter
	 * is then built on.
	 */
	List comments = new ArrayList<>();

	private Handler handler = new ResponseCommentHandler(ResponseCommentActivity.this);
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        switch (getResources().getConfiguration().orientation) {
        case Configuration.ORIENTATION_PORTRAIT:
            break;
        case Configuration.ORIENTATION_LANDSCAPE:
            break;

        }	
	}

	/**
	 * Needs reply and adapter, both set in onCreate. The reply goes back under the extra
	 * "response" with RESULT_OK, and its comments are taken from the adapter's current data rather
	 * than the list first received.
	 */
	public final void finishWithResult() {		
		Intent intent = new Intent();
		reply.setComments(adapter.getData());
		intent.putExtra("response", reply);
		setResult(Activity.RESULT_OK,  intent);
		finish();	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered before super.onCreate, and onDestroy removes the same instance.
		AppManager.activities.add(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_of_responsecomment_activity);
		// Created once per activity instance. It is not cancelable, so the back key does not close
		// it while a comment is being sent.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("回复中,请稍候...");
			progressDialog.setCancelable(false);
		}
		
		titleView = (TextView) findViewById(R.id.topic_replies_item_name);
		timeView = (TextView) findViewById(R.id.topic_replies_item_time);
		face = (ImageView) findViewById(R.id.topic_replies_item_face);
		image = (ImageView) findViewById(R.id.topic_replies_item_img);
		contentView = (WebView) findViewById(R.id.topic_replies_item_characters);
		commentLayout = (RelativeLayout)findViewById(R.id.topic_replies_item_comment_layout);
		commentsList = (ReplyCommentListView) findViewById(R.id.topic_replies_item_comments);
		commentEdit = (EditText)findViewById(R.id.responseCommentActivity_postcommentEdit);
		commentEdit.addTextChangedListener(new CommentTextWatcher(ResponseCommentActivity.this));
		submitButton = (Button)findViewById(R.id.responseCommentActivity_submitbtn);
		submitButton.setOnClickListener(this);
		commentService = new CircleDataLoader(handler);
		
		View titleBar = findViewById(R.id.responseCommentActivity_titleBar);
		leftView = (RelativeLayout) titleBar.findViewById(R.id.bossTitleBar_leftView);
		centerView = (RelativeLayout) titleBar.findViewById(R.id.bossTitleBar_titleView);
		rightView = (RelativeLayout) titleBar.findViewById(R.id.bossTitleBar_rightView);
		
		RelativeLayout backLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.commons_titlebar_text, null);
		Button backButton = (Button) backLayout.findViewById(R.id.titlebar_back_btn);
		((TextView) backLayout.findViewById(R.id.titlebar_title)).setVisibility(View.GONE);
		// The title-bar back button is handled by BackClickListener, not by this activity's
		// onClick.
		backButton.setOnClickListener(new BackClickListener(ResponseCommentActivity.this));
		leftView.addView(backLayout);

		TextView titleText = new TextView(this);
		titleText.setPadding(0, 8, 0, 0);
		// Fixed width of 300 pixels with 10-pixel side margins. Long titles are cut in the middle
		// by the ellipsize setting below.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(300, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 0, 10, 0);
		titleText.setLayoutParams(params);
		titleText.setSingleLine(true);
		titleText.setTextColor(Color.WHITE);
		// The dimension comes back in pixels and is converted because setTextSize(float) expects
		// scaled pixels.
		titleText.setTextSize(NetworkUtils2.px2sp(this,
				getResources().getDimension(R.dimen.common_title_bar_text_size)));
		titleText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		titleText.setText("评论回复");
		titleText.setGravity(Gravity.CENTER_HORIZONTAL);
		centerView.addView(titleText);

		// The launcher must pass a TopicReply under "topicReply". The toString call below and the
		// rest of setup use it without a null check.
		reply = (TopicReply) this.getIntent().getSerializableExtra("topicReply");

		LogUtils.d("currentReplyData + " + reply.toString());

		comments = reply.getComments();
		adapter = new ReplyCommentAdapter(ResponseCommentActivity.this, comments);
		commentsList.showLimitedComments(comments, 0);		
		
		if (reply.hasImage()) {
			image.setVisibility(View.VISIBLE);
			// The image view is only made clickable when the reply has images. Its listener
			// receives the reply's image list cast to ArrayList.
			image.setOnClickListener(new ImageClickListener(this,(ArrayList) reply.getImages()));
		}else {
			image.setVisibility(View.GONE);
		}
		
		if(reply.hasComments()){
			commentLayout.setVisibility(View.VISIBLE);
		}else{
			commentLayout.setVisibility(View.GONE);
		}
		
		// Falls back to the reply's default face when the user face is null or an empty string.
		MessageManager.ImageLoader.displayImage((reply.getUserFace() != null&& !reply.getUserFace().equals("")) ? reply.getUserFace() : reply.getDefaultFace(), face);
		
		titleView.setText(reply.getUserName());
		TimeDisplay timeDisplay = new TimeDisplay(TimeFormatter.parseTime(reply.getTime()),TimeDisplayMode.CircleDynamicAndReply);
		timeView.setText(timeDisplay.getDisplayText());
		
		WebSettings settings = contentView.getSettings();
		// Script and file access are off for the reply HTML. Cache mode is set twice, and the
		// later LOAD_NO_CACHE is the one in effect.
		settings.setJavaScriptEnabled(false);
		contentView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		settings.setAllowFileAccess(false);
		settings.setBuiltInZoomControls(true);
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		settings.setSaveFormData(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setSupportZoom(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 设置默认编码
		settings.setDefaultTextEncodingName("UTF-8");
		contentView.getSettings().setDefaultTextEncodingName("UTF-8");
		
		// The content is trimmed and loaded as UTF-8 HTML. Relative references in it resolve
		// against the given base URL, and no history URL is set.
		contentView.loadDataWithBaseURL("http://circle.example",
										reply.getContent().trim(), "text/html", "UTF-8", null);
	}

	public final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.activities.remove(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns the reply with its current comments to the caller before the default key
		// handling runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.titlebar_back_btn:{
			finish();
			break;
		}
		case R.id.responseCommentActivity_submitbtn:{
			// Empty input sends nothing. The submit button is disabled before the request so
			// repeated taps do not send the comment again. The pid is converted to a string; gid
			// and tid are passed as the reply returns them.
			if(commentEdit.getText().length()>0){
				submitButton.setEnabled(false);
				progressDialog.setMessage("回复中,请稍候...");
				progressDialog.show();
				commentService.replyComment(reply.getGid(), reply.getTid(), String.valueOf(reply.getPid()), commentEdit.getText().toString());
			}
			break;
		}
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session opens in onStart and closes in onStop, so each visible period of
		// the activity forms one session.
		FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
