/*
 * Shows the images from the "imageList" extra in a grid under a custom title bar and returns a
 * list to the caller as the RESULT_OK result. The back key returns the adapter's current list, and
 * the title-bar clear button returns a new empty one. The title-bar hooks are overrides of
 * BaseMessageActivity, and onCreate assigns the container layouts they add views to. An empty list
 * flips the ViewSwitcher to its second child; message 1 from the adapter flips it back.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.adapter.ImageListAdapter;
import com.oblefen.androidclient.message.activity.BaseMessageActivity;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.CommonUtils;

import java.util.ArrayList;

public class TopicPublisherImageActivity extends BaseMessageActivity {

	private RelativeLayout titleContainer = null;
	private RelativeLayout rightTitleLayout;
	private TextView centerTitle = null;
	private final int viewId = 5201314;
	private GridView imageGrid;
	private ProgressDialog progressDialog;
	ImageListAdapter imageAdapter;
	private int thumbSize = 90;
	private int gridSpacing = 13;
	private ArrayList imageList = new ArrayList();
	ViewSwitcher imageSwitcher;

	/**
	 * Only code 1, the delete case, flips the switcher back to its previous child; other codes are
	 * ignored.
	 */
	Handler adapterCallback  = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				//删除
				TopicPublisherImageActivity.this.imageSwitcher.showPrevious();
				break;
			}
		}
	};

	@Override
	protected final void initTitleView() {

		// The container is the screen width divided by 2.3 and fills the height (-1); for example,
		// 1080 px gives 469 px.
		int toolbarWidth = (int) CommonUtils.getScreenWidth(TopicPublisherImageActivity.this);
		// The title view is built only on the first call; later calls add the existing container
		// again.
		if (centerTitle == null) {
			titleContainer = new RelativeLayout(this);
			ViewGroup.LayoutParams localObject = new ViewGroup.LayoutParams((int) (toolbarWidth / 2.3), -1);
			titleContainer.setLayoutParams((ViewGroup.LayoutParams) localObject);
			RelativeLayout mTitleView = (RelativeLayout) getLayoutInflater().inflate(
					R.layout.layout_of_circlehome_title, null);
			View mLogoView = mTitleView.findViewById(R.id.circleHomeActivity_titleIMG);
			mLogoView.setVisibility(View.GONE);
			mTitleView.setClickable(true);
			// Gives the title view the id held in viewId.
			mTitleView.setId(viewId);
			centerTitle = ((TextView) mTitleView.findViewById(R.id.circleHomeActivity_titletx));
			// The dimension is in pixels and setTextSize expects sp, so it is converted first.
			centerTitle.setTextSize(NetworkUtils2.pxToSp(this, getResources().getDimension(
					R.dimen.common_title_bar_text_size)));

			localObject = new RelativeLayout.LayoutParams(-1, -1);
			((RelativeLayout.LayoutParams) localObject).addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
			mTitleView.setLayoutParams((ViewGroup.LayoutParams) localObject);
			titleContainer.addView(mTitleView);
		}

		titleBarTitleView.addView(titleContainer);

	}

	@Override
	protected final void initLeftView(String titleText) {
		RelativeLayout leftLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.commons_titlebar_text,
				null);
		Button backButton = (Button) leftLayout.findViewById(R.id.titlebar_back_btn);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramAnonymousView) {
				finish();
			}
		});
		TextView title_textview = (TextView) leftLayout.findViewById(R.id.titlebar_title);
		title_textview.setVisibility(View.GONE);
		titleBarLeftView.addView(leftLayout);
	}

	@Override
	protected final void initRightView() {
		// The loading bar is hidden; rightTitleLayout must already be assigned, which onCreate
		// does.
		View rightLayout = LayoutInflater.from(this).inflate(R.layout.right_titlebar2_view, null);
		View progressBar = rightLayout.findViewById(R.id.loadingBar);
		progressBar.setVisibility(View.GONE);
		Button doneButton = (Button)rightLayout.findViewById(R.id.titlebar_commons_btn);
		doneButton.setText("清空");
		doneButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing returns a new empty list instead of the adapter's list.
				returnImageList(new ArrayList());
			}
		});
		rightTitleLayout.addView(rightLayout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppManager.activities.add(this);
		// A custom title must be requested before the content view is set, or the setFeatureInt
		// call below fails.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_list);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_of_bossactivity);

		imageAdapter = new ImageListAdapter(this);
		imageAdapter.setHandler(adapterCallback);
		imageGrid = (GridView)findViewById(R.id.topic_publisher_img_gridView);
		// A transparent selector hides the grid's pressed highlight.
		imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		imageGrid.setAdapter(imageAdapter);

		// titlebar
		titleBarLeftView = (RelativeLayout)findViewById(R.id.bossTitleBar_leftView);
		titleBarTitleView = (RelativeLayout)findViewById(R.id.bossTitleBar_titleView);
		rightTitleLayout = (RelativeLayout)findViewById(R.id.bossTitleBar_rightView);

		imageSwitcher = (ViewSwitcher)findViewById(R.id.sw);

		initTitleBar("发话题");
		// 实例化dialog
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("发送中,请稍候...");
			progressDialog.setCancelable(false);
		}

		// Replaces the title text with the image-list heading once the title view exists.
		if (centerTitle != null)
			centerTitle.setText("图片列表");
		// The launching intent must carry extras with a non-null "imageList", since size() is
		// called on it.
		this.imageList = (ArrayList) getIntent().getExtras().getSerializable("imageList");
		if (this.imageList.size() > 0){
			this.imageAdapter.setImageList(this.imageList);
		}
		else {
			imageSwitcher.showNext();
		}

	}
	/**
	 * Sends the given list under the same "imageList" key the screen was started with.
	 */
	final void returnImageList(ArrayList imageList){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("imageList",  imageList);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.activities.remove(this);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
			returnImageList(this.imageAdapter.getImageList());

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		String strAppKey = getString(R.string.flurrykey);
		com.flurry.android.FlurryAgent.onStartSession(this, strAppKey);
	}
	@Override
	protected void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}
}
